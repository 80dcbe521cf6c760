// Stand-in for Realm Java's io.realm.RealmResults: the objects a query found (a snapshot taken when it ran).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final List<E> items = new ArrayList<>();
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private boolean loaded;

    RealmResults(Realm realm, RealmQuery<E> query, List<E> items) {
        this.realm = realm;
        this.query = query;
        if (items != null) {
            this.items.addAll(items);
            loaded = true;
        }
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Runs the query now if it has not run yet (async results), and tells the listeners. */
    public boolean load() {
        if (loaded || realm.isClosed()) return loaded;
        items.addAll(query.run());
        loaded = true;
        for (RealmChangeListener<RealmResults<E>> l : new ArrayList<>(listeners)) l.onChange(this);
        return true;
    }

    /**
     * Listeners hear only the first load of async results. Realm Java also calls them after every
     * commit that changes the results.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        realm.checkOpen();
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /** Deletes every object of these results from the Realm (in a write transaction). */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        realm.store.checkInTransaction();
        if (items.isEmpty()) return false;
        for (E e : items) {
            if (RealmObject.isValid(e)) ((RealmObject) e).realmTable.remove((RealmObject) e);
        }
        items.clear();
        return true;
    }
}
