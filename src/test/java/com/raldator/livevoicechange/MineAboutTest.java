/*
 * Covers the saved-voices list on the third tab (order, playback, save prompt, delete) and the
 * about screen (hidden version burst, update check, privacy tag, outgoing pages). Rows go straight
 * into the database through DBMgr.saveVoice before the screen opens. The list helper lays the
 * RecyclerView out by hand so its view holders exist to be read and tapped.
 */
package com.raldator.livevoicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jpeng.jptabbar.JPTabBar;
import com.raldator.livevoicechange.activity.AboutActivity;
import com.raldator.livevoicechange.activity.MainActivity;
import com.raldator.livevoicechange.db.DBMgr;
import com.raldator.livevoicechange.utils.MediaUtil;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class MineAboutTest extends AppTest {

    @After
    public void noPrivacyChange() {
        // Configuration params are static and outlive a test, so the value the privacy test sets
        // is put back after every test.
        BFYConfig.putOtherParam("PrivacyPolicy", "");
    }

    private static RecyclerView list(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // Robolectric does not lay the list out by itself, so without this step
        // findViewHolderForAdapterPosition returns null. The helper is called again after each
        // delete to bind the rows anew.
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String sort(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_voice_sort)).getText().toString();
    }

    @Test
    public void savedVoicesListNewestFirstAcrossARestartAndDeleteRemovesThem() throws Exception {
        DBMgr.saveVoice(0, "我的语音", "", "/a.wav", "3", "萌妹");
        // The two saves are a second apart so their save times differ, and the later row must list
        // first.
        Thread.sleep(1000);
        DBMgr.saveVoice(0, "我的语音", "", "/b.wav", "5", "大叔");
        // Running the application's onCreate again acts as a restart, and the rows must still be
        // there afterwards.
        RuntimeEnvironment.getApplication().onCreate();

        MainActivity main = MainScreenTest.openTab(2);
        RecyclerView list = list(main);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("大叔", sort(list, 0));
        // The stored length "5" is shown followed by two apostrophes.
        assertEquals("5''", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sound_count)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        idle(100);
        // Deleting the newest row leaves the older one at position 0.
        list = list(main);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("萌妹", sort(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        idle(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_record).getVisibility());
        assertEquals(0, DBMgr.getAllMyVoices().size());
    }

    @Test
    public void aRowPlaysItsVoice() {
        // Gives the shadow player a 3000 ms clip for /a.wav, so preparing that path succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/a.wav"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        DBMgr.saveVoice(0, "我的语音", "", "/a.wav", "3", "萌妹");
        MainActivity main = MainScreenTest.openTab(2);
        list(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_sound).performClick();
        assertTrue(MediaUtil.getInstances().isPlaying());
        assertEquals(DataSource.toDataSource("/a.wav"), shadowOf(MediaUtil.getInstances()).getDataSource());
    }

    @Test
    public void theSavePromptIsAskedOnce() {
        DBMgr.saveVoice(0, "我的语音", "", "/a.wav", "3", "萌妹");
        MainActivity main = MainScreenTest.openTab(2);
        // This is the row's save button; the same view is tapped twice.
        View save = list(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_download);
        save.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the save and its toast looper time to run after the prompt is accepted.
        idle(1600);
        assertEquals("已将语音保存到本机的文件管理", toastText());
        // Clearing the latest dialog means a null result afterwards proves the second tap asked
        // nothing.
        ShadowDialog.reset();
        save.performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void switchingTabsWithAnUnplayedListDoesNotThrow() {
        DBMgr.saveVoice(0, "我的语音", "", "/a.wav", "3", "萌妹");
        MainActivity main = MainScreenTest.openTab(2);
        ((JPTabBar) main.findViewById(R.id.tabbar)).getChildAt(0).performClick();
        idle(100);
        assertTrue(((JPTabBar) main.findViewById(R.id.tabbar)).getChildAt(0).isSelected());
    }

    private static AboutActivity about() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle(100);
        return about;
    }

    @Test
    public void aQuickBurstRevealsTheVersionAndTheUpdateCheckAnswers() {
        AboutActivity about = about();
        TextView version = about.findViewById(R.id.tvVersionCode);
        assertEquals(View.INVISIBLE, version.getVisibility());
        // Six taps in a row, with no wall-clock gap between them, reveal the version.
        for (int i = 0; i < 6; i++) about.findViewById(R.id.cl_about).performClick();
        assertEquals(View.VISIBLE, version.getVisibility());
        assertEquals("版本 2.11401.4/3.0.0_3.2.3", version.getText().toString());
        // tap clears the fast-click guard, so this tap counts straight after the burst.
        tap(about, R.id.push_update);
        assertEquals("已是最新版本", toastText());
    }

    @Test
    public void aSlowTapResetsTheBurst() throws Exception {
        AboutActivity about = about();
        for (int i = 0; i < 4; i++) about.findViewById(R.id.cl_about).performClick();
        // A real 450 ms pause between two bursts of four resets the count, so eight taps in all
        // still leave the version hidden.
        Thread.sleep(450);
        for (int i = 0; i < 4; i++) about.findViewById(R.id.cl_about).performClick();
        assertEquals(View.INVISIBLE, about.findViewById(R.id.tvVersionCode).getVisibility());
    }

    @Test
    public void thePrivacyTagShowsOnlyWhileTheStoredValueDiffers() {
        assertEquals(View.GONE, about().findViewById(R.id.viewTag).getVisibility());
        // A stored value that differs from the app's makes the tag show. After the privacy page
        // opens, pausing and resuming refreshes the screen and the tag hides again.
        BFYConfig.putOtherParam("PrivacyPolicy", "2");
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.viewTag).getVisibility());
        tap(about, R.id.push_privacy);
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(BFYMethod.PRIVACY_URL, page.getDataString());
        controller.pause().resume();
        assertEquals(View.GONE, about.findViewById(R.id.viewTag).getVisibility());
    }

    @Test
    public void contactAndNotesGoBack() {
        AboutActivity about = about();
        // For contact, the test checks only that some page starts. Terms of use opens the
        // agreement address, and pop_icon closes the screen.
        tap(about, R.id.push_contact);
        Intent contact = shadowOf(about).getNextStartedActivity();
        assertNotNull(contact);
        tap(about, R.id.push_termsofuse);
        assertEquals(BFYMethod.USER_AGREEMENT_URL, shadowOf(about).getNextStartedActivity().getDataString());
        tap(about, R.id.pop_icon);
        assertTrue(about.isFinishing());
    }
}
