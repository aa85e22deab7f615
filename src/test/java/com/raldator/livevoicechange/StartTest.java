/*
 * Drives the splash screen's first-launch notice under Robolectric: agreeing starts MainActivity
 * once and stores the version name under app_version, refusing finishes the splash and stores
 * nothing, a stored matching version skips the notice, and the isApplyInitPermission parameter
 * puts a permission request with code 1315 before MainActivity. launch() must run before notice(),
 * which only reads the latest dialog.
 */
package com.raldator.livevoicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import com.raldator.livevoicechange.activity.MainActivity;
import com.raldator.livevoicechange.activity.SplashActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class StartTest extends AppTest {

    static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(100);
        return splash;
    }

    static androidx.appcompat.app.AlertDialog notice() {
        // Gives null when no dialog was shown; the cast is to the appcompat dialog, not the
        // imported android.app one.
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingToTheNoticeOpensMainOnce() {
        SplashActivity splash = launch();
        androidx.appcompat.app.AlertDialog dialog = notice();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A second read is null, so agreeing started exactly one activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertTrue(App.getInstance().isInit);
        assertEquals(BuildConfig.VERSION_NAME, PreferenceUtil.getString("app_version", ""));
    }

    @Test
    public void refusingTheNoticeClosesTheSplash() {
        SplashActivity splash = launch();
        notice().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles far longer than the 2000 used after agreeing, so a late start of MainActivity
        // would still be caught below.
        idle(11000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", PreferenceUtil.getString("app_version", ""));
    }

    @Test
    public void whenTheParameterSaysSoAgreeingAsksForPermissionsFirst() {
        BFYConfig.putOtherParam("isApplyInitPermission", "true");
        try {
            SplashActivity splash = launch();
            notice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(2000);
            // An intent was started, but it names no component, so MainActivity waits for the
            // permission answer.
            assertNull(shadowOf(splash).getNextStartedActivity().getComponent());
            var request = shadowOf(splash).getLastRequestedPermission();
            assertEquals(1315, request.requestCode);
            shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // The third result is 0 (granted) and the first two are -1 (denied); with
            // READ_PHONE_STATE also granted in the shadow, the app records PhoneState and goes on
            // to MainActivity.
            splash.onRequestPermissionsResult(1315, request.requestedPermissions, new int[]{-1, -1, 0});
            idle(2000);
            assertTrue(PreferenceUtil.getBoolean("PhoneState", false));
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            BFYConfig.putOtherParam("isApplyInitPermission", "");
        }
    }

    @Test
    public void aLaterLaunchSkipsTheNotice() {
        // A stored version equal to the build's own marks the notice as already agreed to.
        PreferenceUtil.put("app_version", BuildConfig.VERSION_NAME);
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        idle(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
