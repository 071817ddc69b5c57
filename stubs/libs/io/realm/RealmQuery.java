// Stand-in for Realm's RealmQuery over the in-memory store: filters by a field's value.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<Object> rows;

    RealmQuery(Class<E> clazz, List<Object> rows) {
        this.clazz = clazz;
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        Field field = null;
        for (Class<?> c = clazz; c != null && field == null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(fieldName)) {
                    field = f;
                }
            }
        }
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName);
        }
        List<Object> kept = new ArrayList<>();
        for (Object row : rows) {
            if (Objects.equals(Realm.read(field, row), value)) {
                kept.add(row);
            }
        }
        return new RealmQuery<>(clazz, kept);
    }

    /**
     * Returns the stored bean itself, taken from a snapshot, while Realm returns a live managed
     * object.
     */
    public E findFirst() {
        return rows.isEmpty() ? null : clazz.cast(rows.get(0));
    }
}
