/*
 * Static helpers over the default Realm for saved voices. saveVoice builds a VoicesInfo and
 * upserts it inside a transaction, getAllMyVoices returns every record newest first, and
 * deleteMyVoice removes the record with a given id.
 */
package com.raldator.livevoicechange.db;

import com.raldator.livevoicechange.bean.VoicesInfo;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class DBMgr {


    public static void saveVoice(int vipType, String name, String url, String path, String length, String sort) {
        VoicesInfo voicesInfo = new VoicesInfo();
        // The id is the current time in milliseconds, so two saves in the same second keep their
        // own rows.
        voicesInfo.setVoiceId(System.currentTimeMillis());
        voicesInfo.setName(name);
        voicesInfo.setPath(path);
        voicesInfo.setUrl(url);
        voicesInfo.setVipType(vipType);
        voicesInfo.setVoiceLength(length);
        voicesInfo.setSort(sort);

        // On one thread, getDefaultInstance returns the same cached Realm each time, so the begin,
        // insert and commit calls share one transaction.
        Realm.getDefaultInstance().beginTransaction();
        // insertOrUpdate replaces any row with the same voiceId, so two saves within one
        // millisecond leave a single row holding the later data.
        Realm.getDefaultInstance().insertOrUpdate(voicesInfo);
        Realm.getDefaultInstance().commitTransaction();
    }

    public static RealmResults<VoicesInfo> getAllMyVoices() {
        // The returned results are live and tied to the calling thread's Realm. Sorting by voiceId
        // in descending order puts the latest save first, because each id is the save time.
        return Realm.getDefaultInstance().where(VoicesInfo.class).findAll().sort("voiceId", Sort.DESCENDING);
    }

    public static void deleteMyVoice(final long id) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // voiceId is the primary key, so at most one row matches; when none matches,
                // deleteFirstFromRealm returns false and nothing changes.
                realm.where(VoicesInfo.class).equalTo("voiceId", id)
                        .findAll()
                        .deleteFirstFromRealm();
            }
        });
    }


}
