// Stand-in for Realm Java's io.realm.RealmChangeListener: told when async results have loaded.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
