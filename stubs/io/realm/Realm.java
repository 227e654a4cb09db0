// Small working replacement for Realm 0.8x: one in-memory store per process, a list of objects per RealmObject class.
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, List<RealmObject>> store = new HashMap<>();

    private Realm() {
    }

    public static Realm getInstance(Context context) {
        // Every instance shares one static store, so nothing outlives the process the way a Realm
        // file does.
        return new Realm();
    }

    private static long schemaVersion;

    // The store lives in memory, so the migration runs over what this process holds.
    public static synchronized void migrateRealmAtPath(String path, RealmMigration migration) {
        schemaVersion = migration.execute(new Realm(), schemaVersion);
    }

    static synchronized List<RealmObject> objects(Class<?> type) {
        return store.computeIfAbsent(type, k -> new ArrayList<>());
    }

    // Reads a field of a stored object by name.
    static Object field(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    // Writes apply at once; a transaction only marks where a batch of them starts and ends.
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /**
     * Works outside a transaction too, where Realm throws IllegalStateException.
     */
    public <E extends RealmObject> E createObject(Class<E> type) {
        try {
            E object = type.getDeclaredConstructor().newInstance();
            List<RealmObject> objects = objects(type);
            synchronized (objects) { objects.add(object); }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    public void clear(Class<? extends RealmObject> type) {
        List<RealmObject> objects = objects(type);
        synchronized (objects) { objects.clear(); }
    }

    public Table getTable(Class<? extends RealmObject> type) {
        return new Table(type, objects(type));
    }

    // The store outlives every instance, so closing one frees nothing.
    public void close() {
    }
}
