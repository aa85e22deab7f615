/*
 * Stand-in for the JPTabBar library: one icon per tab, the normal or selected icon by state. A tap
 * asks onInterruptSelect first; a tap or setSelectTab then calls onTabSelect.
 */
package com.jpeng.jptabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class JPTabBar extends LinearLayout {
    private int[] normalIcons;
    private int[] selectedIcons;
    private OnTabSelectListener listener;
    private int selectedIndex;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public JPTabBar setNormalIcons(int... icons) {
        normalIcons = icons;
        return this;
    }

    public JPTabBar setSelectedIcons(int... icons) {
        selectedIcons = icons;
        return this;
    }

    /**
     * Each tab gets only an icon in this stub, while the library's tabs can also show a title and
     * a badge.
     */
    public void generate() {
        removeAllViews();
        for (int i = 0; i < normalIcons.length; i++) {
            final int index = i;
            ImageView tab = new ImageView(getContext());
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tab.setOnClickListener(v -> {
                if (listener == null || !listener.onInterruptSelect(index)) setSelectTab(index);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        showIcons();
    }

    public void setTabListener(OnTabSelectListener tabListener) {
        listener = tabListener;
    }

    public void setSelectTab(int index) {
        selectedIndex = index;
        showIcons();
        if (listener != null) listener.onTabSelect(index);
    }

    private void showIcons() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == selectedIndex ? selectedIcons[i] : normalIcons[i]);
            getChildAt(i).setSelected(i == selectedIndex);
        }
    }
}
