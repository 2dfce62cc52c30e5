package com.velrivex.android.profilecache;

import com.velrivex.android.api.v4.models.response.story.Profile;

import io.realm.o;
import io.realm.y;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.d_2;
import rx.g;
import rx.k;

public class ProfileCacheStore {

    private final g scheduler;

    public ProfileCacheStore(g scheduler) {
        this.scheduler = scheduler;
    }

    public d_2<List<Profile>> observeProfiles() {
        return d_2.a(
                new rx.functions.d<d_2<List<Profile>>>() {
                    @Override
                    public d_2<List<Profile>> call() {
                        return createObservable();
                    }

                    public d_2<List<Profile>> createObservable() {
                        return
                                d_2.a(new rx.functions.b<Emitter<List<Profile>>>() {
                                    @Override
                                    public void call(Emitter<List<Profile>> emitter) {
                                        final o realm = o.k();

                                        final k subscription =
                                                hu.akarnokd.rxjava.interop.a_2.a(
                                                        realm.a(CachedProfile.class).b().c()
                                                )
                                                        .e(new rx.functions.e<y<CachedProfile>, Boolean>() {
                                                            @Override
                                                            public Boolean a(y<CachedProfile> elements) {
                                                                return elements.a();
                                                            }
                                                        })
                                                        .a(scheduler)
                                                        .h(new rx.functions.e<y<CachedProfile>, List<Profile>>() {
                                                            @Override
                                                            public List<Profile> a(y<CachedProfile> profiles) {
                                                                CachedProfileMapper mapper = new CachedProfileMapper();
                                                                return mapper.toProfiles(profiles);
                                                            }
                                                        })
                                                        .a(emitter);

                                        emitter.a(new rx.functions.c() {
                                            @Override
                                            public void cancel() throws Exception {
                                                subscription.a_();
                                                realm.close();
                                            }
                                        });

                                    }

                                }, Emitter.BackpressureMode.LATEST)
                                        .c(scheduler)
                                        .b(scheduler);
                    }
                }
        );
    }

    public d_2<List<Profile>> saveProfiles(final List<Profile> profiles) {
        return d_2.a(new Callable<List<Profile>>() {
            @Override
            public List<Profile> call() throws Exception {
                return save();
            }

            public List<Profile> save() throws Exception {
                final o realm = o.k();

                realm.a(new o.a_2() {
                    @Override
                    public void a(o realm) {
                        ProfileCacheMapper mapper = new ProfileCacheMapper();
                        realm.a(mapper.toCachedProfiles(profiles));
                    }
                });
                realm.close();

                return profiles;
            }
        });
    }
}
