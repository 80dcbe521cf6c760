// Stand-in for Realm Java's io.realm.RealmObject. An object is "managed" once a Realm stores it (the
// stored instance is the managed one); deleting it from its Realm makes it invalid.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient RealmStore.Table realmTable;
    transient boolean realmDeleted;

    public boolean isValid() {
        return isValid(this);
    }

    public boolean isManaged() {
        return isManaged(this);
    }

    public void deleteFromRealm() {
        deleteFromRealm(this);
    }

    /** Unmanaged objects are valid; managed ones until they are deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (!(object instanceof RealmObject)) return object != null;
        return !((RealmObject) object).realmDeleted;
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).realmTable != null;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!isManaged(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        RealmObject o = (RealmObject) object;
        if (o.realmDeleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        o.realmTable.store.checkInTransaction();
        o.realmTable.remove(o);
    }
}
