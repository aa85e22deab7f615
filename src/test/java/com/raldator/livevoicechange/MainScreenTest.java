/*
 * Checks the main screen's tab bar, its double-back exit and its VIP expiry. It also gives other
 * tests open, openTab and shown, which build the screen, let its start-up work run for a short
 * stretch of looper time, and find the fragment on view.
 */
package com.raldator.livevoicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jpeng.jptabbar.JPTabBar;
import com.raldator.livevoicechange.activity.MainActivity;
import com.raldator.livevoicechange.fragment.MineFragment;
import com.raldator.livevoicechange.fragment.VoiceHomeFragment;
import com.raldator.livevoicechange.fragment.WnlFragment;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTest {

    static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    /** The main screen with one of its tabs tapped. */
    static MainActivity openTab(int index) {
        MainActivity main = open();
        ((JPTabBar) main.findViewById(R.id.tabbar)).getChildAt(index).performClick();
        // Lets any work the tab switch posts run before callers inspect the screen.
        idle(600);
        return main;
    }

    static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The visible tab is the first fragment that is added and not hidden; the method
            // returns null if there is none.
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void tabsSwapTheThreeScreens() {
        MainActivity main = open();
        // The screen opens on WnlFragment. The test then leaves it for tab indices 0 and 2.
        assertTrue(shown(main) instanceof WnlFragment);
        JPTabBar tabBar = main.findViewById(R.id.tabbar);
        tabBar.getChildAt(0).performClick();
        idle(100);
        assertTrue(shown(main) instanceof VoiceHomeFragment);
        tabBar.getChildAt(2).performClick();
        idle(100);
        assertTrue(shown(main) instanceof MineFragment);
        assertTrue(tabBar.getChildAt(2).isSelected());
        assertFalse(tabBar.getChildAt(0).isSelected());
    }

    @Test
    public void twoBacksWithinASecondExit() {
        MainActivity main = open();
        // The first back only arms the exit, and a second back right after it finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void vipFollowsTheNinetyDayLimit() {
        long now = System.currentTimeMillis() / 1000;
        // buy_time is stored in seconds. A purchase 89 days back must keep is_vip, and one 91 days
        // back must clear it, each read on a fresh open. The getBoolean defaults are set opposite
        // to the expected value, so a missing key fails the check.
        PreferenceUtil.put("buy_time", now - 89L * 24 * 3600);
        open();
        assertTrue(PreferenceUtil.getBoolean("is_vip", false));
        PreferenceUtil.put("buy_time", now - 91L * 24 * 3600);
        open();
        assertFalse(PreferenceUtil.getBoolean("is_vip", true));
    }
}
