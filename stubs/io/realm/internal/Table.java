// Small working replacement for Realm's Table: columns are the stored class's fields, rows its stored objects.
package io.realm.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Table {
    private final Class<?> type;
    private final List<?> rows;
    private final List<Field> columns = new ArrayList<>();

    public Table(Class<?> type, List<?> rows) {
        this.type = type;
        this.rows = rows;
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            columns.add(field);
        }
    }

    public long getColumnCount() {
        return columns.size();
    }

    public long getColumnIndex(String name) {
        for (int i = 0; i < columns.size(); i++) if (columns.get(i).getName().equals(name)) return i;
        return -1;
    }

    // The class is the schema, so only a column it declares can be added.
    public long addColumn(ColumnType type, String name) {
        long index = getColumnIndex(name);
        if (index < 0) throw new IllegalArgumentException(this.type.getName() + " has no field " + name);
        return index;
    }

    public long size() {
        return rows.size();
    }

    /**
     * Needs no transaction, unlike Realm, where writing a table outside one throws.
     */
    public void setString(long columnIndex, long rowIndex, String value) {
        try {
            columns.get((int) columnIndex).set(rows.get((int) rowIndex), value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
