// Part of the Realm stand-in (io.realm): the in-memory data of one RealmConfiguration (one "file"), shared by
// every Realm instance opened on it. Not a Realm Java class.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final String name;
    final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private boolean inTransaction;
    private Map<Class<?>, List<RealmObject>> snapshotRows;
    private Map<RealmObject, Object[]> snapshotValues;

    private RealmStore(String name) {
        this.name = name;
    }

    static synchronized RealmStore forName(String name) {
        RealmStore s = STORES.get(name);
        if (s == null) {
            s = new RealmStore(name);
            STORES.put(name, s);
        }
        return s;
    }

    /** Drops every store: the data lives as long as the process (here: the Application) does. */
    static synchronized void clearAll() {
        STORES.clear();
    }

    synchronized Table table(Class<?> cls) {
        if (!RealmObject.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException(cls.getName() + " is not part of the schema for this Realm");
        }
        Table t = tables.get(cls);
        if (t == null) {
            t = new Table(this, cls);
            tables.put(cls, t);
        }
        return t;
    }

    boolean isInTransaction() {
        return inTransaction;
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    synchronized void begin() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction for " + name);
        }
        inTransaction = true;
        snapshotRows = new HashMap<>();
        snapshotValues = new IdentityHashMap<>();
        for (Table t : tables.values()) {
            snapshotRows.put(t.cls, new ArrayList<>(t.rows));
            for (RealmObject o : t.rows) snapshotValues.put(o, readValues(o));
        }
    }

    synchronized void commit() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed if the Realm is not in a write transaction.");
        }
        inTransaction = false;
        snapshotRows = null;
        snapshotValues = null;
    }

    /** Puts back the rows and their field values as they were at begin(). */
    synchronized void cancel() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction.");
        }
        for (Table t : tables.values()) {
            for (RealmObject o : t.rows) {
                if (!snapshotValues.containsKey(o)) {
                    o.realmDeleted = true;
                }
            }
            List<RealmObject> before = snapshotRows.get(t.cls);
            t.rows.clear();
            if (before != null) t.rows.addAll(before);
        }
        for (Map.Entry<RealmObject, Object[]> e : snapshotValues.entrySet()) {
            writeValues(e.getKey(), e.getValue());
            e.getKey().realmDeleted = false;
        }
        inTransaction = false;
        snapshotRows = null;
        snapshotValues = null;
    }

    // ---------------------------------------------------------------- fields

    static synchronized List<Field> fields(Class<?> cls) {
        List<Field> list = FIELDS.get(cls);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(cls, list);
        }
        return list;
    }

    static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + cls.getSimpleName());
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object[] readValues(Object o) {
        List<Field> fs = fields(o.getClass());
        Object[] v = new Object[fs.size()];
        for (int i = 0; i < v.length; i++) v[i] = get(fs.get(i), o);
        return v;
    }

    static void writeValues(Object o, Object[] v) {
        List<Field> fs = fields(o.getClass());
        try {
            for (int i = 0; i < v.length; i++) fs.get(i).set(o, v[i]);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E newCopy(E from) {
        try {
            java.lang.reflect.Constructor<?> c = from.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            E to = (E) c.newInstance();
            writeValues(to, readValues(from));
            return to;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(from.getClass().getName() + " needs a public no-argument constructor", e);
        }
    }

    // ---------------------------------------------------------------- one class's rows

    static final class Table {
        final RealmStore store;
        final Class<?> cls;
        final Field primaryKey;
        final List<RealmObject> rows = new ArrayList<>();

        Table(RealmStore store, Class<?> cls) {
            this.store = store;
            this.cls = cls;
            Field pk = null;
            for (Field f : fields(cls)) {
                if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) pk = f;
            }
            this.primaryKey = pk;
        }

        RealmObject findByPrimaryKey(Object key) {
            for (RealmObject o : rows) {
                if (Objects.equals(get(primaryKey, o), key)) return o;
            }
            return null;
        }

        /** Stores a copy of an unmanaged object; with update, an object with the same primary key takes its values. */
        @SuppressWarnings("unchecked")
        <E> E put(E object, boolean update) {
            store.checkInTransaction();
            RealmObject existing = null;
            if (primaryKey != null) {
                existing = findByPrimaryKey(get(primaryKey, object));
            } else if (update) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + cls);
            }
            if (existing != null) {
                if (!update) {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: "
                            + get(primaryKey, object) + " .(" + cls.getSimpleName() + ")");
                }
                if (existing != object) writeValues(existing, readValues(object));
                return (E) existing;
            }
            RealmObject copy = (RealmObject) newCopy(object);
            copy.realmTable = this;
            rows.add(copy);
            return (E) copy;
        }

        void remove(RealmObject o) {
            rows.remove(o);
            o.realmDeleted = true;
        }

        void clear() {
            store.checkInTransaction();
            for (RealmObject o : rows) o.realmDeleted = true;
            rows.clear();
        }
    }
}
