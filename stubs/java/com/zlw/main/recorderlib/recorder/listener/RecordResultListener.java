/*
 * Stand-in for the ZlwAudioRecorder library: result listener.
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
