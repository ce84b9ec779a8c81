/*
 * Describes one audio format as a codec name plus frequency, bit width and channel count. It
 * provides value equality and Parcelable support so formats can cross binder. writeToParcel and
 * CREATOR write and read codec, frequency, bitwidth and channels in exactly that order, so
 * changing one side without the other shifts every following field. The CODEC_ strings are
 * suggested codec names, but codec accepts any string, including null.
 */
package com.elberen.wfd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WFD Audio Format information.
 */
public class WfdAudioFormat implements Parcelable {
    private static final String TAG = "WfdAudioFormat";
    /**
     * No audio.
     */
    public static final String CODEC_NONE = "NONE";
    /**
     * AAC audio codec.
     */
    public static final String CODEC_AAC  = "AAC";
    /**
     * LPCM audio codec.
     */
    public static final String CODEC_LPCM = "LPCM";
    /**
     * AC3 audio codec.
     */
    public static final String CODEC_AC3  = "AC3";

    /** Audio codec */
    public String codec;
    /** Audio frequency */
    public int frequency;
    /** Audio bit width */
    public int bitwidth;
    /** Number of audio channels */
    public int channels;

    /**
     * Leaves codec null and every number zero. CREATOR relies on this constructor and then fills
     * in each field.
     */
    public WfdAudioFormat() {
        // Default constructor.
    }

    /**
     * Constructor.
     *
     * @param fmt Audio format
     * @param hz  Audio frequency
     * @param bw  Audio bit width
     * @param ch  Audio number of channels
     */
    public WfdAudioFormat(String fmt, int hz, int bw, int ch) {
        codec = fmt;
        frequency = hz;
        bitwidth = bw;
        channels = ch;
    }

    /**
     * Copy constructor.
     *
     * @param sourceFormat Instance to copy
     */
    public WfdAudioFormat(WfdAudioFormat sourceFormat) {
        // A null source leaves the same empty state as the default constructor instead of
        // throwing.
        if (sourceFormat != null) {
            codec = sourceFormat.codec;
            frequency = sourceFormat.frequency;
            bitwidth = sourceFormat.bitwidth;
            channels = sourceFormat.channels;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WfdAudioFormat)) {
            return false;
        }
        WfdAudioFormat audioFmt = (WfdAudioFormat) o;
        if (audioFmt == null) {
            return false;
        }
        // Codecs compare by content, and two null codecs count as equal. For example,
        // AAC/48000/16/2 equals a separate AAC/48000/16/2 instance, but not AAC/44100/16/2.
        if ((audioFmt.codec == null ? codec == null : audioFmt.codec.equals(codec))
                && audioFmt.frequency == frequency
                && audioFmt.bitwidth == bitwidth
                && audioFmt.channels == channels) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts a null codec, and the matching readString returns null, so an unset
        // codec survives the round trip.
        dest.writeString(codec);
        dest.writeInt(frequency);
        dest.writeInt(bitwidth);
        dest.writeInt(channels);
    }

    public static final Parcelable.Creator<WfdAudioFormat> CREATOR = new Parcelable.Creator<WfdAudioFormat>() {
        public WfdAudioFormat createFromParcel(Parcel in) {
            // Fields are read in the same order writeToParcel writes them.
            WfdAudioFormat audioFmt = new WfdAudioFormat();
            audioFmt.codec = in.readString();
            audioFmt.frequency = in.readInt();
            audioFmt.bitwidth = in.readInt();
            audioFmt.channels = in.readInt();
            return audioFmt;
        }

        public WfdAudioFormat[] newArray(int size) {
            return new WfdAudioFormat[size];
        }
    };
}
