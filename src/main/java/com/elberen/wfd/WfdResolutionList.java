/*
 * Keeps distinct WfdResolution modes in insertion order, with add as the only way to insert, so a
 * mode offered several times is stored once.
 */
package com.elberen.wfd;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A class holding the list of supported resolutions
 */
public class WfdResolutionList implements Parcelable {
    private final static String TAG = "WfdResolutionList";

    private Collection<WfdResolution> mResolutions;

    public WfdResolutionList() {
        mResolutions = new ArrayList<WfdResolution>();
    }

    public WfdResolutionList(WfdResolutionList srcList) {
        if (srcList != null) {
            // The copy shares the WfdResolution objects with the source list.
            mResolutions = new ArrayList<WfdResolution>(srcList.getResolutionList());
        } else {
            mResolutions = new ArrayList<WfdResolution>();
        }
    }

    /**
     * Null is ignored, and a mode equal in all four fields to a stored one is dropped; the check
     * is a linear scan.
     */
    public void add(WfdResolution resolution) {
        if (resolution != null) {
            boolean found = false;
            for (WfdResolution res : mResolutions) {
                if (res.equals(resolution)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                mResolutions.add(resolution);
            }
        }
    }

    public Collection<WfdResolution> getResolutionList() {
        return Collections.unmodifiableCollection(mResolutions);
    }

    @Override
        public int describeContents() {
        return 0;
    }

    @Override
        public void writeToParcel(Parcel dest, int flags) {
        // The count comes first so the reader knows how many parcelables follow.
        dest.writeInt(mResolutions.size());
        for (WfdResolution res : mResolutions) {
            dest.writeParcelable(res, flags);
        }
    }

    public static final Creator<WfdResolutionList> CREATOR =
        new Creator<WfdResolutionList>() {
        public WfdResolutionList createFromParcel(Parcel in) {
            WfdResolutionList srcList = new WfdResolutionList();
            int resCount = in.readInt();
            for (int i=0; i<resCount; i++) {
                // Rebuilding through add drops any nulls and duplicates found in the parcel.
                srcList.add((WfdResolution)in.readParcelable(
                                WfdResolution.class.getClassLoader()));
            }
            return srcList;
        }

        public WfdResolutionList[] newArray(int size) {
            return new WfdResolutionList[size];
        }
    };
}
