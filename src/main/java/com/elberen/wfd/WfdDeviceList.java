/*
 * Keeps a collection of WfdDevice peers in which WfdDevice.equals, that is the device address,
 * identifies an entry. update either replaces the entry with the same address or appends a new
 * one, and getDeviceList exposes a read-only live view. The parcel form is a count followed by
 * each device, and reading it back goes through update, so repeated addresses collapse into one
 * entry.
 */
package com.elberen.wfd;

import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A class to hold WFD device list
 * @hide
 */
public class WfdDeviceList implements Parcelable {
    private final static String TAG = "WfdDeviceList";

    /**
     * Every constructor creates an ArrayList, which update relies on when it casts to reach
     * indexOf and set.
     */
    private Collection<WfdDevice> mDevices;

    public WfdDeviceList() {
        mDevices = new ArrayList<WfdDevice>();
    }

    public WfdDeviceList(WfdDeviceList srcList) {
        if (srcList != null) {
            mDevices  = new ArrayList<WfdDevice>(srcList.getDeviceList());
        } else {
            mDevices = new ArrayList<WfdDevice>();
        }
    }

    /**
     * Adds every element in order without checking for repeated addresses, unlike update.
     */
    public WfdDeviceList(ArrayList<WfdDevice> buffer) {
        mDevices = new ArrayList<WfdDevice>();
        for (WfdDevice device : buffer) {
            mDevices.add(device);
        }
    }

    /**
     * Returns true only if there was something to remove.
     */
    public boolean clear() {
        boolean result = false;
        if (mDevices.isEmpty() == false) {
            mDevices.clear();
            result = true;
        }
        return result;
    }

    /**
     * A match is replaced by a new WfdDevice that takes the P2P and WFD fields from the argument
     * but keeps the old entry's status, so a refresh does not lose the status already recorded. An
     * unknown address appends the argument object itself, and null is ignored.
     */
    public void update(WfdDevice device) {
        boolean found = false;

        if (device == null) {
            return;
        }
        for (WfdDevice d : mDevices) {
            if (d.equals(device)) {
                ArrayList<WfdDevice> devices = (ArrayList<WfdDevice>)mDevices;
                int index = devices.indexOf(d);
                int status = d.status;
                WfdDevice wfdDevice = new WfdDevice((WifiP2pDevice) device);
                wfdDevice.wfdDeviceInfo = device.wfdDeviceInfo;
                wfdDevice.sessionControlPort = device.sessionControlPort;
                wfdDevice.maxThroughput = device.maxThroughput;
                wfdDevice.cpldSinkStatus = device.cpldSinkStatus;
                wfdDevice.status = status;

                devices.set(index, wfdDevice);
                found = true;
                break;
            }
        }

        if (found == false) {
            mDevices.add(device);
        }
    }

    public boolean remove(WfdDevice device) {
        boolean retval = false;
        if (device != null) {
            retval = (mDevices.remove(device));
        }

        return retval;
    }

    /**
     * The view is read-only but reflects later changes; the copy constructor copies from it to get
     * its own list that still shares the device objects.
     */
    public Collection<WfdDevice> getDeviceList() {
        return Collections.unmodifiableCollection(mDevices);
    }

    @Override
        public String toString() {
        StringBuffer sbuf = new StringBuffer();
        for (WfdDevice device : mDevices) {
            sbuf.append("\n").append(device);
        }

        return sbuf.toString();
    }

    @Override
        public int describeContents() {
        return 0;
    }

    @Override
        public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDevices.size());
        for (WfdDevice device : mDevices) {
            dest.writeParcelable(device, flags);
        }
    }

    public static final Creator<WfdDeviceList> CREATOR =
        new Creator<WfdDeviceList>() {
            public WfdDeviceList createFromParcel(Parcel in) {
                WfdDeviceList list = new WfdDeviceList();
                int count = in.readInt();

                for (int i = 0; i < count; i++) {
                    list.update((WfdDevice)in.readParcelable(
                                    WfdDevice.class.getClassLoader()));
                }
                return list;
            }

            public WfdDeviceList[] newArray(int size) {
                return new WfdDeviceList[size];
            }
        };
}
