// Stand-in for Realm Java's io.realm.RealmQuery: filters the stored objects of one class by field values.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder = Sort.ASCENDING;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        realm.store.table(clazz);
    }

    private RealmQuery<E> add(String fieldName, Object value) {
        fields.add(RealmStore.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort order) {
        sortField = RealmStore.field(clazz, fieldName);
        sortOrder = order;
        return this;
    }

    private static boolean matches(Object actual, Object wanted) {
        if (actual instanceof Number && wanted instanceof Number) {
            return ((Number) actual).longValue() == ((Number) wanted).longValue();
        }
        return Objects.equals(actual, wanted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    List<E> run() {
        realm.checkOpen();
        RealmStore.Table table = realm.store.table(clazz);
        List<E> out = new ArrayList<>();
        synchronized (realm.store) {
            rows:
            for (RealmObject o : table.rows) {
                for (int i = 0; i < fields.size(); i++) {
                    if (!matches(RealmStore.get(fields.get(i), o), values.get(i))) continue rows;
                }
                out.add((E) o);
            }
        }
        if (sortField != null) {
            final Field f = sortField;
            Comparator<E> c = (a, b) -> {
                Comparable x = (Comparable) RealmStore.get(f, a);
                Comparable y = (Comparable) RealmStore.get(f, b);
                if (x == null) return y == null ? 0 : -1;
                if (y == null) return 1;
                return x.compareTo(y);
            };
            Collections.sort(out, sortOrder == Sort.DESCENDING ? c.reversed() : c);
        }
        return out;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, run());
    }

    public E findFirst() {
        List<E> list = run();
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return run().size();
    }

    /** The largest value of a numeric field among the matching objects, null when none match. */
    public Number max(String fieldName) {
        Field f = RealmStore.field(clazz, fieldName);
        Number max = null;
        for (E o : run()) {
            Number n = (Number) RealmStore.get(f, o);
            if (n != null && (max == null || n.longValue() > max.longValue())) max = n;
        }
        return max;
    }

    /** Results that load on the calling thread's looper, then tell their change listeners. */
    public RealmResults<E> findAllAsync() {
        realm.checkOpen();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Async queries need a Looper thread.");
        }
        final RealmResults<E> results = new RealmResults<>(realm, this, null);
        // The query itself runs later on the caller's looper thread. Realm Java runs async queries
        // on a worker thread and only delivers the results on the looper thread.
        new Handler(looper).post(results::load);
        return results;
    }
}
