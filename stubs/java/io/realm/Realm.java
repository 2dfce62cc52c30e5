/*
 * Stand-in for io.realm.Realm (the Realm mobile database), which no package registry serves. It keeps the
 * app's objects for real, in memory, for the life of the process: one table per model class, keyed by the
 * model's @PrimaryKey field and kept in insertion order, holding copies of what was stored (so later changes
 * to the caller's objects do not reach it). Writes are only allowed inside executeTransaction; they are
 * applied together when the transaction returns (dropped if it throws) and then refresh every RealmResults
 * that is observed through asFlowable. Nothing goes to disk: the app still starts Realm as the real one
 * is started (init, then a default configuration, see RealmConfiguration), but no file is made and no
 * encryption key is kept.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Realm implements Closeable {
    private static final Object WRITE_LOCK = new Object();
    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> TABLES = new HashMap<>();
    private static final Set<RealmResults<?>> OBSERVED =
            Collections.newSetFromMap(new IdentityHashMap<RealmResults<?>, Boolean>());
    static final ExecutorService ASYNC_QUERIES = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RealmAsyncQueries");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private List<RealmObject> pendingWrites;
    private boolean closed;

    private Realm() {
    }

    /** Starts Realm; it must be called before a configuration is made or a Realm is used. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context application = context.getApplicationContext();
        if (applicationContext != application) { // another process of the app: nothing kept from the last one
            synchronized (WRITE_LOCK) {
                TABLES.clear();
            }
            synchronized (OBSERVED) {
                OBSERVED.clear();
            }
        }
        applicationContext = application;
    }

    static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        synchronized (Realm.class) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        Set<Class<?>> changed = new HashSet<>();
        synchronized (WRITE_LOCK) {
            pendingWrites = new ArrayList<>();
            try {
                transaction.execute(this);
                synchronized (TABLES) {
                    for (RealmObject object : pendingWrites) {
                        LinkedHashMap<Object, RealmObject> table = TABLES.get(object.getClass());
                        if (table == null) {
                            table = new LinkedHashMap<>();
                            TABLES.put(object.getClass(), table);
                        }
                        table.put(primaryKeyValue(object), object);
                        changed.add(object.getClass());
                    }
                }
            } finally {
                pendingWrites = null;
            }
        }
        List<RealmResults<?>> observed;
        synchronized (OBSERVED) {
            observed = new ArrayList<>(OBSERVED);
        }
        for (RealmResults<?> results : observed) {
            if (changed.contains(results.clazz)) {
                results.reload();
            }
        }
    }

    /** Stores copies of the objects, replacing those with the same primary key. Only inside a transaction. */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkOpen();
        if (pendingWrites == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            primaryKeyValue(object);
            E copy = copyOf(object);
            pendingWrites.add(copy);
            copies.add(copy);
        }
        return copies;
    }

    @Override public void close() {
        closed = true;
    }

    static <E extends RealmObject> List<E> rows(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        synchronized (TABLES) {
            LinkedHashMap<Object, RealmObject> table = TABLES.get(clazz);
            if (table != null) {
                for (RealmObject object : table.values()) {
                    rows.add(clazz.cast(object));
                }
            }
        }
        return rows;
    }

    static void observe(RealmResults<?> results, boolean observed) {
        synchronized (OBSERVED) {
            if (observed) {
                OBSERVED.add(results);
            } else {
                OBSERVED.remove(results);
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static Object primaryKeyValue(RealmObject object) {
        for (Class<?> type = object.getClass(); type != RealmObject.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    try {
                        field.setAccessible(true);
                        return field.get(object);
                    } catch (IllegalAccessException e) {
                        throw new IllegalArgumentException("Cannot read the primary key of " + object.getClass().getName(), e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> type = object.getClass(); type != RealmObject.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName() + " into Realm", e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
