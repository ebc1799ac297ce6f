// Stand-in for Realm (io.realm): a query over the objects of one class in the in-memory store.
package io.realm;

import java.lang.reflect.Field;

public class RealmQuery<E> {
    private final RealmResults<E> results;

    RealmQuery(RealmResults<E> results) {
        this.results = results;
    }

    /** Sorts ascending by the named field. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName) {
        results.sort((a, b) -> ((Comparable) RealmQuery.get(a, fieldName)).compareTo(RealmQuery.get(b, fieldName)));
        return this;
    }

    public RealmResults<E> findAll() {
        return results;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + clazz.getName());
    }

    static Object get(Object o, String name) {
        try {
            return field(o.getClass(), name).get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
