/*
 * Realm-managed data holder with a getter and setter for each stored field. DBMgr writes whole
 * records and reads them back sorted by voiceId, so newer saves come first.
 */
package com.raldator.livevoicechange.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm record of a saved voice. voiceId is the primary key; DBMgr.saveVoice sets it to the save
 * time in milliseconds.
 */
public class VoicesInfo extends RealmObject {

    @PrimaryKey
    private long voiceId;
    /**
     * vipType and sort are stored exactly as callers of saveVoice pass them; nothing here checks
     * their values.
     */
    private int vipType;
    private String name;    //声音名称
    /**
     * The length is kept as text in whatever form the caller passes, not as a numeric duration.
     */
    private String voiceLength; //声音长度
    /**
     * url and path are separate columns, each filled from its own argument of DBMgr.saveVoice.
     */
    private String url; //声音路径
    private String path; //声音路径
    private String sort;



    public long getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
