package com.velrivex.android.api;

import android.content.SharedPreferences;
import android.util.Base64;

import com.velrivex.android.api.v4.models.response.ReferralIncentiveProgram;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.util.SecurePreferencesProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class CustomerSettings {

	private final SharedPreferences preferences;
	private final Gson gson;

	public BehaviorSubject<ReferralIncentiveProgram> referralIncentiveProgramSubject = BehaviorSubject.create();

	public CustomerSettings(SecurePreferencesProvider securePreferencesProvider, Gson gson) {
		this.preferences = securePreferencesProvider.getPreferences("com.velrivex.android.CustomerSettings");
		this.gson = gson;

		SharedPreferences referralPrefs = securePreferencesProvider.getPreferences("com.velrivex.android.referral-manager");
		if (referralPrefs.contains("referral-incentive-program")) {
			String incentiveProgram = referralPrefs.getString("referral-incentive-program", null);
			referralPrefs.edit().remove("referral-incentive-program").apply();
			if (incentiveProgram != null) {
				TypeToken<ReferralIncentiveProgram> token = new TypeToken<ReferralIncentiveProgram>() {};
				setReferralIncentiveProgram(gson.fromJson(incentiveProgram, token.getType()));
			}
		}
		referralIncentiveProgramSubject.onNext(getReferralIncentiveProgram());
	}

	public byte[] getRealmKey() {
		byte[] key = new byte[64];
		String keyString = preferences.getString("realm_key", null);
		if (keyString == null) {
			new SecureRandom().nextBytes(key);
			preferences.edit().putString("realm_key", Base64.encodeToString(key, Base64.NO_WRAP)).apply();
		} else {
			key = Base64.decode(keyString, Base64.NO_WRAP);
		}
		return key;
	}

	public byte[] resetRealmKey() {
		byte[] key = new byte[64];
		new SecureRandom().nextBytes(key);
		preferences.edit().putString("realm_key", Base64.encodeToString(key, Base64.NO_WRAP)).apply();
		return key;
	}

	@Deprecated
	public List<Profile> getFriendProfiles() {
		String key = "key_friend_profile";
		String json = preferences.getString(key, null);
		if (json == null) {
			return Collections.emptyList();
		}
		Type type = new TypeToken<List<Profile>>() { }.getType();
		List<Profile> profile = gson.fromJson(json, type);
		if (profile == null) {
			profile = Collections.emptyList();
		}
		return profile;
	}

	@Deprecated
	public void clearFriendProfiles() {
		String key = "key_friend_profile";
		preferences.edit().remove(key).apply();
	}

	public void setReferralIncentiveProgram(ReferralIncentiveProgram incentiveProgram) {
		String json = gson.toJson(incentiveProgram);
		preferences.edit().putString("referral_incentive_program", json).apply();
		referralIncentiveProgramSubject.onNext(incentiveProgram);
	}

	public ReferralIncentiveProgram getReferralIncentiveProgram() {
		String json = preferences.getString("referral_incentive_program", null);
		if (json != null) {
			Type type = new TypeToken<ReferralIncentiveProgram>() { }.getType();
			return gson.fromJson(json, type);
		}
		return null;
	}

	public void clearAll() {
		preferences.edit().clear().apply();
		referralIncentiveProgramSubject.onNext(null);
	}

	public void setDismissReferralPromptTime() {
		Date now = new Date();
		preferences.edit().putLong("time_dismiss_referral_prompt", now.getTime()).apply();
	}

	public Date getDismissReferralPromptTime() {
		long time = preferences.getLong("time_dismiss_referral_prompt", -1);
		return time != -1 ? new Date(time) : null;
	}

	public void setContactsPersistedDate() {
		preferences.edit().putLong("date_contacts_persisted", new Date().getTime()).apply();
	}

	public Date getContactsPersistedDate() {
		long time = preferences.getLong("date_contacts_persisted", -1);
		return time != -1 ? new Date(time) : null;
	}

	public void markExperimentStarted(String experiment) {
		preferences.edit().putBoolean("experiment_started_" + experiment, true).apply();
	}

	public boolean isExperimentStarted(String experiment) {
		return preferences.contains("experiment_started_" + experiment);
	}

	public void setFingerprintSupportCheckTime() {
		Date now = new Date();
		preferences.edit().putLong("time_check_fingerprint_supported", now.getTime()).apply();
	}

	public Date getFingerprintSupportCheckTime() {
		long time = preferences.getLong("time_check_fingerprint_supported", -1);
		return time != -1 ? new Date(time) : null;
	}

	public Observable<Boolean> observeTouchIdEnabled() {
		return com.f2prateek.rx.preferences.RxSharedPreferences.create(preferences).getBoolean("touch_id_enabled").asObservable();
	}

	public void enableTouchId() {
		preferences.edit().putBoolean("touch_id_enabled", true).apply();
	}

	public void disableTouchId() {
		preferences.edit().putBoolean("touch_id_enabled", false).apply();
	}

	public boolean isTouchIdEnabled() {
		return preferences.getBoolean("touch_id_enabled", false);
	}

	public void setStartSetPasswordTime(Date startTime) {
		preferences.edit().putLong("start_set_password", startTime.getTime()).apply();
	}

	public void clearStartSetPasswordTime() {
		preferences.edit().remove("start_set_password").apply();
	}

	public void setMfaFingerprintEnabled(boolean newValue) {
		preferences.edit().putBoolean("mfa_fingerprint_enabled", newValue).apply();
	}

	public boolean isMfaFingerprintEnabled() {
		return preferences.getBoolean("mfa_fingerprint_enabled", false);
	}

	public void setDeclinedFingerprintMfa() {
		preferences.edit().putBoolean("declined_fingerprint_mfa", true).apply();
	}

	public boolean hasDeclinedFingerprintMfa() {
		return preferences.contains("declined_fingerprint_mfa");
	}

	public boolean isContactInvited(String publicId) {
		return preferences.getBoolean("contact_invited" + publicId, false);
	}

	public void setContactInvited(String publicId, boolean invited) {
		preferences.edit().putBoolean("contact_invited" + publicId, invited).apply();
	}

	public Date getStartSetPasswordTime() {
		long time = preferences.getLong("start_set_password", -1);
		return time != -1 ? new Date(time) : null;
	}

	public Observable<Date> observeStartSetPasswordTime() {
		return com.f2prateek.rx.preferences.RxSharedPreferences.create(preferences).getLong("start_set_password", -1L)
				.asObservable()
				.map(new Func1<Long, Date>() {
					@Override
					public Date call(Long time) {
						return time != null && time != -1 ? new Date(time) : null;
					}
				});
	}

	public void incrementFasterPaymentsInterstitialViews() {
		int existingViews = preferences.getInt("num_views_faster_payments_interstitial", 0);
		preferences.edit().putInt("num_views_faster_payments_interstitial", existingViews + 1).apply();
	}

	public int getFasterPaymentsInterstitialViews() {
		return preferences.getInt("num_views_faster_payments_interstitial", 0);
	}

	public void incrementFindZeroStateFacebookCardViews() {
		int existingViews = preferences.getInt("find_zero_state_facebook_card_view_count", 0);
		preferences.edit().putInt("find_zero_state_facebook_card_view_count", existingViews + 1).apply();
	}

	public int getFindZeroStateFacebookCardViews() {
		return preferences.getInt("find_zero_state_facebook_card_view_count", 0);
	}

	public void setAndroidVersionDroppingSupportShown() {
		preferences.edit().putBoolean("android_version_dropping_support_shown", true).apply();
	}

	public boolean hasShownAndroidVersionDroppingSupport() {
		return preferences.contains("android_version_dropping_support_shown");
	}

	void markFriendsFetched() {
		preferences.edit().putLong("last_time_friends_fetching", System.currentTimeMillis()).apply();
	}

	public boolean shouldFetchFriends() {
		long lastTimeFetching = preferences.getLong("last_time_friends_fetching", -1);
		// If never fetched or at least 24 hours ago
		return lastTimeFetching == -1 || System.currentTimeMillis() - lastTimeFetching >= 1000 * 60 * 60 * 24;
	}

	public void markGrowth012Fired() {
		preferences.edit().putBoolean("fired_event_growth_012", true).apply();
	}

	public boolean hasFiredGrowth012() {
		return preferences.contains("fired_event_growth_012");
	}

	public void setTappedUkBankLink() {
		preferences.edit().putBoolean("tapped_link_uk_bank", true).apply();
	}

	public boolean hasTappedUkBankLink() {
		return preferences.getBoolean("tapped_link_uk_bank", false);
	}

}
