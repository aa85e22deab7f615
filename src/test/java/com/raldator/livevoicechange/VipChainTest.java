/*
 * Exercises the first tab of MainActivity: three rewarded views that grant a 90-day VIP, closing
 * the chain at its second step, the recording entry's rationale and permission request, the
 * voice-pack and education entries, the splash ad after a return from the background, and an
 * expired VIP turned off at start. Rewards come only from BFYAdMethod's setRewardGranted flag,
 * which the @After method clears so a granted reward cannot carry into the next test.
 */
package com.raldator.livevoicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bfy.adlibrary.BFYAdMethod;
import com.raldator.educationofficialdoc.ui.EducationOfficialDocActivity;
import com.raldator.livevoicechange.activity.HomeActivity;
import com.raldator.livevoicechange.activity.MainActivity;
import com.raldator.livevoicechange.activity.SplashAdActivity;
import com.raldator.livevoicechange.activity.VoicesActivity;
import com.raldator.livevoicechange.utils.DateUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class VipChainTest extends AppTest {

    @After
    public void noReward() {
        BFYAdMethod.setRewardGranted(false);
    }

    @Test
    public void threeRewardedViewsGrantVip() {
        MainActivity main = MainScreenTest.openTab(0);
        TextView instr = main.findViewById(R.id.tv_vip_instr);
        assertEquals(main.getString(R.string.unlock_vip_card_get_all_voice), instr.getText().toString());
        tap(main, R.id.tv_free_get);
        tap(main, R.id.btn_get_pro);
        // With no reward granted, showRewardVideoAd only calls OnClose, so the app toasts this and
        // the dialog holding btn_get_pro stays open.
        assertEquals("未看完，不能获得奖励", toastText());
        assertNotNull(main.getWindow().getDecorView().findViewById(R.id.btn_get_pro));

        BFYAdMethod.setRewardGranted(true);
        // Three rewarded views in a row; after them the dialog holding btn_get_pro is gone.
        for (int view = 0; view < 3; view++) tap(main, R.id.btn_get_pro);
        idle(1000);
        assertNull(main.getWindow().getDecorView().findViewById(R.id.btn_get_pro));
        assertTrue(PreferenceUtil.getBoolean("is_vip", false));
        // The expiry is now in seconds plus 90 × 24 × 3600 = 7,776,000 s, shown as a yyyy-MM-dd
        // date.
        assertEquals("有效期至：" + DateUtils.convertToString(System.currentTimeMillis() / 1000 + 90L * 24 * 3600, "yyyy-MM-dd"),
                instr.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_free_get).getVisibility());
    }

    @Test
    public void closingStepTwoOffersTheOtherWay() {
        MainActivity main = MainScreenTest.openTab(0);
        BFYAdMethod.setRewardGranted(true);
        tap(main, R.id.tv_free_get);
        tap(main, R.id.btn_get_pro);
        // One rewarded view before this close and two after it still reach VIP, so closing step
        // two keeps the count and brings back a btn_get_pro to tap.
        tap(main, R.id.iv_data_error_close);
        idle(1000);
        tap(main, R.id.btn_get_pro);
        idle(1000);
        tap(main, R.id.btn_get_pro);
        assertTrue(PreferenceUtil.getBoolean("is_vip", false));
    }

    @Test
    public void recordEntryAsksPermissionsThenOpensHome() {
        MainActivity main = MainScreenTest.openTab(0);
        tap(main, R.id.iv_bs);
        // The rationale dialog comes first; only its positive button leads to the system request
        // read below.
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("存储权限：用于缓存录音文件。\n录音权限：用于录取声音信息。",
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        var request = shadowOf(main).getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        // All three permissions are granted both in the shadow application and in the result
        // array; that is what makes MainActivity open HomeActivity.
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsOnlyToast() {
        MainActivity main = MainScreenTest.openTab(0);
        tap(main, R.id.iv_bs);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        var request = shadowOf(main).getLastRequestedPermission();
        // Every result is -1 (denied), so the app only toasts the settings hint; the check below
        // allows either no start or one whose intent names no component.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});
        assertEquals("请到系统设置中开启相关权限！", toastText());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null);
    }

    @Test
    public void packsAndEducationEntries() {
        MainActivity main = MainScreenTest.openTab(0);
        tap(main, R.id.iv_zy);
        assertEquals(VoicesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.iv_wa);
        Intent education = shadowOf(main).getNextStartedActivity();
        assertEquals(EducationOfficialDocActivity.class.getName(), education.getComponent().getClassName());

        // Building the activity from the intent that iv_wa started gives it whatever extras
        // MainActivity put there.
        EducationOfficialDocActivity doc = Robolectric.buildActivity(EducationOfficialDocActivity.class, education).setup().get();
        assertEquals(View.VISIBLE, doc.findViewById(R.id.csl_error).getVisibility());
        assertTrue((doc.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        doc.findViewById(R.id.ivBack).performClick();
        assertTrue(doc.isFinishing());
    }

    @Test
    public void returningFromBackgroundShowsTheSplashAd() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        // This first stay in the background lasts far less than 700 ms of wall-clock time, so the
        // return must not start SplashAdActivity.
        controller.pause().stop();
        idle(300);
        controller.restart().resume();
        idle(300);
        assertNull("no ad within 700 ms", shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop();
        idle(2000);
        sleep(800); // the 700 ms rule reads the wall clock
        controller.restart().resume();
        idle(300);
        Intent ad = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());
        SplashAdActivity splashAd = Robolectric.buildActivity(SplashAdActivity.class, ad).setup().get();
        idle(100);
        // showSplashAd posts OnClose at once, so the ad screen is already finishing after a short
        // idle.
        assertTrue(splashAd.isFinishing());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test rather than cutting the 800 ms wait short.
            throw new AssertionError(e);
        }
    }

    @Test
    public void anExpiredVipIsTurnedOffAtStart() {
        PreferenceUtil.put("is_vip", true);
        // buy_time is in seconds: 91 × 24 × 3600 = 7,862,400 s back is one day past the 90-day
        // term, so the start check clears is_vip and shows tv_free_get again.
        PreferenceUtil.put("buy_time", System.currentTimeMillis() / 1000 - 91L * 24 * 3600);
        MainActivity main = MainScreenTest.openTab(0);
        assertFalse(PreferenceUtil.getBoolean("is_vip", true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_free_get).getVisibility());
    }
}
