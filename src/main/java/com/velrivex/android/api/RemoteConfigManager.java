/*
 * Keeps the app's remote configuration: it loads the last saved copy from SharedPreferences at
 * construction, fetches a fresh one from the customer API whenever the session's token or customer
 * changes, and publishes each config through a BehaviorSubject. fetchRemoteConfig shares one
 * in-flight request among callers, saves each result with a timestamp, pushes it into the subject
 * and updates the IDV base URL. Most other methods either read the subject's current value or map
 * its stream to one setting, using a fixed default when the config or the needed section is
 * missing. Because the subject replays its latest value, a new subscriber gets the current setting
 * at once and then every later change.
 */
package com.velrivex.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.velrivex.android.analytics.MixpanelTracker;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.NicknameType;
import com.velrivex.android.models.api.RemoteConfig;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.ErrorReporter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class RemoteConfigManager {
    final Context context;
    private final SessionManager sessionManager;
    final CustomerApi apiClient;
    final SharedPreferences sharedPreferences;
    final CustomerPreferences idvUrlHolder;
    final Gson gson;
    private final Scheduler scheduler;
    /**
     * Holds the latest config, or null until one is loaded or fetched; every accessor below reads
     * from it.
     */
    final BehaviorSubject<RemoteConfig> remoteConfigSubject;
    /**
     * The shared in-flight fetch, or null when none is running; it is cleared on completion or
     * error so the next call starts a new request.
     */
    Observable<RemoteConfig> remoteConfigRequest;
    /**
     * An Rx preference on the same SharedPreferences, under its own key, so the selected tab can
     * be read, written and observed.
     */
    public final com.f2prateek.rx.preferences.Preference<Integer> selectedTabPreference;

    /**
     * Used by both version observables so that configs without an android version block are
     * skipped rather than mapped.
     */
    private static final Func1<RemoteConfig, Boolean> hasValidVersionFilter = new Func1<RemoteConfig, Boolean>() {
        @Override
        public Boolean call(RemoteConfig remoteConfig) {
            return remoteConfig != null && remoteConfig.android() != null
                    && remoteConfig.android().version() != null;
        }
    };

    public RemoteConfigManager(Context context,
                              SessionManager sessionManager,
                              CustomerApi apiClient,
                              SharedPreferences sharedPreferences,
                              CustomerPreferences idvUrlHolder,
                              Gson gson,
                              Scheduler scheduler,
                              CountryCodeSource countryCodeSource,
                              final MixpanelTracker mixpanelTracker) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.apiClient = apiClient;
        this.sharedPreferences = sharedPreferences;
        this.idvUrlHolder = idvUrlHolder;
        this.gson = gson;
        this.scheduler = scheduler;

        RemoteConfig cachedConfig = null;
        try {
            // getString yields null when nothing is saved, and Gson turns a null input into a null
            // result, so a first launch seeds the subject with null without throwing.
            cachedConfig = gson.fromJson(this.sharedPreferences.getString("remote-config", null), RemoteConfig.class);
        } catch (Exception e) {
            // Corrupt or incompatible saved JSON is only reported; the subject then starts from
            // null and waits for the first fetch.
            ErrorReporter.report(e);
        }

        // Seeding the subject with the cached value lets observers get the last known settings
        // before any network call finishes.
        this.remoteConfigSubject = BehaviorSubject.create(cachedConfig);

        // Refetch the config whenever the session's token or customer changes.
        sessionManager.observeSession()
                .distinctUntilChanged(new Func1<Session, Object>() {
                    @Override
                    public Object call(Session session) {
                        if (session != null) {
                            // The key is the token and customer id pair, so a session that changes
                            // other fields does not trigger a refetch; all null sessions share the
                            // key null, so repeated sign-outs collapse into one fetch.
                            return android.support.v4.util.Pair.create(session.token(), session.customerId());
                        }
                        return null;
                    }
                })
                .concatMap(new Func1<Session, Observable<RemoteConfig>>() {
                    @Override
                    public Observable<RemoteConfig> call(Session session) {
                        // a failed fetch is reported by fetchRemoteConfig; the next session change fetches again
                        return fetchRemoteConfig().onErrorResumeNext(Observable.<RemoteConfig>empty());
                    }
                })
                .observeOn(Schedulers.mainThread())
                .subscribe();

        selectedTabPreference = com.f2prateek.rx.preferences.RxSharedPreferences.create(sharedPreferences).getInteger("TopLevelActivity.SelectedTab");

        // Turns each config into the Mixpanel gate, treating a missing gate section as disabled;
        // distinctUntilChanged means the tracker is only toggled when the value flips.
        remoteConfigSubject.map(new Func1<RemoteConfig, Boolean>() {
            @Override
            public Boolean call(RemoteConfig remoteConfig) {
                if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().featureGates() != null) {
                    return remoteConfig.global().featureGates().mixpanel();
                }
                return false;
            }
        })
                .distinctUntilChanged()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isEnabled) {
                        mixpanelTracker.setEnabled(isEnabled);
                    }
                });
    }

    /**
     * Returns the running request if there is one, so overlapping calls share a single network
     * fetch and a single save.
     */
    public Observable<RemoteConfig> fetchRemoteConfig() {
        if (remoteConfigRequest != null) {
            return remoteConfigRequest;
        }

        // If no valid session is emitted, switchIfEmpty substitutes a null session, and the config
        // is then fetched with a null token and customer id.
        remoteConfigRequest = sessionManager.observeValidSession()
                .switchIfEmpty(Observable.just((Session) null))
                .flatMap(new Func1<Session, Observable<RemoteConfig>>() {
                    @Override
                    public Observable<RemoteConfig> call(Session session) {
                        if (session != null) {
                            return apiClient.getRemoteConfig(session.token(), session.customerId());
                        }
                        return apiClient.getRemoteConfig(null, null);
                    }
                })
                .subscribeOn(scheduler)
                .publish()
                .autoConnect(2);

        Observable<RemoteConfig> ret = remoteConfigRequest;
        ret.observeOn(Schedulers.mainThread())
                .subscribe(new Action1<RemoteConfig>() {
                    @Override
                    public void call(RemoteConfig remoteConfig) {
                        // Saves the JSON and the fetch time together, so a later constructor can
                        // restore this config and observeLastUpdated can report when it arrived.
                        sharedPreferences.edit()
                                .putString("remote-config", gson.toJson(remoteConfig))
                                .putLong("last-updated", new Date().getTime())
                                .apply();

                        // The subject is updated after the save, so observers only see a config
                        // that has already been written to preferences.
                        remoteConfigSubject.onNext(remoteConfig);
                        idvUrlHolder.setBaseIdvUrl(remoteConfig.global().idvUrl());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorReporter.report(throwable);
                        // Clearing the field after a failure lets the next call retry instead of
                        // getting back the failed stream.
                        remoteConfigRequest = null;
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Cleared on completion as well, so each later call makes a fresh request
                        // rather than reusing one that has finished.
                        remoteConfigRequest = null;
                    }
                });

        return ret;
    }

    /**
     * Emits nothing until a config with a version block is present, then emits the current version
     * for each such config.
     */
    public Observable<Integer> observeCurrentVersion() {
        return remoteConfigSubject.asObservable()
                .filter(hasValidVersionFilter)
                .map(new Func1<RemoteConfig, Integer>() {
                    @Override
                    public Integer call(RemoteConfig config) {
                        return config.android().version().currentVersion();
                    }
                });
    }

    /**
     * Follows the same filtering as observeCurrentVersion but maps to the minimum supported
     * version.
     */
    public Observable<Integer> observeMinimumSupportedVersion() {
        return remoteConfigSubject.asObservable()
                .filter(hasValidVersionFilter)
                .map(new Func1<RemoteConfig, Integer>() {
                    @Override
                    public Integer call(RemoteConfig config) {
                        return config.android().version().minimumSupportedVersion();
                    }
                });
    }

    /**
     * Emits null when the config, its global section or its unique ids are missing, so subscribers
     * must handle null.
     */
    public Observable<String> observeNetswipeSecret() {
        return remoteConfigSubject.asObservable()
                .map(new Func1<RemoteConfig, String>() {
                    @Override
                    public String call(RemoteConfig remoteConfig) {
                        if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().uniqueIds() != null) {
                            return remoteConfig.global().uniqueIds().netswipeSecret();
                        }
                        return null;
                    }
                });
    }

    /**
     * Reads only the subject's current value, so before any config is loaded it returns null.
     */
    public String getNetverifySecret() {
        RemoteConfig config = this.remoteConfigSubject.getValue();
        if (config == null) {
            return null;
        }
        return config.global().uniqueIds().netverifySecret();
    }

    /**
     * Emits null when no config or referral URL is available; it does not filter, so subscribers
     * get one value per config, including null.
     */
    public Observable<Uri> observeReferralDetailsUrl() {
        return remoteConfigSubject
                .map(new Func1<RemoteConfig, Uri>() {
                    @Override
                    public Uri call(RemoteConfig remoteConfig) {
                        if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().referralDetailsUrl() != null) {
                            return remoteConfig.global().referralDetailsUrl();
                        }
                        return null;
                    }
                });
    }

    /**
     * A string that Uri.parse rejects gives null, the same as a missing URL.
     */
    public Uri getGalapagosPartnerUrl() {
        RemoteConfig config = this.remoteConfigSubject.getValue();
        if (config != null && config.global() != null && config.global().galapagosPartnerUrl() != null) {
            try {
                return Uri.parse(config.global().galapagosPartnerUrl());
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Giphy is off by default when the feature gates are missing.
     */
    public Observable<Boolean> observeGiphyEnabled() {
        return remoteConfigSubject
                .map(new Func1<RemoteConfig, Boolean>() {
                    @Override
                    public Boolean call(RemoteConfig remoteConfig) {
                        if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().featureGates() != null) {
                            return remoteConfig.global().featureGates().giphy();
                        }
                        return false;
                    }
                });
    }

    /**
     * A one-off read of the current config; it falls back to 20 when there is no groups section,
     * the same default that observeMaxGroupMembers uses.
     */
    public int getMaxGroupMembers() {
        RemoteConfig config = this.remoteConfigSubject.getValue();
        if (config != null && config.global() != null && config.global().groups() != null) {
            return config.global().groups().maxMembers();
        }
        return 20;
    }

    public Observable<Integer> observeMaxGroupMembers() {
        return remoteConfigSubject.map(new Func1<RemoteConfig, Integer>() {
            @Override
            public Integer call(RemoteConfig remoteConfig) {
                if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().groups() != null) {
                    return remoteConfig.global().groups().maxMembers();
                }
                return 20;
            }
        });
    }

    /**
     * Unlike the other gates, address autocomplete defaults to enabled when the gates are missing.
     */
    public Observable<Boolean> observeAddressAutocompleteEnabled() {
        return remoteConfigSubject.map(new Func1<RemoteConfig, Boolean>() {
            @Override
            public Boolean call(RemoteConfig remoteConfig) {
                if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().featureGates() != null) {
                    return remoteConfig.global().featureGates().addressAutocomplete();
                }
                return true;
            }
        });
    }

    /**
     * The synchronous counterpart of observeAddressAutocompleteEnabled, with the same default of
     * true.
     */
    public boolean isAddressAutocompleteEnabled() {
        RemoteConfig config = this.remoteConfigSubject.getValue();
        if (config != null && config.global() != null && config.global().featureGates() != null) {
            return config.global().featureGates().addressAutocomplete();
        }
        return true;
    }

    public Single<Date> observeLastUpdated() {
        // defer reads the preference when someone subscribes rather than when this method is
        // called, so each subscription sees the latest saved time.
        return Single.defer(new Func0<Single<Date>>() {
            @Override
            public Single<Date> call() {
                return readLastUpdated();
            }

            public Single<Date> readLastUpdated() {
                long lastUpdated = sharedPreferences.getLong("last-updated", -1);
                // A missing timestamp is stored as -1 and comes back as a Date of 0, the epoch, so
                // callers can treat the config as never updated.
                Date date = lastUpdated == -1 ? new Date(0) : new Date(lastUpdated);
                return Single.just(date);
            }
        });
    }

    /**
     * Falls back to an empty list; distinctUntilChanged compares lists with equals, so refetching
     * an identical list does not emit again.
     */
    public Observable<List<String>> observeCountriesSupportingEuros() {
        return remoteConfigSubject.map(new Func1<RemoteConfig, List<String>>() {
            @Override
            public List<String> call(RemoteConfig remoteConfig) {
                if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().countriesSupportingEuros() != null) {
                    return remoteConfig.global().countriesSupportingEuros();
                }
                return Collections.emptyList();
            }
        }).distinctUntilChanged();
    }

    public Observable<Boolean> observeEurosNoticeEnabled() {
        return remoteConfigSubject.map(new Func1<RemoteConfig, Boolean>() {
            @Override
            public Boolean call(RemoteConfig remoteConfig) {
                if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().featureGates() != null) {
                    return remoteConfig.global().featureGates().eurosNotice();
                }
                return false;
            }
        }).distinctUntilChanged();
    }

    /**
     * Uses "trending" as the query when the config gives none.
     */
    public Observable<String> observeDefaultGifQuery() {
        return remoteConfigSubject.map(new Func1<RemoteConfig, String>() {
            @Override
            public String call(RemoteConfig remoteConfig) {
                if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().gifDefaultQuery() != null) {
                    return remoteConfig.global().gifDefaultQuery();
                }
                return "trending";
            }
        });
    }

    /**
     * Falls back to 7 when the config does not set the number of invest coins.
     */
    public Observable<Integer> observeNumberOfInvestCoins() {
        return remoteConfigSubject.map(new Func1<RemoteConfig, Integer>() {
            @Override
            public Integer call(RemoteConfig remoteConfig) {
                if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().numberOfInvestCoins() != null) {
                    return remoteConfig.global().numberOfInvestCoins();
                }
                return 7;
            }
        });
    }

    /**
     * When the config has nickname types and a customer is given, the customer's current type is
     * appended to that list if it is missing, so the customer's own choice is always offered.
     * Without config data the result is NAME then EMAIL.
     */
    public Observable<List<NicknameType>> observeNicknameTypes(final Customer customer) {
        return remoteConfigSubject.map(new Func1<RemoteConfig, List<NicknameType>>() {
            @Override
            public List<NicknameType> call(RemoteConfig remoteConfig) {
                if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().getNickNameTypes() != null) {
                    List<NicknameType> types = remoteConfig.global().getNickNameTypes();
                    if (customer != null && !types.contains(customer.nicknameType)) {
                        types.add(customer.nicknameType);
                    }
                    return types;
                }
                // Double-brace initialisation makes a new anonymous ArrayList subclass each time
                // this fallback is used.
                return new ArrayList<NicknameType>() {{
                    add(NicknameType.NAME);
                    add(NicknameType.EMAIL);
                }};
            }
        }).distinctUntilChanged();
    }

    /**
     * Falls back to 30000, in the same units as the configured interval; distinctUntilChanged
     * stops a refetch with the same interval from restarting polling.
     */
    public Observable<Integer> observeCustomerPollingInterval() {
        return remoteConfigSubject.map(new Func1<RemoteConfig, Integer>() {
            @Override
            public Integer call(RemoteConfig remoteConfig) {
                if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().polling() != null) {
                    return remoteConfig.global().polling().customerIntervalMillis();
                }
                return 30000;
            }
        }).distinctUntilChanged();
    }

    /**
     * Same fallback and de-duplication as the customer polling interval.
     */
    public Observable<Integer> observeConversationListPollingInterval() {
        return remoteConfigSubject.map(new Func1<RemoteConfig, Integer>() {
            @Override
            public Integer call(RemoteConfig remoteConfig) {
                if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().polling() != null) {
                    return remoteConfig.global().polling().conversationListIntervalMillis();
                }
                return 30000;
            }
        }).distinctUntilChanged();
    }

    /**
     * Has a shorter fallback of 3000 and no distinctUntilChanged, so every config emits a value
     * even when it is unchanged.
     */
    public Observable<Integer> observeConversationShowPollingInterval() {
        return remoteConfigSubject.map(new Func1<RemoteConfig, Integer>() {
            @Override
            public Integer call(RemoteConfig remoteConfig) {
                if (remoteConfig != null && remoteConfig.global() != null && remoteConfig.global().polling() != null) {
                    return remoteConfig.global().polling().conversationShowIntervalMillis();
                }
                return 3000;
            }
        });
    }

    /**
     * Reports contact uploads as enabled while no config is loaded.
     */
    public boolean isContactUploadsEnabled() {
        RemoteConfig config = this.remoteConfigSubject.getValue();
        return config == null || config.global().featureGates().contactUploads();
    }

    public Observable<RemoteConfig.Global.GifFeatured> observeGifFeatured() {
        // Configs without a global section are dropped, so subscribers only get values from
        // configs that have one, though gifFeatured itself may still be null.
        return remoteConfigSubject.filter(new Func1<RemoteConfig, Boolean>() {
            @Override
            public Boolean call(RemoteConfig remoteConfig) {
                return remoteConfig != null && remoteConfig.global() != null;
            }
        }).map(new Func1<RemoteConfig, RemoteConfig.Global.GifFeatured>() {
            @Override
            public RemoteConfig.Global.GifFeatured call(RemoteConfig remoteConfig) {
                return remoteConfig.global().gifFeatured();
            }
        });
    }
}
