/*
 * Stand-in for Realm: a query over the stored objects of one class.
 */
package io.realm;

import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final RealmResults<E> results;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.results = new RealmResults<>(realm);
        results.addAll(realm.all(clazz));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        results.removeIf(e -> !Objects.equals(Realm.read(e, fieldName), value));
        return this;
    }

    public RealmResults<E> findAll() {
        return results;
    }
}
