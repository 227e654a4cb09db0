// Small working replacement for Realm's RealmMigration interface.
package io.realm;

public interface RealmMigration {
    long execute(Realm realm, long version);
}
