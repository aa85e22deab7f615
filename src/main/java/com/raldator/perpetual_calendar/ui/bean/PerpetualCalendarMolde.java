/*
 * Holds the almanac readings of one day as plain strings in public fields. Each field has a setter
 * and callers can also read the fields directly; only ts and wh have getters.
 */
package com.raldator.perpetual_calendar.ui.bean;

/**
 * The almanac of one day as read from the almanac page.
 */
public class PerpetualCalendarMolde {
    public String yi;   // 宜
    public String ji;   // 忌
    public String js;   // 吉神宜趋
    public String cs;   // 财神
    public String xs;   // 凶煞宜忌
    public String csh;  // 冲煞
    public String nl;   // 农历
    public String ts;   // 胎神
    public String wh;   // 五行

    public void setYi(String yi) {
        this.yi = yi;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }

    public void setCsh(String csh) {
        this.csh = csh;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getWh() {
        return wh;
    }

    public void setWh(String wh) {
        this.wh = wh;
    }
}
