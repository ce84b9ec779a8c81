/*
 * Holds one display mode as height, width, frame rate and a progressive/interlaced flag, compared
 * by value over all four fields and parceled as four ints.
 */
package com.elberen.wfd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class holding a WFD supported resolution.
 * A resolution or mode refers to the height, width, refresh rate and
 * progressive/interlaced scan.
 */
public class WfdResolution implements Parcelable {
    private final static String TAG = "WfdResolution";

    /** WFD resolution height in pixels */
    public int height;

    /** WFD resolution width in pixels */
    public int width;

    /** WFD refresh rate in frames per second */
    public int fps;

    /** True if progressive, false if interlaced */
    public boolean isProgressive;

    /** Resolution constructor */
    public WfdResolution() {
    }

    /**
     * Arguments come height first, then width.
     */
    public WfdResolution(int height, int width, int fps, boolean isProgressive) {
        this.height = height;
        this.width = width;
        this.fps  = fps;
        this.isProgressive = isProgressive;
    }

    /**
     * A null source leaves zero height, width and fps and interlaced scan.
     */
    public WfdResolution(WfdResolution res) {
        if (res != null) {
            height = res.height;
            width = res.width;
            fps  = res.fps;
            isProgressive = res.isProgressive;
        }
    }

    /**
     * Modes match only when all four fields are equal, so 1920x1080 at 30 fps progressive differs
     * from the same mode interlaced. WfdResolutionList uses this to reject duplicates.
     */
    @Override
        public boolean equals(Object o) {
        boolean match = false;

        if (this == o) {
            match = true;
        } else if (!(o instanceof WfdResolution)) {
            match = false;
        } else {
            WfdResolution res = (WfdResolution)o;
            if (res == null) {
                match = false;
            } else if (res.height == height &&
                       res.width == width &&
                       res.fps == fps &&
                       res.isProgressive == isProgressive) {
                match = true;
            }
        }

        return match;
    }

    @Override
        public int describeContents() {
        return 0;
    }

    @Override
        public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel: height, width, fps, then the flag as 1 or 0.
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeInt(fps);
        if (isProgressive) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Creator<WfdResolution> CREATOR = new Creator<WfdResolution>() {
        public WfdResolution createFromParcel(Parcel in) {
            WfdResolution res = new WfdResolution();
            res.height = in.readInt();
            res.width = in.readInt();
            res.fps = in.readInt();
            // Any value other than 1 reads back as interlaced.
            res.isProgressive = (in.readInt() == 1);
            return res;
        }

        public WfdResolution[] newArray(int size) {
            return new WfdResolution[size];
        }
    };
}
