package com.velrivex.android.api;

import android.content.SharedPreferences;

import com.velrivex.android.util.BackStackBuilder;
import com.velrivex.android.util.InviteUriParser;
import com.velrivex.android.util.SecurePreferencesProvider;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import rx.Observable;

public class DeviceSettings {
	private final SharedPreferences preferences;
	private BackStackBuilder listener = null;

	private Random random;

	public DeviceSettings(SecurePreferencesProvider preferencesProvider, Gson gson) {
		preferences = preferencesProvider.getPreferences("com.velrivex.android.DeviceSettings");
		random = new Random();

		// Migrate data from ForeverSessionManager preferences
		SharedPreferences foreverSessionPreferences = preferencesProvider.getPreferences("com.velrivex.android.forever-session-manager");
		if (foreverSessionPreferences.contains("trusted_device_token")) {
			setTrustedDeviceToken(foreverSessionPreferences.getString("trusted_device_token", null));
			foreverSessionPreferences.edit().remove("trusted_device_token").apply();
		}

		// Migrate data from LoginActivity preferences
		SharedPreferences loginPreferences = preferencesProvider.getPreferences("com.velrivex.android.login-activity");
		if (loginPreferences.contains("email")) {
			setLastSignedInEmail(loginPreferences.getString("email", null));
			loginPreferences.edit().remove("email").apply();
		}

		// Migrate data from Onboarding preferences
		if (preferences.contains("onboarding-carousel")) {
			preferences.edit().remove("onboarding-carousel").apply();
		}

		// Migrate data from SessionManager preferences
		SharedPreferences sessionManagerPreferences = preferencesProvider.getPreferences("com.velrivex.android.session-manager");
		String deprecatedReferralCode = sessionManagerPreferences.contains("invite_code") ? sessionManagerPreferences.getString("invite_code", null) : null;
		if (deprecatedReferralCode != null) {
			setReferralCode(deprecatedReferralCode);
		} else if (sessionManagerPreferences.contains("invite_code")) {
			clearReferralCode();
		}
		if (sessionManagerPreferences.contains("invite_code")) {
			sessionManagerPreferences.edit().remove("invite_code").apply();
		}
	}

	// Referral code

	public Observable<String> observeReferralCode() {
		return com.f2prateek.rx.preferences.RxSharedPreferences.create(preferences).getString("referral-code", (String) null).asObservable();
	}

	public String getReferralCode() {
		return preferences.getString("referral-code", null);
	}

	public void setReferralCode(String referralCode) {
		preferences.edit().putString("referral-code", InviteUriParser.resolveInviteCode(referralCode)).apply();
	}

	public void clearReferralCode() {
		preferences.edit().remove("referral-code").apply();
	}

	public void setDontAskContactPermission() {
		preferences.edit().putBoolean("dont_ask_contact_permission", true).apply();
	}

	public boolean hasDontAskContactPermission() {
		return preferences.contains("dont_ask_contact_permission");
	}

	public boolean isAlwaysDisabled() {
		return false;
	}

	public void setClickedRateApp() {
		preferences.edit().putBoolean ("clicked-rate-app", true).apply();
	}

	public boolean hasClickedRateApp() {
		return preferences.contains("clicked-rate-app");
	}

	public String getTrustedDeviceToken() {
		return preferences.getString("trusted_device_token", null);
	}

	public void setTrustedDeviceToken(String newToken) {
		preferences.edit().putString("trusted_device_token", newToken).apply();
	}

	public void setLastSignedInEmail(String email) {
		preferences.edit().putString("last_signed_in_email", email).apply();
	}

	public String getLastSignedInEmail(String defaultEmail) {
		return preferences.getString("last_signed_in_email", defaultEmail);
	}

	public Set<String> getTempFilePaths() {
		return preferences.getStringSet("temp_files_paths", Collections.<String>emptySet());
	}

	public void clearTempFilePaths() {
		preferences.edit().remove("temp_files_paths").apply();
	}

	public void addTempFilePath(final String imagePath) {
		final Set<String> recv = new HashSet<>();
		final Set<String> tempSet = getTempFilePaths();
		if (!tempSet.isEmpty()) {
			recv.addAll(tempSet);
		}
		recv.add(imagePath);
		preferences.edit().putStringSet("temp_files_paths", recv).apply();
	}

	public void setShortCode(String shortCode) {
		preferences.edit ().putString ("short_code", shortCode).apply();
	}

	public String getShortCode() {
		return preferences.getString ("short_code", null);
	}

	public void setListener(BackStackBuilder listener) {
		this.listener = listener;
	}

	public BackStackBuilder getListener() {
		return this.listener;
	}

	public void markCaseCardDismissed(String caseId) {
		preferences.edit().putBoolean("case_card_dismissed_" + caseId, true).apply();
	}

	public boolean isCaseCardDismissed(String caseId) {
		return preferences.getBoolean("case_card_dismissed_" + caseId, false);
	}

	public void incrementScanCodeScans() {
		int scanCount = preferences.getInt("scan_code_scanned", 0);
		preferences.edit().putInt("scan_code_scanned", scanCount + 1).apply();
	}

	public boolean canScanCode() {
		return preferences.getInt("scan_code_scanned", 0) < 3;
	}
}
