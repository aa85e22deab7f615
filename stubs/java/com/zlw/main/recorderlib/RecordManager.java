/*
 * Stand-in for the ZlwAudioRecorder library: records 16-bit mono PCM from AudioRecord into a WAV
 * (or raw PCM) file in the set folder; stop finishes the file and reports it on the main thread.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    public static final int SAMPLE_RATE = 16000;
    private static final RecordManager instance = new RecordManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.WAV;
    private String recordDir;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private volatile boolean recording;
    private Thread thread;

    public static RecordManager getInstance() {
        return instance;
    }

    /**
     * showLog is ignored in this stub and nothing is logged, while the library uses it to switch
     * its own logging on.
     */
    public void init(Application application, boolean showLog) {
        recordDir = application.getExternalFilesDir(null) + "/Record/";
    }

    public void changeFormat(RecordConfig.RecordFormat recordFormat) {
        format = recordFormat;
    }

    public void changeRecordDir(String dir) {
        recordDir = dir;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public synchronized void start() {
        if (recording) return;
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
        // Any format other than WAV is saved as raw PCM under a .pcm name in this stub, while the
        // library encodes its MP3 format to an MP3 file.
        File file = new File(recordDir, "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date())
                + (format == RecordConfig.RecordFormat.WAV ? ".wav" : ".pcm"));
        recording = true;
        notifyState(RecordHelper.RecordState.RECORDING);
        thread = new Thread(() -> record(audioRecord, file));
        thread.start();
    }

    public synchronized void stop() {
        if (!recording) return;
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void record(AudioRecord audioRecord, File file) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        try {
            audioRecord.startRecording();
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) pcm.write(buffer, 0, read);
            }
            audioRecord.stop();
            audioRecord.release();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (format == RecordConfig.RecordFormat.WAV) out.write(wavHeader(pcm.size()));
                pcm.writeTo(out);
            }
            mainHandler.post(() -> {
                notifyState(RecordHelper.RecordState.FINISH);
                if (resultListener != null) resultListener.onResult(file);
            });
        } catch (IOException | RuntimeException e) {
            mainHandler.post(() -> {
                if (stateListener != null) stateListener.onError(e.toString());
            });
        }
    }

    private void notifyState(RecordHelper.RecordState state) {
        if (stateListener != null) stateListener.onStateChange(state);
    }

    /** The 44-byte header of a 16-bit mono PCM WAV file. */
    private static byte[] wavHeader(int dataLength) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataLength);
        return b.array();
    }
}
