/*
 * Stand-in for the JPTabBar library's listener.
 */
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    /** Return true to stop a tapped tab from being selected. */
    boolean onInterruptSelect(int index);

    void onTabSelect(int index);
}
