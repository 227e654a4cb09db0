// Small working replacement for Realm's RealmObject: the base of the stored classes.
package io.realm;

import java.util.List;

public abstract class RealmObject {
    /**
     * Needs no transaction, unlike Realm's removeFromRealm.
     */
    public void removeFromRealm() {
        List<RealmObject> objects = Realm.objects(getClass());
        synchronized (objects) { objects.remove(this); }
    }
}
