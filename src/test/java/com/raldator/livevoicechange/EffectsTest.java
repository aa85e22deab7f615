/*
 * Writes a one-second, 16 kHz mono tone to a temporary WAV file before each test. Each effect type
 * is run through VoiceTools.changeVoice, and the file it writes beside the input is read back. The
 * result is judged by its length, its zero-crossing pitch and its window loudness.
 */
package com.raldator.livevoicechange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** Each effect's change, measured on a steady 440 Hz tone of one second. */
public class EffectsTest extends AppTest {
    private static final int RATE = 16000;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File wav;
    private short[] tone;

    @Before
    public void writeTone() throws Exception {
        tone = new short[RATE];
        for (int i = 0; i < tone.length; i++) tone[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE));
        // Builds the canonical 44-byte PCM header. The RIFF size is 36 plus the data bytes, with
        // format 1, one channel, a byte rate of RATE * 2 and a block align of 2 for 16-bit
        // samples.
        ByteBuffer b = ByteBuffer.allocate(44 + tone.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + tone.length * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(tone.length * 2);
        // The short view starts at position 44 and keeps the buffer's little-endian order.
        b.asShortBuffer().put(tone);
        wav = folder.newFile("record.wav");
        Files.write(wav.toPath(), b.array());
    }

    private short[] changed(int type) throws Exception {
        VoiceTools.changeVoice(wav.getPath(), type, true);
        return RecordTest.samples(new File(folder.getRoot(), VoiceTools.CHANGED_FILE_NAME));
    }

    /** Zero crossings per second over the middle half, away from the edges. */
    private static double pitch(short[] s) {
        int crossings = 0;
        for (int i = s.length / 4; i < s.length * 3 / 4; i++) if ((s[i - 1] < 0) != (s[i] < 0)) crossings++;
        // A pure tone crosses zero twice per cycle. The middle half of 16000 samples spans 0.5 s,
        // so about 440 crossings give 440 / 2 / 0.5 = 440 Hz.
        return crossings / 2.0 / (s.length / 2.0 / RATE);
    }

    /** Loudest over quietest 20 ms window. */
    private static double swing(short[] s) {
        double max = 0, min = Double.MAX_VALUE;
        for (int w = 0; w + 320 <= s.length; w += 320) {
            double sum = 0;
            for (int i = w; i < w + 320; i++) sum += s[i] * (double) s[i];
            max = Math.max(max, sum);
            min = Math.min(min, sum);
        }
        // 320 samples are 20 ms at 16 kHz. The square root turns the energy ratio into an
        // amplitude ratio, and the floor of 1 keeps a silent window from dividing by zero.
        return Math.sqrt(max / Math.max(min, 1));
    }

    @Test
    public void originalKeepsTheRecording() throws Exception {
        assertArrayEquals(tone, changed(0));
    }

    @Test
    public void cuteGirlRaisesAndUncleLowersThePitchAtTheSameLength() throws Exception {
        short[] up = changed(1);
        assertEquals(tone.length, up.length);
        assertEquals(440 * 1.5, pitch(up), 30);
        short[] down = changed(2);
        assertEquals(tone.length, down.length);
        assertEquals(440 * 0.7, pitch(down), 30);
    }

    @Test
    public void thrillerSwellsAndFades() throws Exception {
        short[] trembling = changed(3);
        // A steady tone scores close to 1, so a score above 3 shows the loudness really rises and
        // falls.
        assertTrue(swing(tone) < 1.1);
        assertTrue(swing(trembling) > 3);
        assertEquals(440, pitch(trembling), 10);
    }

    @Test
    public void funnyIsFasterAndHigher() throws Exception {
        short[] fast = changed(4);
        // Expects about 10667 samples, because the clip plays 1.5 times faster.
        assertEquals(tone.length / 1.5, fast.length, 1);
        assertEquals(440 * 1.5, pitch(fast), 10);
    }

    @Test
    public void etherealRingsOnAfterTheEnd() throws Exception {
        short[] echo = changed(5);
        // The effect adds 0.75 s, or 12000 samples, past the end, and that tail must still carry
        // sound above 500.
        assertEquals(tone.length + 3 * RATE / 4, echo.length);
        int tail = 0;
        for (int i = tone.length; i < echo.length; i++) tail = Math.max(tail, Math.abs(echo[i]));
        assertTrue(tail > 500);
    }
}
