/*
 * Stand-in for the native FMOD sound engine; the voice effects are VoiceTools' own work.
 */
package org.fmod;

import android.content.Context;

public class FMOD {
    public static void init(Context context) {
    }

    public static void close() {
    }
}
