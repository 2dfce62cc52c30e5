/*
 * Stand-in for io.realm.RealmResults (the Realm mobile database), which no package registry serves: the
 * objects a query found, as a read-only list. While observed through asFlowable they stay live: they are
 * read again and emitted whenever a transaction changes their model class (and once an async query has
 * loaded), as Realm's own results do. See Realm.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    final Class<E> clazz;
    private volatile List<E> rows;
    private volatile boolean loaded;
    private final List<FlowableEmitter<RealmResults<E>>> emitters = new CopyOnWriteArrayList<>();

    RealmResults(Class<E> clazz, List<E> rows, boolean loaded) {
        this.clazz = clazz;
        this.rows = rows;
        this.loaded = loaded;
    }

    @Override public E get(int location) {
        return rows.get(location);
    }

    @Override public int size() {
        return rows.size();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Emits these results now and again after every change; never completes. */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(new FlowableOnSubscribe<RealmResults<E>>() {
            @Override public void subscribe(FlowableEmitter<RealmResults<E>> emitter) {
                final FlowableEmitter<RealmResults<E>> serialized = emitter.serialize();
                emitters.add(serialized);
                Realm.observe(RealmResults.this, true);
                serialized.setCancellable(new Cancellable() {
                    @Override public void cancel() {
                        emitters.remove(serialized);
                        if (emitters.isEmpty()) {
                            Realm.observe(RealmResults.this, false);
                        }
                    }
                });
                serialized.onNext(RealmResults.this);
            }
        }, BackpressureStrategy.LATEST);
    }

    void reload() {
        rows = Realm.rows(clazz);
        loaded = true;
        for (FlowableEmitter<RealmResults<E>> emitter : emitters) {
            emitter.onNext(this);
        }
    }
}
