// Stand-in for Realm (its native store cannot load under Robolectric): an in-memory store per
// configuration name, keeping each saved object by class and primary key (the class's first
// instance field, as the beans declare it), with queries by field. Writes need a transaction.
// init(context) starts a new application from empty stores, as a new app's files would;
// setDefaultConfiguration(config) picks the store getDefaultInstance returns.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    static String defaultName = "default.realm";
    private static final Map<String, Realm> REALMS = new HashMap<>();
    private static Context app;

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private boolean inTransaction;
    private Map<Class<?>, List<Object>> beforeTransaction;

    public static synchronized void init(Context context) {
        if (context.getApplicationContext() != app) {
            app = context.getApplicationContext();
            clearAll();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultName = configuration.name;
    }

    public static synchronized Realm getDefaultInstance() {
        Realm realm = REALMS.get(defaultName);
        if (realm == null) {
            realm = new Realm();
            REALMS.put(defaultName, realm);
        }
        return realm;
    }

    static synchronized void clearAll() {
        REALMS.clear();
    }

    public synchronized void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
        beforeTransaction = new HashMap<>();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            beforeTransaction.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
    }

    public synchronized boolean isInTransaction() {
        return inTransaction;
    }

    /** Puts back the rows that the transaction replaced or added. */
    public synchronized void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        tables.clear();
        tables.putAll(beforeTransaction);
        inTransaction = false;
    }

    /** The in-memory store holds no native resources, so closing releases nothing. */
    public void close() {
    }

    public synchronized void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
    }

    /** Replaces the stored object with the same primary key. */
    public synchronized <E> E copyToRealmOrUpdate(E object) {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<Object> rows = tables.get(object.getClass());
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(object.getClass(), rows);
        }
        Field key = null;
        for (Field f : object.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                key = f;
                break;
            }
        }
        Object id = key == null ? object : read(key, object);
        for (int i = 0; i < rows.size(); i++) {
            if (key != null && Objects.equals(read(key, rows.get(i)), id)) {
                rows.remove(i);
                break;
            }
        }
        rows.add(object);
        return object;
    }

    public synchronized <E> RealmQuery<E> where(Class<E> clazz) {
        List<Object> rows = tables.get(clazz);
        return new RealmQuery<>(clazz, rows == null ? new ArrayList<>() : new ArrayList<>(rows));
    }

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
