/*
 * Stand-in for Realm: the realm a migration sees. Stored objects carry no fixed schema here, so
 * the schema is the list of stored class names.
 */
package io.realm;

import java.util.Set;

public class DynamicRealm {
    private final Realm realm;

    DynamicRealm(Realm realm) {
        this.realm = realm;
    }

    public Set<String> getSchema() {
        return realm.tables.keySet();
    }
}
