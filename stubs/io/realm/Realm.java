// Stand-in for Realm Java's io.realm.Realm: an in-memory object store. Each RealmConfiguration name is one store;
// Realm.init with a new Application starts with empty stores (nothing is written to disk). Instances are cached
// per thread and configuration and counted like Realm's: close() releases one getInstance(). Writes need a write
// transaction; stored objects are copies ("managed" objects) of what the app passes in.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> CACHE = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    private final RealmConfiguration configuration;
    final RealmStore store;
    private int refCount;
    private boolean closed;
    private boolean ownsTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.forName(configuration.getRealmFileName());
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != applicationContext) {
            // a new process (Application) starts with empty stores
            RealmStore.clearAll();
            CACHE.remove();
        }
        applicationContext = app;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration c = getDefaultConfiguration();
        if (c == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(c);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        Map<String, Realm> cache = CACHE.get();
        Realm r = cache.get(configuration.getRealmFileName());
        if (r == null || r.closed) {
            r = new Realm(configuration);
            cache.put(configuration.getRealmFileName(), r);
        }
        r.refCount++;
        return r;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Releases one getInstance(); the last close cancels an open write transaction of this instance. */
    @Override
    public void close() {
        if (closed) return;
        if (--refCount > 0) return;
        if (ownsTransaction && store.isInTransaction()) {
            store.cancel();
            ownsTransaction = false;
        }
        closed = true;
        Map<String, Realm> cache = CACHE.get();
        if (cache.get(configuration.getRealmFileName()) == this) cache.remove(configuration.getRealmFileName());
    }

    /**
     * Only the closed state is checked here. Realm Java also throws when an instance is used on a
     * thread other than the one that opened it.
     */
    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // ---------------------------------------------------------------- transactions

    public interface Transaction {
        void execute(Realm realm);
    }

    public boolean isInTransaction() {
        checkOpen();
        return ownsTransaction && store.isInTransaction();
    }

    public void beginTransaction() {
        checkOpen();
        // A second thread that begins a write on the same store gets an IllegalStateException
        // here. In Realm Java, beginTransaction on another thread waits for the write lock
        // instead.
        store.begin();
        ownsTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
        ownsTransaction = false;
    }

    public void cancelTransaction() {
        checkOpen();
        store.cancel();
        ownsTransaction = false;
    }

    /** Runs the block in a write transaction: committed when it returns, cancelled when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    // ---------------------------------------------------------------- queries

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // ---------------------------------------------------------------- writes

    public <E extends RealmModel> E copyToRealm(E object) {
        checkObject(object);
        if (isOwn(object)) return object;
        return store.table(object.getClass()).put(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E o : objects) out.add(copyToRealm(o));
        return out;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkObject(object);
        if (isOwn(object)) return object;
        return store.table(object.getClass()).put(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E o : objects) out.add(copyToRealmOrUpdate(o));
        return out;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(java.util.Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) copyToRealmOrUpdate(o);
    }

    /** A detached copy of a stored object: later changes to either one don't reach the other. */
    public <E extends RealmModel> E copyFromRealm(E managed) {
        checkOpen();
        if (!RealmObject.isManaged(managed)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        if (!RealmObject.isValid(managed)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.newCopy(managed);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> managed) {
        List<E> out = new ArrayList<>();
        for (E o : managed) out.add(copyFromRealm(o));
        return out;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.table(clazz).clear();
    }

    public void deleteAll() {
        checkOpen();
        store.checkInTransaction();
        for (RealmStore.Table t : new ArrayList<>(store.tables.values())) t.clear();
    }

    private void checkObject(RealmModel object) {
        checkOpen();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        store.checkInTransaction();
    }

    private boolean isOwn(RealmModel object) {
        if (!RealmObject.isManaged(object)) return false;
        RealmObject o = (RealmObject) object;
        if (o.realmTable.store != store) {
            throw new IllegalArgumentException("Objects which belong to another Realm cannot be copied into this Realm.");
        }
        return true;
    }
}
