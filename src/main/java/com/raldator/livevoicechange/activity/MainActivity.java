/*
 * Main screen that hosts three tab fragments under a bottom tab bar and switches between them by
 * hiding and showing them in one container. On creation it refreshes the stored VIP flag from an
 * expiry time, starts crash reporting and FMOD, places the first fragment and builds the tab bar.
 * On a normal launch it then shows a full-screen video ad to non-VIP users. Tab selection drives
 * toggleFragment, which keeps lastSelectedPosition in step with the visible fragment, and back
 * must be pressed twice within one second to leave.
 */
package com.raldator.livevoicechange.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raldator.livevoicechange.App;
import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.fragment.BzFragment;
import com.raldator.livevoicechange.fragment.MineFragment;
import com.raldator.livevoicechange.fragment.VoiceHomeFragment;
import com.raldator.livevoicechange.fragment.WnlFragment;
import com.raldator.livevoicechange.utils.CommonUtil;
import com.raldator.livevoicechange.utils.DateUtils;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import org.fmod.FMOD;

public class MainActivity extends BaseActivity {
    private VoiceHomeFragment homeFragment;
    private BzFragment bzFragment;
    private WnlFragment wnlFragment;
    private MineFragment mineFragment;
    private FragmentManager fm;
    /**
     * Index into fragments of the one currently shown; it starts at 0, which is the fragment
     * initFragment places first.
     */
    private int lastSelectedPosition = 0;
    private long backPressedlastTime;
    @BindView(R.id.tabbar)
    JPTabBar jpTabBar;

    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // has_record is also set false in onDestroy, so it starts false on every launch.
        PreferenceUtil.put("has_record", false);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        long vipLimitTime = DateUtils.vipLimitTime();
        // The clock is turned into seconds before comparing. With a limit of 1,700,000,000 and a
        // clock of 1,700,000,500,000 ms (1,700,000,500 s), is_vip becomes false; an equal value
        // still counts as VIP.
        if (System.currentTimeMillis() / 1000 > vipLimitTime  ) {
            PreferenceUtil.put("is_vip", false);
        } else {
            PreferenceUtil.put("is_vip", true);
        }
        FMOD.init(this);
        setSwipeBackEnable(false);
        ImmersionBar.hideStatusBar(getWindow()); //隐藏状态栏
        // The fragment list must exist before the tab listener can call toggleFragment, so
        // fragments are set up before the tab bar.
        initFragment();
        createTabbar();
        initIntoType();
        jpTabBar.setSelectTab(1);
    }

    private void initIntoType() {
        // Only appNotifyType 0 counts as a normal start and gets the ad; the field is reset to 0
        // afterwards whatever its value was.
        if (App.appNotifyType == 0) {
            Log.e("hhc", "用户正常启动进入");
            showNewInsertAd();
        }
        App.appNotifyType = 0;
    }
    private void showNewInsertAd() {
        // VIP users see no full-screen ad, and the callback ignores close, reward and error
        // events.
        if (!CommonUtil.isVip()) { //vip 不展示
            BFYAdMethod.showFullScreenVideoAd(this,BFYConfig.getAdServer(),BFYConfig.getOtherParamsForKey("adJson",""),new FullScreenVideoAdCallback() {
                @Override
                public void OnClose() {

                }

                @Override
                public void onRewardSuccessShow() {

                }

                @Override
                public void error(boolean jilixiazai, String slotid, int errorCode) {

                }
            });

        }
    }
    /**
     * 创建tabbar
     */
    private void createTabbar() {
        // Three normal and three selected icons give three tabs, matching the three fragments
        // getFragments returns, in the same order.
        jpTabBar.setNormalIcons(R.mipmap.ic_main_first_normal, R.mipmap.ic_main_third_normal,
                R.mipmap.ic_main_four_normal).setSelectedIcons(R.mipmap.ic_main_first_select, R.mipmap.ic_main_third_select, R.mipmap.ic_main_four_select)
                .generate();
        jpTabBar.setTabListener(new OnTabSelectListener() {
            @Override
            public boolean onInterruptSelect(int index) {
                return false;
            }

            @Override
            public void onTabSelect(int index) {
                toggleFragment(index);
            }
        });
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        fragments = getFragments();
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_main, fragments.get(lastSelectedPosition));
        ft.commit();
    }

    /**
     * 底部导航切换
     */
    private void toggleFragment(int position) {
        // Event 4 is posted only when the tab actually changes, not when the current tab is picked
        // again.
        if (position != lastSelectedPosition) {
            postEventBus(4, null);
        }
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fragments.get(position);
        // A fragment is added to fl_main the first time its tab is picked and only shown
        // afterwards, so switching tabs never recreates it.
        if (fragment.isAdded()) {
            transaction.hide(fragments.get(lastSelectedPosition)).show(fragment);
        } else {
            transaction.hide(fragments.get(lastSelectedPosition)).add(R.id.fl_main, fragment);
        }
        // Allowing state loss lets the switch commit even after the activity state has been saved.
        transaction.commitAllowingStateLoss();
        lastSelectedPosition = position;
    }

    /**
     * The fragment fields are created lazily and then reused, so repeated calls return the same
     * instances. The list holds home, wnl and mine in tab order.
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (homeFragment == null){
            homeFragment = new VoiceHomeFragment();
        }
        if (bzFragment == null){
            bzFragment = new BzFragment();
        }
        if (wnlFragment == null) {
            wnlFragment = new WnlFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        fragments.add(homeFragment);
        fragments.add(wnlFragment);
        fragments.add(mineFragment);
        return fragments;
    }


    @Override
    public void onBackPressed() {
        // A first press at time t records t and shows the hint. A second press at t+600 ms exits,
        // while one at t+1500 ms shows the hint again and restarts the window.
        if (System.currentTimeMillis() - backPressedlastTime < 1000) {
            super.onBackPressed();
        } else {
            backPressedlastTime = System.currentTimeMillis();
            ToastUtils.showLong("再按一次退出");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceUtil.put("has_record", false);
    }
}
