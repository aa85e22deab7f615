/*
 * Realm migration hook that only reads the schema and changes nothing, whatever the old and new
 * version numbers are.
 */
package com.raldator.livevoicechange.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class DataRealmMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        realm.getSchema();
    }
}
