/*
 * Adds one flag, isWfdSession, to the P2P connection info; it starts false unless copied from
 * another WfdInfo, and it travels in a parcel as one int after the parent's fields.
 */
package com.elberen.wfd;

import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Parcel;

/**
 * A class representing general information about a WFD connection.
 * It has additional fields, if applicable, required for WFD connection, over the
 * <code>WifiP2pInfo</code> available for P2P.
 */
public class WfdInfo extends WifiP2pInfo {
    private final static String TAG = "WfdInfo";

    public boolean isWfdSession;

    /** Constructor */
    public WfdInfo() {
        super();
        isWfdSession = false;
    }

    /**
     * A plain WifiP2pInfo carries no WFD flag, so it starts false.
     */
    public WfdInfo(WifiP2pInfo srcInfo) {
        super(srcInfo);
        isWfdSession = false;
    }

    public WfdInfo(WfdInfo srcInfo) {
        super(srcInfo);
        if (srcInfo != null) {
            isWfdSession = srcInfo.isWfdSession;
        }
    }

    @Override
        public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as 1 or 0; createFromParcel treats only 1 as true.
        if (isWfdSession) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
    }

    @Override
        public int describeContents() {
        return 0;
    }

    public static final Creator<WfdInfo> CREATOR = new Creator<WfdInfo>() {
        public WfdInfo createFromParcel(Parcel in) {
            // The parent part must be read first, matching the write order.
            WifiP2pInfo p2pInfo = WifiP2pInfo.CREATOR.createFromParcel(in);
            WfdInfo wfdInfo = new WfdInfo(p2pInfo);
            wfdInfo.isWfdSession = (in.readInt() == 1);
            return wfdInfo;
        }

        public WfdInfo[] newArray(int size) {
            return new WfdInfo[size];
        }
    };

}
