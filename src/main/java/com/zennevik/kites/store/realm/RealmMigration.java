/*
 * Brings the feed item schema to version 3 when upgrading from any earlier version, adding a
 * collectionId string column and filling it with empty strings for existing rows; it always
 * reports 3 as the new version.
 */
package com.zennevik.kites.store.realm;

import io.realm.Realm;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;

public class RealmMigration implements io.realm.RealmMigration {
    @Override
    public long execute(Realm realm, long oldVersion) {
        Table feedItemTable = realm.getTable(RealmFeedItem.class);
        if (oldVersion < 3) {
            // A table with no columns is skipped, and the column is added only when absent, so a
            // repeated run changes nothing.
            if (feedItemTable.getColumnCount() > 0) {
                if (feedItemTable.getColumnIndex("collectionId") == -1) {
                    long idx = feedItemTable.addColumn(ColumnType.STRING, "collectionId");
                    for (int i = 0; i < feedItemTable.size(); i++) {
                        feedItemTable.setString(idx, i, "");
                    }
                }
            }
        }
        return 3;
    }
}
