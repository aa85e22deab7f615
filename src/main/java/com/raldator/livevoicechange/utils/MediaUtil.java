/*
 * Keeps one MediaPlayer in a static field. play releases any current player, creates a fresh one,
 * then prepares it synchronously and starts it on the given path.
 */
package com.raldator.livevoicechange.utils;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * One shared MediaPlayer: playing a new clip releases the previous one.
 */
public class MediaUtil {
    private static MediaPlayer mediaPlayer;

    public static MediaPlayer getInstances() {
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        return mediaPlayer;
    }

    public static void play(String path) {
        // The player is released and created anew so each clip starts with an idle player that
        // accepts a data source.
        releaseMedia();
        try {
            getInstances().setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // On failure the partly set-up player stays in the field until the next play or
            // releaseMedia.
            Log.e("MediaUtil", "play " + path, e);
        }
    }

    public static void releaseMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
