package common.clap.detect.core;

import android.media.MediaRecorder;

/**
 * Holds the recorder that FlashService samples the microphone level from.
 */
public class AudioMonitor {
    public MediaRecorder recorder;
}
