/*
 * Reads and writes the cached profiles in the default Realm through rx observables.
 * observeProfiles emits the full cached list, converted to Profile objects, each time the query
 * results change. saveProfiles inserts or replaces rows keyed by publicId. Each subscription opens
 * its own Realm instance and closes it afterwards, and the work runs on the injected scheduler.
 */
package com.velrivex.android.profilecache;

import com.velrivex.android.api.v4.models.response.story.Profile;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;

public class ProfileCacheStore {

    private final Scheduler scheduler;

    public ProfileCacheStore(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public Observable<List<Profile>> observeProfiles() {
        // defer runs the setup anew for each subscriber, so every subscription gets its own Realm
        // instance and query.
        return Observable.defer(
                new rx.functions.Func0<Observable<List<Profile>>>() {
                    @Override
                    public Observable<List<Profile>> call() {
                        return createObservable();
                    }

                    public Observable<List<Profile>> createObservable() {
                        return
                                Observable.create(new rx.functions.Action1<Emitter<List<Profile>>>() {
                                    @Override
                                    public void call(Emitter<List<Profile>> emitter) {
                                        // Opened inside the subscribe callback, which subscribeOn
                                        // moves onto the scheduler, so the Realm belongs to that
                                        // thread.
                                        final Realm realm = Realm.getDefaultInstance();

                                        // Realm's Flowable for the query is bridged by
                                        // toV1Observable into the rx.Observable type this chain
                                        // uses.
                                        final Subscription subscription =
                                                hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Observable(
                                                        realm.where(CachedProfile.class).findAllAsync().asFlowable()
                                                )
                                                        .filter(new rx.functions.Func1<RealmResults<CachedProfile>, Boolean>() {
                                                            @Override
                                                            public Boolean call(RealmResults<CachedProfile> elements) {
                                                                // findAllAsync first yields results that are not yet
                                                                // loaded. Dropping them means no empty list is
                                                                // emitted before the query finishes.
                                                                return elements.isLoaded();
                                                            }
                                                        })
                                                        .observeOn(scheduler)
                                                        .map(new rx.functions.Func1<RealmResults<CachedProfile>, List<Profile>>() {
                                                            @Override
                                                            public List<Profile> call(RealmResults<CachedProfile> profiles) {
                                                                // Mapping copies every row into a Profile, so the
                                                                // emitted lists do not depend on the Realm staying
                                                                // open.
                                                                CachedProfileMapper mapper = new CachedProfileMapper();
                                                                return mapper.toProfiles(profiles);
                                                            }
                                                        })
                                                        .subscribe(emitter);

                                        // Runs when the subscriber unsubscribes. The query
                                        // subscription is stopped before the Realm is closed, so
                                        // no change is delivered to a closed Realm.
                                        emitter.setCancellation(new rx.functions.Cancellable() {
                                            @Override
                                            public void cancel() throws Exception {
                                                subscription.unsubscribe();
                                                realm.close();
                                            }
                                        });

                                    }

                                }, Emitter.BackpressureMode.LATEST)
                                        .unsubscribeOn(scheduler)
                                        .subscribeOn(scheduler);
                    }
                }
        );
    }

    public Observable<List<Profile>> saveProfiles(final List<Profile> profiles) {
        // fromCallable does nothing until subscription, so the write happens only when someone
        // subscribes.
        return Observable.fromCallable(new Callable<List<Profile>>() {
            @Override
            public List<Profile> call() throws Exception {
                return save();
            }

            public List<Profile> save() throws Exception {
                final Realm realm = Realm.getDefaultInstance();

                // The whole list is written in one transaction. copyToRealmOrUpdate overwrites a
                // row whose publicId already exists instead of adding another.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        ProfileCacheMapper mapper = new ProfileCacheMapper();
                        realm.copyToRealmOrUpdate(mapper.toCachedProfiles(profiles));
                    }
                });
                realm.close();

                // Returns the same list it was given, so callers can chain on the saved profiles.
                return profiles;
            }
        });
    }
}
