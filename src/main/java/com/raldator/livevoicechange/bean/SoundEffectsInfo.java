package com.raldator.livevoicechange.bean;

/**
 * One row of the effect list: its icon, background, name, and whether it is checked or VIP-only.
 */
public class SoundEffectsInfo {
    private boolean checked;
    private int icon;
    private int bg;
    private String name;
    private boolean vip;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
