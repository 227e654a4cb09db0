// Small working replacement for Realm's ColumnType.
package io.realm.internal;

public enum ColumnType {
    /**
     * Only STRING here; Realm's ColumnType also names the other column kinds.
     */
    STRING
}
