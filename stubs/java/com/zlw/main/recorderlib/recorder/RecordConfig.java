/*
 * Stand-in for the ZlwAudioRecorder library: recording formats.
 */
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {
    public enum RecordFormat { WAV, PCM }
}
