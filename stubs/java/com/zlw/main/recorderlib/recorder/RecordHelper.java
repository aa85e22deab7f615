/*
 * Stand-in for the ZlwAudioRecorder library: recorder states.
 */
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState { IDLE, RECORDING, STOP, FINISH }
}
