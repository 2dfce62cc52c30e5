/*
 * Stand-in for io.realm.RealmQuery (the Realm mobile database), which no package registry serves: a query
 * over all stored objects of one model class (the app filters on nothing), see Realm.
 */
package io.realm;

import java.util.Collections;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, Realm.rows(clazz), true);
    }

    /** Returns at once with results that are not loaded yet; they load on a worker thread. */
    public RealmResults<E> findAllAsync() {
        final RealmResults<E> results = new RealmResults<>(clazz, Collections.<E>emptyList(), false);
        Realm.ASYNC_QUERIES.execute(new Runnable() {
            @Override public void run() {
                results.reload();
            }
        });
        return results;
    }
}
