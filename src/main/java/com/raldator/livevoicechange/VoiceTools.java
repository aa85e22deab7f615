/*
 * Reads a 16-bit mono WAV file, applies one effect to its samples, and either saves the result as
 * a new WAV or streams it to an AudioTrack. changeVoice drives the path: it parses the sample rate
 * and samples, applyEffect picks the transform, and write or play finishes the job. The transforms
 * share sampleAt for linear interpolation between samples and clip for turning doubles back into
 * 16-bit values. The static volatile playing field is the one shared state: play sets it, and
 * pauseVoice clears it to stop a playback running on another thread.
 */
package com.raldator.livevoicechange;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The voice effects. A recording is a 16-bit mono PCM WAV file; the effect type is the index into
 * Constants.SOUND_EFFECTS_NAME: 0 original, 1 cute girl (pitch up), 2 uncle (pitch down),
 * 3 thriller (tremolo), 4 funny (faster and higher), 5 ethereal (echo).
 */
public class VoiceTools {
    public static final String CHANGED_FILE_NAME = "changedVoice.wav";
    /**
     * Track of the playback in progress, or null. It is volatile so that a clear made by
     * pauseVoice on one thread is seen by the write loop in play on another.
     */
    private static volatile AudioTrack playing;

    /**
     * Applies effect type to the WAV at path. With save it writes changedVoice.wav beside the
     * recording; otherwise it plays the result and returns when done or paused.
     */
    public static void changeVoice(String path, int type, boolean save) {
        if (path == null) return;
        try {
            byte[] wav = Files.readAllBytes(new File(path).toPath());
            ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            // Bytes 24 to 27 of a canonical WAV header hold the sample rate in little-endian
            // order, and the samples are taken to start right after the 44-byte header.
            int sampleRate = in.getInt(24);
            // Each sample is two bytes, so an odd trailing byte is dropped; for example, a
            // 2045-byte file gives 1000 samples.
            short[] samples = new short[(wav.length - 44) / 2];
            in.position(44);
            in.asShortBuffer().get(samples);
            short[] out = applyEffect(samples, sampleRate, type);
            if (save) {
                // The output goes into the recording's own folder under CHANGED_FILE_NAME and
                // replaces any earlier output there.
                write(new File(new File(path).getParentFile(), CHANGED_FILE_NAME), out, sampleRate);
            } else {
                // This blocks the calling thread until the write loop in play ends.
                play(out, sampleRate);
            }
        } catch (IOException | RuntimeException e) {
            // A missing file, a short header or an AudioTrack failure is logged and the call
            // returns without writing a file or playing anything.
            Log.e("VoiceTools", "changeVoice " + path, e);
        }
    }

    /** Stops a playback in progress. */
    public static void pauseVoice() {
        AudioTrack track = playing;
        if (track != null) {
            // The field is cleared before pause so the loop in play sees the change, stops writing
            // chunks and skips its own stop. play still releases the track.
            playing = null;
            track.pause();
        }
    }

    static short[] applyEffect(short[] samples, int sampleRate, int type) {
        // Unknown types fall to default along with 0, and they get the input array itself back
        // rather than a copy.
        switch (type) {
            case 1:
                return pitchShift(samples, 1.5);
            case 2:
                return pitchShift(samples, 0.7);
            case 3:
                return tremolo(samples, sampleRate);
            case 4:
                return resample(samples, 1.5);
            case 5:
                return echo(samples, sampleRate);
            default:
                return samples;
        }
    }

    /** Plays faster by factor: shorter and higher. */
    private static short[] resample(short[] in, double factor) {
        // With factor 1.5, 3000 samples give 2000, and out[1] reads position 1.5, halfway between
        // in[1] and in[2].
        short[] out = new short[(int) (in.length / factor)];
        for (int i = 0; i < out.length; i++) out[i] = (short) sampleAt(in, i * factor);
        return out;
    }

