/*
 * Holds one negotiated session configuration as public, mutable fields: video width, height, frame
 * rate and a scan-mode character, plus audio format code, sample rate and channel count.
 */
package com.elberen.wfd;

/**
 * The WFD negotiated configuration set.
 */
public class NegotiatedConfig {
    private static final String TAG = "NegotiatedConfig";
    /**
     * No audio
     */
    public static final int AUDIO_NONE = 0;
    /**
     * Audio AAC-LC 2ch
     */
    public static final int AUDIO_AAC_LC2 = 1;
    /**
     * Audio LPCM 48Khz
     */
    public static final int AUDIO_LPCM_48 = 2;

    public int width;
    public int height;
    public int fps;
    public char scan_mode;
    /**
     * The AUDIO_ constants are intended as values for this field, but nothing here enforces that.
     */
    public int audio_fmt;
    public int audio_hz;
    public int audio_ch;

    /**
     * Each argument is copied directly into the field of the same meaning, with no range or
     * consistency checks.
     */
    public NegotiatedConfig(int a_width, int c_height, int c_fps, char c_scan_mode,
            int c_audio_fmt, int c_audio_hz, int c_audio_ch) {
        width = a_width;
        height = c_height;
        fps = c_fps;
        scan_mode = c_scan_mode;
        audio_fmt = c_audio_fmt;
        audio_hz = c_audio_hz;
        audio_ch = c_audio_ch;
    }

}
