// Small working replacement for Realm's RealmQuery: conditions on fields, matched by name.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> type) {
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return where(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, boolean value) {
        return where(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, long value) {
        return where(field, v -> ((Number) v).longValue() <= value);
    }

    /**
     * A field name is checked only when findAll runs, while Realm rejects an unknown field as the
     * condition is added.
     */
    private RealmQuery<E> where(String field, Predicate<Object> test) {
        conditions.add(object -> test.test(Realm.field(object, field)));
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        List<RealmObject> objects = Realm.objects(type);
        synchronized (objects) {
            next:
            for (RealmObject object : objects) {
                for (Predicate<Object> condition : conditions) if (!condition.test(object)) continue next;
                found.add(type.cast(object));
            }
        }
        return new RealmResults<>(type, found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }
}
