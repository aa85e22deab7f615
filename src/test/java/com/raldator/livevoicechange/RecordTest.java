/*
 * Tests the hold-to-record screen end to end. A fake microphone feeds AudioRecord a 440 Hz tone
 * paced to real time, and a listener on AudioTrack collects every byte played. Each test opens
 * HomeActivity, mostly as a VIP through record, and holds the button through hold. It then checks
 * the WAV files under Records, the stored rows and the views. Recording and playback run off the
 * main thread, so the tests mix real sleeps, which let that audio run, with looper idling, which
 * drives the screen's timers.
 */
package com.raldator.livevoicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.livevoicechange.activity.HomeActivity;
import com.raldator.livevoicechange.bean.VoicesInfo;
import com.raldator.livevoicechange.db.DBMgr;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The test plays the microphone's part: AudioRecord hears a 440 Hz tone, at the pace of real time. */
public class RecordTest extends AppTest {
    /**
     * The playback thread writes these bytes and the test reads them, so both sides lock on the
     * stream.
     */
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        synchronized (played) {
            played.write(data, 0, data.length);
        }
    };
    private ActivityController<HomeActivity> screen;
    private HomeActivity home;

    @Before
    public void microphone() {
        // A one-element array lets the anonymous source advance the sample counter, so the tone
        // runs on unbroken from one read to the next.
        final long[] sample = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                ByteBuffer b = ByteBuffer.wrap(buffer, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < size / 2; i++) b.putShort((short) (10000 * Math.sin(2 * Math.PI * 440 * sample[0]++ / 16000)));
                try {
                    // Paces reads to real time. size bytes hold size / 2 samples, which last size
                    // / 2 / 16 ms at 16 kHz, that is size / 32 ms; for example, 3200 bytes take
                    // 100 ms.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size - size % 2;
            }
        });
        ShadowAudioTrack.addAudioDataListener(listener);
    }

    @After
    public void quiet() {
        ShadowAudioTrack.removeAudioDataListener(listener);
        // Stops any playback so it does not write into the next test.
        VoiceTools.pauseVoice();
    }

    private void press(int action) {
        View record = home.findViewById(R.id.iv_record_action);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /** Opens the record screen as a VIP and records for the given (fake) seconds. */
    private void record(int seconds) throws InterruptedException {
        PreferenceUtil.put("is_vip", true);
        screen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = screen.get();
        idle(100);
        hold(seconds);
    }

    /** Holds the record button for the given (fake) seconds and releases it. */
    private void hold(int seconds) throws InterruptedException {
        press(MotionEvent.ACTION_DOWN);
        // Gives the recording thread real time to start reading before the screen's timer is
        // driven forward.
        Thread.sleep(400);
        // The screen's seconds count follows looper time, while the samples follow real time,
        // which is why the file checks below are loose.
        idle(seconds * 1000L + 100);
        press(MotionEvent.ACTION_UP);
        idle(1100);
    }

    static short[] samples(File wav) throws Exception {
        byte[] bytes = Files.readAllBytes(wav.toPath());
        // Skips the 44-byte canonical header; each sample is two little-endian bytes.
        short[] s = new short[(bytes.length - 44) / 2];
        ByteBuffer.wrap(bytes, 44, bytes.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    private File recordings() {
        return new File(home.getExternalFilesDir(null), "Records");
    }

    @Test
    public void holdAndReleaseRecordsAWav() throws Exception {
        record(2);
        File[] files = recordings().listFiles((d, n) -> n.startsWith("record_") && n.endsWith(".wav"));
        assertEquals(1, files.length);
        assertEquals("RIFF", new String(Files.readAllBytes(files[0].toPath()), 0, 4));
        // The file must hold more than 1600 samples, which is 0.1 s at 16 kHz, while only about
        // 0.4 s of real time passes during the hold.
        assertTrue(samples(files[0]).length > 1600);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_record_save).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_record_action).getVisibility());
        assertEquals("2 ''", ((TextView) home.findViewById(R.id.tv_sound_count)).getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void pickingAnEffectPlaysTheChangedRecording() throws Exception {
        record(2);
        RecyclerView effects = home.findViewById(R.id.recyclerView);
        effects.measure(0, 0);
        effects.layout(0, 0, 2000, 400);
        // Position 4 is expected to play two thirds of the samples, as type 4 does in EffectsTest.
        // The wide layout makes sure that holder gets bound.
        effects.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle(600);
        File wav = recordings().listFiles((d, n) -> n.startsWith("record_"))[0];
        int recorded = samples(wav).length;
        // Waits up to about 2 s until the bytes played reach two thirds of the recording's bytes,
        // less a small slack. For example, 32000 samples give 64000 bytes and a target near 42665.
        // A further 100 ms then covers the tail.
        for (int i = 0; i < 100 && played.size() < recorded * 2 / 1.5 - 2; i++) Thread.sleep(20);
        Thread.sleep(100);
        synchronized (played) {
            assertEquals(recorded / 3 * 2, played.size() / 2, 2);
        }

        // The save must finish, shown by its toast, before the second hold records another clip on
        // the same screen.
        home.findViewById(R.id.iv_record_save).performClick();
        for (int i = 0; i < 100 && !"已保存到我的语音".equals(toastText()); i++) {
            Thread.sleep(20);
            idle(10);
        }
        hold(2);
        File[] records = recordings().listFiles((d, n) -> n.startsWith("record_"));
        Arrays.sort(records); // named by the second they began, so the last is the newest
        File second = records[records.length - 1];
        synchronized (played) {
            played.reset();
        }
        // Tapping the length replays the newest clip at its full sample count.
        home.findViewById(R.id.tv_sound_count).performClick();
        idle(600);
        recorded = samples(second).length;
        for (int i = 0; i < 100 && played.size() < recorded * 2; i++) Thread.sleep(20);
        Thread.sleep(100);
        synchronized (played) {
            assertEquals(recorded, played.size() / 2);
        }
    }

    @Test
    public void thePlayButtonReplaysAndDeleteDiscards() throws Exception {
        record(2);
        File wav = recordings().listFiles((d, n) -> n.startsWith("record_"))[0];
        // played holds two bytes per sample, so half its size must match the file's sample count.
        home.findViewById(R.id.tv_sound_count).performClick();
        idle(600);
        int recorded = samples(wav).length;
        for (int i = 0; i < 100 && played.size() < recorded * 2; i++) Thread.sleep(20);
        synchronized (played) {
            assertEquals(recorded, played.size() / 2);
        }
        // tap clears the fast-click guard so the delete is not ignored. The delete removes the
        // file and returns the screen to the record button.
        tap(home, R.id.iv_delete);
        assertFalse(wav.exists());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_record_action).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_sound).getVisibility());
    }

    @Test
    public void vipGrantedWhileOpenPlaysTheTipsOverlay() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Posts event 2 to the open screen. The overlay shows within 200 ms, and after two more
        // seconds of looper time it gives way to the tips row.
        home.postEventBus(2, "");
        idle(200);
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_show_ad_over_tips).getVisibility());
        idle(2000);
        assertEquals(View.GONE, home.findViewById(R.id.cl_show_ad_over_tips).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_tips).getVisibility());
    }

    @Test
    public void saveLeavesARenamedFileAndAStoredRow() throws Exception {
        record(2);
        home.findViewById(R.id.iv_record_save).performClick();
        for (int i = 0; i < 100 && !"已保存到我的语音".equals(toastText()); i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertEquals("已保存到我的语音", toastText());
        // Saving renames the clip to changedV_ followed by the current year onward and removes the
        // CHANGED_FILE_NAME file. It also stores the absolute path, with sort 原声 and length "2",
        // since no effect was picked.
        File[] saved = recordings().listFiles((d, n) -> n.startsWith("changedV_"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("changedV_" + Calendar.getInstance().get(Calendar.YEAR)));
        assertFalse(new File(recordings(), VoiceTools.CHANGED_FILE_NAME).exists());
        List<VoicesInfo> rows = DBMgr.getAllMyVoices();
        assertEquals(saved[0].getAbsolutePath(), rows.get(0).getPath());
        assertEquals("原声", rows.get(0).getSort());
        assertEquals("2", rows.get(0).getVoiceLength());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_record_action).getVisibility());
    }

    @Test
    public void aPressUnderASecondIsDiscarded() throws Exception {
        // A zero-second hold is only 100 ms of looper time, so the clip is dropped and has_record
        // reads false. Its default of true makes a missing key fail too.
        record(0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_record_action).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_record_save).getVisibility());
        assertFalse(PreferenceUtil.getBoolean("has_record", true));
    }

    @Test
    public void fifteenSecondsStopByThemselves() throws Exception {
        PreferenceUtil.put("is_vip", true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        press(MotionEvent.ACTION_DOWN);
        Thread.sleep(200);
        // With no release, 15.1 s of looper time passes the limit and the screen stops recording
        // on its own. The next 1.1 s lets it finish and show its toast.
        idle(15100);
        idle(1100);
        assertEquals(home.getString(R.string.record_is_end), toastText());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_record_save).getVisibility());
        assertEquals(1, recordings().listFiles((d, n) -> n.startsWith("record_")).length);
    }

    @Test
    public void withoutVipAPressOpensTheTaskDialog() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        press(MotionEvent.ACTION_DOWN);
        press(MotionEvent.ACTION_UP);
        idle(100);
        // btn_get_pro turns up in the activity's window and the recording view stays hidden.
        // listFiles returns null because Records was never made.
        assertNotNull(home.getWindow().getDecorView().findViewById(R.id.btn_get_pro));
        assertEquals(View.GONE, home.findViewById(R.id.rl_recording).getVisibility());
        assertNull(recordings().listFiles((d, n) -> n.startsWith("record_")));
    }
}
