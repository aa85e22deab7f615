package com.raldator.livevoicechange;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Robolectric keeps static fields (the app's, the event bus) from one test to the next, and the
 * app's fast-click checks read the wall clock: the bus is made anew and the last-click times are
 * cleared before each test and each tap.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Before
    public void clearClickTimes() throws ReflectiveOperationException {
        resetClickTimes();
    }

    private static void resetClickTimes() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{BaseActivity.class, BaseFragment.class}) {
            Field field = c.getDeclaredField("lastClickTime");
            field.setAccessible(true);
            field.setLong(null, 0L);
        }
    }

    /** The text of the latest toast, which the toast library shows in a view of its own. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a view of the activity's window, as a person would, well apart from the last tap. */
    public static void tap(Activity activity, int id) {
        try {
            resetClickTimes();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        activity.getWindow().getDecorView().findViewById(id).performClick();
        idle(600);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
