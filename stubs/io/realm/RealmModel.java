// Stand-in for Realm Java's io.realm.RealmModel: the marker interface of objects a Realm stores.
package io.realm;

public interface RealmModel {
}
