/*
 * Checks the voice-pack screens against the local VoiceServer started before each test: a pack's
 * list and clip lengths, refreshing lengths on a bundle event, a download after a rewarded view,
 * the ad tip that holds back a download without VIP, and sharing a clip's URL. luoli() is the
 * common path: it registers a 2.5 s length for each of the ten clips, opens 萝莉专属 from row 11 of
 * VoicesActivity's 20-item grid, holds each MediaPlayer creation on a latch until the list shows
 * its placeholder, then waits for the lengths stored under the keys luoli.json0 to luoli.json9.
 */
package com.raldator.livevoicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bfy.adlibrary.BFYAdMethod;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.raldator.livevoicechange.activity.MainActivity;
import com.raldator.livevoicechange.activity.VoiceDetailActivity;
import com.raldator.livevoicechange.activity.VoicesActivity;
import com.raldator.livevoicechange.utils.DownloadUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import localserver.VoiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VoicePacksTest extends AppTest {

    @Before
    public void voiceServer() throws Exception {
        VoiceServer.start();
    }

    @After
    public void noReward() {
        BFYAdMethod.setRewardGranted(false);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Laying out in a 1000×4000 box binds the rows the tests read, such as row 11 of the grid;
        // a row without a view holder would make text() throw a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** The pack list of 萝莉专属, after its clip lengths are read: each clip is said to last 2.5 s. */
    private static VoiceDetailActivity luoli() throws Exception {
        for (int i = 1; i <= 10; i++) {
            // Each clip is registered as 2500 ms long, which the list shows rounded up to "3 ”".
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:18080/voice/luoli/" + i + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(2500, 0));
        }
        VoicesActivity voices = Robolectric.buildActivity(VoicesActivity.class).setup().get();
        idle(100);
        RecyclerView grid = laidOut(voices.findViewById(R.id.recyclerview));
        assertEquals(20, grid.getAdapter().getItemCount());
        assertEquals("萝莉专属", text(grid, 11, R.id.tv_name));
        assertEquals("10个语音", text(grid, 11, R.id.tv_number));
        grid.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent detail = shadowOf(voices).getNextStartedActivity();
        CountDownLatch shown = new CountDownLatch(1); // the lengths are read once the list is shown
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            try {
                // Blocks each new MediaPlayer for up to 5 s until shown is counted down, so no
                // length is read before the placeholder check.
                shown.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the catch cleared, leaving it for the thread's
                // owner.
                Thread.currentThread().interrupt();
            }
        });
        VoiceDetailActivity activity = Robolectric.buildActivity(VoiceDetailActivity.class, detail).setup().get();
        idle(100);
        assertEquals("读取中...", text(laidOut(activity.findViewById(R.id.recyclerView)), 0, R.id.tv_sound_count));
        shown.countDown();
        // Polls up to 100 × 20 ms = 2 s for luoli.json9, the tenth clip's stored length, as the
        // sign that reading reached the last clip.
        for (int i = 0; i < 100 && PreferenceUtil.getString("luoli.json9", "").isEmpty(); i++) Thread.sleep(20);
        Thread.sleep(100); // the reading thread refreshes the list right after the last length
        idle(100);
        return activity;
    }

    @Test
    public void aPackListsItsVoicesWithTheirLengths() throws Exception {
        MainActivity main = MainScreenTest.openTab(0);
        VoiceDetailActivity detail = luoli();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_free_get).getVisibility());
        assertEquals("萝莉专属", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = laidOut(detail.findViewById(R.id.recyclerView));
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("萝莉专属1", text(list, 0, R.id.tv_name));
        assertEquals("3 ”", text(list, 0, R.id.tv_sound_count));
    }

    @Test
    public void onlyABundleEventRefreshesTheLengths() throws Exception {
        VoiceDetailActivity detail = luoli();
        RecyclerView list = laidOut(detail.findViewById(R.id.recyclerView));
        // Overwrites the first clip's stored length; a null payload leaves the row at 3 ”, while
        // an empty Bundle makes the list reread it as 9 ”.
        PreferenceUtil.put("luoli.json0", "9 ”");
        detail.postEventBus(2, null);
        idle(100);
        assertEquals("3 ”", text(laidOut(list), 0, R.id.tv_sound_count));
        detail.postEventBus(2, new Bundle());
        idle(100);
        assertEquals("9 ”", text(laidOut(list), 0, R.id.tv_sound_count));
    }

    /** The host's part: Robolectric binds no service by itself, so FileDownloader's is bound here. */
    private static void bindDownloadService() {
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        // Registers the binder under the separate-process service's ComponentName, so the app's
        // bindService reaches this in-process instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class), binder);
    }

    @Test
    public void downloadSavesTheServedClipAfterARewardedView() throws Exception {
        App.getInstance().initAllSdk();
        bindDownloadService();
        VoiceDetailActivity detail = luoli();
        RecyclerView list = laidOut(detail.findViewById(R.id.recyclerView));
        // Row 2 is the third clip, hence the saved name ending in 萝莉专属3.mp3.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_download).performClick();
        idle(100);
        BFYAdMethod.setRewardGranted(true);
        tap(detail, R.id.rtl_get);
        File downloads = new File(detail.getExternalFilesDir(null), "Downloads");
        // Polls up to 200 rounds of 20 ms sleep plus 20 ms idle for the save toast, as the
        // download completes off the main thread.
        for (int i = 0; i < 200 && (toastText() == null || !toastText().startsWith("已保存的目录")); i++) {
            Thread.sleep(20);
            idle(20);
        }
        File[] files = downloads.listFiles((d, n) -> n.endsWith("萝莉专属3.mp3"));
        assertEquals(1, files.length);
        assertEquals("已保存的目录" + files[0].getAbsolutePath(), toastText());
        // The file the server gives for this .mp3 path begins with the RIFF tag, so these four
        // bytes show the body was saved, not just the name.
        assertEquals("RIFF", new String(Files.readAllBytes(files[0].toPath()), 0, 4));

        // Called directly with m4a as the second argument, the saved file ends in m4a.m4a, so that
        // name gets the .m4a extension appended.
        DownloadUtils.download(detail, "m4a", "http://localhost:18080/voice/luoli/1.aac");
        for (int i = 0; i < 200 && downloads.listFiles((d, n) -> n.endsWith("m4a.m4a")).length == 0; i++) Thread.sleep(20);
        assertEquals(1, downloads.listFiles((d, n) -> n.endsWith("m4a.m4a")).length);
    }

    @Test
    public void withoutVipADownloadWaitsForTheAdTip() throws Exception {
        VoiceDetailActivity detail = luoli();
        RecyclerView list = laidOut(detail.findViewById(R.id.recyclerView));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_download).performClick();
        idle(100);
        tap(detail, R.id.rtl_get);
        assertEquals("未看完，不能获得奖励", toastText());
        assertTrue(detail.getWindow().getDecorView().findViewById(R.id.rtl_get) != null);
        // listFiles gives null when Downloads does not exist, so not even the folder was created.
        assertNull(new File(detail.getExternalFilesDir(null), "Downloads").listFiles());
        tap(detail, R.id.iv_close);
        idle(1100);
        assertNull(detail.getWindow().getDecorView().findViewById(R.id.rtl_get));
    }

    @Test
    public void shareOpensTheChooserWithTheClip() throws Exception {
        // With is_vip already set, the share tap opens the chooser directly.
        PreferenceUtil.put("is_vip", true);
        VoiceDetailActivity detail = luoli();
        RecyclerView list = laidOut(detail.findViewById(R.id.recyclerView));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is row 0's clip URL on the local server, not a file.
        assertEquals("http://localhost:18080/voice/luoli/1.mp3", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
