/*
 * Keeps an ordered collection of distinct WfdAudioFormat values and sends it across binder as a
 * count followed by each format. add drops nulls and any format equal to one already held.
 * getAudioFormatList hands out a read-only view, so outside code can change the contents only
 * through add. createFromParcel rebuilds the list through add, so received data follows the same
 * rules.
 */
package com.elberen.wfd;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Collection of WFD Audio format information.
 */
public class WfdAudioFormatList implements Parcelable {
    private static final String TAG = "WfdAudioFormatList";

    private Collection<WfdAudioFormat> mAudioFormats;

    public WfdAudioFormatList() {
        mAudioFormats = new ArrayList<WfdAudioFormat>();
    }

    /**
     * Copy constructor.
     *
     * @param sourceAudioFormatList Instance to copy
     */
    public WfdAudioFormatList(WfdAudioFormatList sourceAudioFormatList) {
        if (sourceAudioFormatList != null) {
            // The source's elements are copied into a new ArrayList, so later adds to either list
            // do not show up in the other, though the format objects themselves are shared.
            this.mAudioFormats = new ArrayList<WfdAudioFormat>(sourceAudioFormatList.getAudioFormatList());
        } else {
            this.mAudioFormats = new ArrayList<WfdAudioFormat>();
        }
    }

    /**
     * Add an audio format to the collection, unless an equal one is already present.
     *
     * @param audioFormat Audio format to add
     */
    public void add(final WfdAudioFormat audioFormat) {
        if (audioFormat != null) {
            // The duplicate check is a linear scan using WfdAudioFormat.equals. Adding the same
            // codec, frequency, bit width and channels twice therefore leaves one entry, at a cost
            // that grows with list size.
            for (WfdAudioFormat existing : mAudioFormats) {
                if (existing.equals(audioFormat)) {
                    return;
                }
            }
            mAudioFormats.add(audioFormat);
        }
    }

    /**
     * Get the audio list.
     *
     * @return List of audio format
     */
    public Collection<WfdAudioFormat> getAudioFormatList() {
        // The view tracks later adds to this list but throws if a caller tries to modify it.
        return Collections.unmodifiableCollection(mAudioFormats);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count is written first so createFromParcel knows how many entries to read.
        dest.writeInt(mAudioFormats.size());
        for (WfdAudioFormat aformat : mAudioFormats) {
            // writeParcelable also records each element's class name, which lets readParcelable
            // locate WfdAudioFormat.CREATOR.
            dest.writeParcelable(aformat, flags);
        }
    }

    public static final Parcelable.Creator<WfdAudioFormatList> CREATOR = new Parcelable.Creator<WfdAudioFormatList>() {
        public WfdAudioFormatList createFromParcel(Parcel in) {
            WfdAudioFormatList audioFormatList = new WfdAudioFormatList();
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                // Each element goes through add, so a null or duplicate entry is dropped. The
                // rebuilt list can therefore be shorter than count, yet the stream stays aligned
                // because every entry is still read.
                WfdAudioFormat aformat = in.readParcelable(WfdAudioFormat.class
                        .getClassLoader());
                audioFormatList.add(aformat);
            }
            return audioFormatList;
        }

        public WfdAudioFormatList[] newArray(int size) {
            return new WfdAudioFormatList[size];
        }
    };
}
