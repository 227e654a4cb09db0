package com.zennevik.kites.store;

import com.zennevik.kites.model.BaseNote;

import java.util.Comparator;

public class KitesManager$1 implements Comparator {
    final KitesManager manager;

    public KitesManager$1(KitesManager manager) {
        super();
        this.manager = manager;
    }

    // Newest notes first
    @Override
    public int compare(Object first, Object second) {
        // Returns 1 when the first is older, so it sorts after. Compares instead of subtracting,
        // so large date gaps cannot overflow.
        return BaseNote.class.cast(first).date == BaseNote.class.cast(second).date ? 0 : (BaseNote.class.cast(first).date < BaseNote.class.cast(second).date ? 1 : -1);
    }
}
