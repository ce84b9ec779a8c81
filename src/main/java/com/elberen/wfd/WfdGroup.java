/*
 * Extends a P2P group with the WFD info of its group owner, the WFD infos of its clients and a
 * flag marking a WFD group. The flag becomes true only through the constructor that takes an owner
 * or through setIsWfdGroup. Clients are deduplicated by device address when added. A parcel holds
 * the parent's fields, then owner, flag, client count and clients, and the CREATOR reads them back
 * in that order.
 */
package com.elberen.wfd;

import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A class to represent a WFD group. It extends the <code>WifiP2pGroup</code> to represent a
 * WFD group. In case of WFD groups, in addition to the group information, it holds the GO's WFD
 * device info and the list of clients' WFD device info.
 */
public class WfdGroup extends WifiP2pGroup {
    private final static String TAG = "WfdGroup";

    private WfdDevice mWfdOwner;
    /**
     * Kept in insertion order; addWfdClient keeps the addresses in it distinct.
     */
    private List<WfdDevice> mWfdClients = new ArrayList<WfdDevice>();
    private boolean mIsWfdGroup;

    public WfdGroup() {
        mIsWfdGroup = false;
    }

    public WfdGroup(WifiP2pGroup group) {
        super(group);
        mWfdOwner = null;
        mIsWfdGroup = false;
    }

    public WfdGroup(WifiP2pGroup group, WfdDevice wfdDevice) {
        super(group);
        mWfdOwner  = wfdDevice;
        mIsWfdGroup = true;
    }

    /**
     * The owner is copied into a new WfdDevice, but the client entries are the same objects as in
     * the source group.
     */
    public WfdGroup(WfdGroup grp) {
        super(grp);
        if (grp != null) {
            mWfdOwner = new WfdDevice(grp.mWfdOwner);
            for (WfdDevice wfdClient : grp.getWfdClientList()) {
                mWfdClients.add(wfdClient);
            }
            mIsWfdGroup = grp.mIsWfdGroup;
        }
    }

    public boolean isWfdGroup() {
        return mIsWfdGroup;
    }

    public void setIsWfdGroup(boolean value) {
        mIsWfdGroup = value;
    }

    public void setWfdOwner(WfdDevice wfdDevice) {
        mWfdOwner = wfdDevice;
    }

    public WfdDevice getWfdOwner() {
        return mWfdOwner;
    }

    /**
     * A linear scan with WfdDevice.equals drops a client whose address is already present, keeping
     * the first one rather than replacing it.
     */
    public void addWfdClient(WfdDevice wfdClient) {
        boolean found = false;
        for (WfdDevice d : mWfdClients) {
            if (d.equals(wfdClient)) {
                found = true;
                break;
            }
        }
        if (!found) {
            mWfdClients.add(wfdClient);
        }
    }

    public boolean removeWfdClient(WfdDevice device) {
        boolean retval = mWfdClients.remove(device);

        return retval;
    }

    public Collection<WfdDevice> getWfdClientList() {
        return Collections.unmodifiableCollection(mWfdClients);
    }

    @Override
        public String toString() {
        StringBuffer sbuf = new StringBuffer();

        sbuf.append("\n isWfdGroup: ").append(mIsWfdGroup);
        sbuf.append("\n WFD GO: ").append(mWfdOwner);
        for (WfdDevice wfdDevice : mWfdClients) {
            sbuf.append("\n WFD Client: ").append(wfdDevice);
        }
        sbuf.append(super.toString());

        return sbuf.toString();
    }

    @Override
        public int describeContents() {
        return 0;
    }

    @Override
        public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mWfdOwner, flags);
        // Written as 1 or 0; the CREATOR treats only 1 as true.
        dest.writeInt(mIsWfdGroup ? 1 : 0);
        dest.writeInt(mWfdClients.size());

        for (WfdDevice wfdClient : mWfdClients) {
            dest.writeParcelable(wfdClient, flags);
        }
    }

    public static final Creator<WfdGroup> CREATOR = new Creator<WfdGroup>() {
        public WfdGroup createFromParcel(Parcel in) {
            WifiP2pGroup group = WifiP2pGroup.CREATOR.createFromParcel(in);
            WfdGroup wfdGroup = new WfdGroup(group);

            // Overwrites the null owner and false flag left by the one-argument constructor;
            // clients go through addWfdClient, so repeated addresses collapse.
            wfdGroup.setWfdOwner((WfdDevice)in.readParcelable(WfdDevice.class.getClassLoader()));
            wfdGroup.setIsWfdGroup(in.readInt() == 1);

            int listSize = in.readInt();
            for (int i = 0; i < listSize; i++) {
                wfdGroup.addWfdClient((WfdDevice)in.readParcelable(
                                          WfdDevice.class.getClassLoader()));
            }
            return wfdGroup;
        }

        public WfdGroup[] newArray(int size) {
            return new WfdGroup[size];
        }
    };
}
