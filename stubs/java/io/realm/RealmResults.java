/*
 * Stand-in for Realm: query results, a snapshot list of the stored objects.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        RealmResults<E> sorted = new RealmResults<>(realm);
        sorted.addAll(this);
        Comparator<E> comparator = Comparator.comparing(e -> (Comparable) Realm.read(e, fieldName));
        sorted.sort(sortOrder == Sort.ASCENDING ? comparator : comparator.reversed());
        return sorted;
    }

    /**
     * No write transaction is needed in this stub, unlike Realm, which throws
     * IllegalStateException outside one.
     */
    public boolean deleteFirstFromRealm() {
        if (isEmpty()) return false;
        realm.delete(remove(0));
        return true;
    }
}