    /**
     * Changes pitch by factor and keeps the length: overlapping Hann-windowed grains, each read
     * from its own start at the changed speed.
     */
    private static short[] pitchShift(short[] in, double factor) {
        int grain = 1024;
        double[] out = new double[in.length];
        // Grains of 1024 samples move forward 512 at a time, starting at -512 so the first 512
        // outputs also get two overlapping windows. Two of these Hann windows half a grain apart
        // sum to 1, which keeps the level steady.
        for (int start = -grain / 2; start < in.length; start += grain / 2) {
            for (int i = 0; i < grain; i++) {
                int pos = start + i;
                if (pos < 0 || pos >= in.length) continue;
                double window = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / grain);
                // Each grain reads from its own clamped start at factor times the normal speed.
                // With factor 1.5 a grain covers 1536 input samples in 1024 outputs, and reads
                // past the end come back as 0 through sampleAt.
                out[pos] += window * sampleAt(in, Math.max(start, 0) + i * factor);
            }
        }
        return clip(out);
    }

    /** A 6 Hz swell and fade of the loudness. */
    private static short[] tremolo(short[] in, int sampleRate) {
        double[] out = new double[in.length];
        for (int i = 0; i < in.length; i++) {
            // The gain swings between 0.2 and 1.0 six times a second; at 8000 Hz one cycle is
            // about 1333 samples.
            out[i] = in[i] * (0.6 + 0.4 * Math.sin(2 * Math.PI * 6 * i / sampleRate));
        }
        return clip(out);
    }

    /** Three fading repeats a quarter second apart, so the sound rings on after it ends. */
    private static short[] echo(short[] in, int sampleRate) {
        // At 16000 Hz the delay is 4000 samples, and the output grows by 12000 samples, which is
        // three quarters of a second of tail.
        int delay = sampleRate / 4;
        double[] out = new double[in.length + 3 * delay];
        for (int i = 0; i < in.length; i++) {
            // The four weights add up to 1.25, so a loud passage that overlaps its own repeats can
            // go past the 16-bit range, and clip then holds it at the limit.
            out[i] += in[i] * 0.6;
            out[i + delay] += in[i] * 0.35;
            out[i + 2 * delay] += in[i] * 0.2;
            out[i + 3 * delay] += in[i] * 0.1;
        }
        return clip(out);
    }

    private static double sampleAt(short[] in, double pos) {
        int i = (int) pos;
        // At the last sample there is no neighbour to blend with, so that sample is returned as
        // is; any position past the end reads as silence.
        if (i + 1 >= in.length) return i < in.length ? in[i] : 0;
        double frac = pos - i;
        // This is a linear blend; for example, position 4.25 gives 0.75 of in[4] plus 0.25 of
        // in[5].
        return in[i] * (1 - frac) + in[i + 1] * frac;
    }

    private static short[] clip(double[] in) {
        short[] out = new short[in.length];
        for (int i = 0; i < in.length; i++) {
            // Each value is rounded, then clamped to -32768..32767 before the cast, so loud values
            // saturate at the limit instead of wrapping around.
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(in[i])));
        }
        return out;
    }

    private static void play(short[] samples, int sampleRate) {
        // The track buffer gets at least 4096 bytes, the chunk size used below, even when the
        // platform minimum is smaller.
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096), AudioTrack.MODE_STREAM);
        // The track is published before play starts so pauseVoice can stop it at once. A later
        // call to play also replaces it, which ends this loop.
        playing = track;
        track.play();
        ByteBuffer bytes = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(samples);
        // The loop writes 4096 bytes (2048 samples) at a time. In stream mode each write blocks
        // until there is room, and the check between chunks is where a pause takes effect.
        for (int offset = 0; offset < bytes.capacity() && playing == track; offset += 4096) {
            byte[] chunk = Arrays.copyOfRange(bytes.array(), offset, Math.min(offset + 4096, bytes.capacity()));
            track.write(chunk, 0, chunk.length);
        }
        // Only a playback that ran to the end clears the field and calls stop; a paused track was
        // already cleared and paused by pauseVoice.
        if (playing == track) {
            playing = null;
            track.stop();
        }
        // The track is released on both the finished and the paused path.
        track.release();
    }

    private static void write(File file, short[] samples, int sampleRate) throws IOException {
        // The buffer is a 44-byte canonical header followed by the samples; for example, 1000
        // samples give a 2044-byte file with a RIFF size of 2036 and a data size of 2000.
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVE".getBytes());
        // The header says PCM format 1, one channel, a byte rate of twice the sample rate, a block
        // align of 2 and 16 bits, which matches what changeVoice reads back.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples.length * 2);
        b.asShortBuffer().put(samples);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }
}
