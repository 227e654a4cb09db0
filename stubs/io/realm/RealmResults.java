// Small working replacement for Realm's RealmResults: the objects a query found, as a list.
package io.realm;

import java.util.AbstractList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> type;
    private final List<E> items;

    RealmResults(Class<E> type, List<E> items) {
        this.type = type;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    // Removes the objects from the realm as well.
    @Override
    public void clear() {
        List<RealmObject> objects = Realm.objects(type);
        synchronized (objects) { objects.removeAll(items); }
        items.clear();
    }

    @SuppressWarnings("unchecked")
    public void sort(String field, boolean ascending) {
        Comparator<E> order = (a, b) -> ((Comparable<Object>) Realm.field(a, field)).compareTo(Realm.field(b, field));
        items.sort(ascending ? order : order.reversed());
    }
}
