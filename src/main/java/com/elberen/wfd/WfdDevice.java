/*
 * Models a Wi-Fi Display peer as a WifiP2pDevice with four more ints: a device-info bitmap, a
 * session control port, a maximum throughput and a coupled-sink status. The string constructor
 * fills the first three by cutting fixed character ranges out of a hex "wfd_dev_info" value. The
 * getters then decode the device type and session availability from the bitmap with mask-and-shift
 * constants. Equality uses the P2P device address alone, which the list and group classes use to
 * find and dedupe entries. Parcel writing and reading must keep one order: the parent's fields
 * first, then the four ints.
 */
package com.elberen.wfd;

import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Parcel;
import android.util.Log;

/**
 * A class representing a Wi-Fi Display (WFD)/Miracast device.
 * It extends the <code>WifiP2pDevice</code> to represent a peer
 * WFD device and includes the WFD device information.
 */
public class WfdDevice extends WifiP2pDevice {
    private final static String TAG = "WfdDevice";

    /**
     * Inclusive character positions inside the hex wfd_dev_info string, four hex characters per
     * two-byte field; MAX_TX_END is the parser's length check, so a value needs at least 18
     * characters.
     */
    private final static int WFD_DEV_INFO_SUBELEM_ID_START     = 0;
    private final static int WFD_DEV_INFO_SUBELEM_ID_END       = 1;
    private final static int WFD_DEV_INFO_SUBELEM_LENGTH_START = 1;
    private final static int WFD_DEV_INFO_SUBELEM_LENGTH_END   = 5;
    private final static int WFD_DEV_INFO_SUBELEM_BITMAP_START = 6;
    private final static int WFD_DEV_INFO_SUBELEM_BITMAP_END   = 9;
    private final static int WFD_DEV_INFO_SUBELEM_CTRL_PORT_START = 10;
    private final static int WFD_DEV_INFO_SUBELEM_CTRL_PORT_END   = 13;
    private final static int WFD_DEV_INFO_SUBELEM_MAX_TX_START    = 14;
    private final static int WFD_DEV_INFO_SUBELEM_MAX_TX_END      = 17;

    /**
     * Flags and mask/shift pairs for the bitmap in wfdDeviceInfo; a multi-bit field is read as
     * (wfdDeviceInfo & MASK) >> SHIFT.
     */
    private final static int DEVICE_INFO_WSD_SUPPORT = 0x40;
    private final static int DEVICE_INFO_PREFERRED_CONN_SHIFT = 7;
    private final static int DEVICE_INFO_PREFERRED_CONN_MASK = 0x0080;
    private final static int DEVICE_INFO_PREFERRED_CONN_P2P = 0;
    private final static int DEVICE_INFO_PREFERRED_CONN_TDLS = 1;
    private final static int DEVICE_INFO_TIME_SYNC_SUPPORT = 0x0200;
    private final static int DEVICE_INFO_CONTENT_PROTECTION_SUPPORT = 0x0100;
    private final static int DEVICE_INFO_WFD_SESSION_AVAIL_SHIFT  = 4;
    private final static int DEVICE_INFO_WFD_SESSION_AVAIL_MASK   = 0x0030;
    private final static int DEVICE_INFO_WFD_SESSION_AVAIL        = 0x0001;
    private final static int DEVICE_INFO_WFD_SESSION_NOT_AVAIL    = 0x0000;
    private final static int DEVICE_INFO_CPLD_SINK_SUPPORT_AT_SRC   = 0x0004;
    private final static int DEVICE_INFO_CPLD_SINK_SUPPORT_AT_SINK  = 0x0008;
    private final static int DEVICE_INFO_TDLS_PERSIST_GRP = 0x1000;
    private final static int DEVICE_INFO_TDLS_PERSIST_GRP_REINVOKE = 0x2000;
    private final static int DEVICE_INFO_AUDIO_UNSUPP_PRI_SINK = 0x0400;
    private final static int DEVICE_INFO_AUDIO_ONLY_SUPP_WFD_SRC = 0x0800;

    /**
     * The device type sits in bits 0-1, so the masked value is 0 to 3; for example 0x0013 & 0x0003
     * = 3, a dual-role device.
     */
    private final static int DEVICE_INFO_WFD_DEVICE_TYPE_SHIFT  = 0;
    private final static int DEVICE_INFO_WFD_DEVICE_TYPE_SRC    = 0;
    private final static int DEVICE_INFO_WFD_DEVICE_TYPE_PRI_SINK = 1;
    private final static int DEVICE_INFO_WFD_DEVICE_TYPE_SEC_SINK = 2;
    private final static int DEVICE_INFO_WFD_DEVICE_TYPE_SRC_SINK = 3;
    private final static int DEVICE_INFO_WFD_DEVICE_TYPE_MASK  = 0x0003;

    private final static int CPLD_SINK_STATUS_SHIFT = 0;
    private final static int CPLD_SINK_STATUS_NOT_COUPLED = 0;
    private final static int CPLD_SINK_STATUS_COUPLED  = 1;
    private final static int CPLD_SINK_STATUS_TEARDOWN_COUPLING = 2;
    private final static int CPLD_SINK_STATUS_RESERVED = 3;
    private final static int CPLD_SINK_STATUS_MASK = 0x0003;

    /**
     * A static enum defining the different WFD Device Type supported.
     */
    public enum WfdDeviceType {
        /** WFD Device is a Source, not a sink */
        WFD_SOURCE,
        /** WFD Device supports Primary sink functionality */
        PRIMARY_SINK,
        /** WFD Device supports Secondary sink functionality */
        SECONDARY_SINK,
        /** WFD Device is a Dual Role device */
        WFD_SOURCE_AND_SINK,
        /** WFD Device Type is unknown */
        UNKNOWN
    }

    /** 2B Device info bitmap */
    public int wfdDeviceInfo;

    /** 2B Session Control Port number for the Device */
    public int sessionControlPort;

    /** Maximum throughput supported by the Device */
    public int maxThroughput;

    /** 2B WFD Coupled Sink Status */
    public int cpldSinkStatus;

    /** Constructor */
    public WfdDevice() {
        super();
    }

    /**
     * Builds the device from a space separated list of name=value pairs,
     * reading the hex encoded "wfd_dev_info" entry if present.
     */
    public WfdDevice(WifiP2pDevice p2pDevice, String wfdInfo)
        throws IllegalArgumentException {
        super(p2pDevice);
        // These stay 0 when no usable wfd_dev_info entry appears, and this constructor never sets
        // cpldSinkStatus, so it stays 0.
        int devInfo = 0;
        int sessCtrlPort = 0;
        int maxTput = 0;

        // Entries are separated by single spaces. A string with no space gives one element, which
        // is examined like any other, so a lone "wfd_dev_info=..." entry is read.
        String[] elements = wfdInfo.split(" ");
        if (elements.length != 0) {
            for (String element : elements) {
                // An entry without exactly one '=' gives a length other than 2 and is ignored, as
                // is any other name; if several wfd_dev_info entries are usable, the last one
                // wins.
                String[] nameValue = element.split("=");
                if ((nameValue.length == 2) && nameValue[0].equals("wfd_dev_info")) {
                    String srcDevInfo = stripHexPrefix(nameValue[1]);
                    // The last field ends at index 17, so anything of 17 characters or fewer is
                    // logged and skipped, leaving earlier values in place.
                    if (srcDevInfo.length() <= WFD_DEV_INFO_SUBELEM_MAX_TX_END) {
                        Log.e(TAG, "wfd_dev_info too short: " + srcDevInfo);
                        continue;
                    }
                    parseHex(srcDevInfo.substring(0, 2));
                    parseHex(srcDevInfo.substring(1, 6));
                    // For "00000600101c440032", characters 6-9 "0010" give 16, 10-13 "1c44" give
                    // 7236 and 14-17 "0032" give 50. A bad digit makes parseHex log and return 0
                    // for that field only.
                    devInfo = parseHex(srcDevInfo.substring(6, 10));
                    sessCtrlPort = parseHex(srcDevInfo.substring(10, 14));
                    maxTput = parseHex(srcDevInfo.substring(14, 18));

                    this.wfdDeviceInfo = devInfo;
                    this.sessionControlPort = sessCtrlPort;
                    this.maxThroughput = maxTput;
                }
            }
        }
    }

    /**
     * Copies only the P2P part; the WFD fields stay 0 until set, as the CREATOR does right after
     * calling this.
     */
    public WfdDevice(WifiP2pDevice p2pDevice) {
        super(p2pDevice);
    }

    public WfdDevice(WfdDevice src) {
        super(src);
        if (src != null) {
            wfdDeviceInfo = src.wfdDeviceInfo;
            sessionControlPort = src.sessionControlPort;
            maxThroughput = src.maxThroughput;
            cpldSinkStatus = src.cpldSinkStatus;
        }
    }

    /**
     * Maps the low two bits of wfdDeviceInfo onto the four enum values; 0x0011 gives 1,
     * PRIMARY_SINK. The mask limits the value to 0-3, so no bitmap yields UNKNOWN.
     */
    public WfdDeviceType getWfdDeviceType() {
        WfdDeviceType devType;

        switch ((wfdDeviceInfo & DEVICE_INFO_WFD_DEVICE_TYPE_MASK) >>
            DEVICE_INFO_WFD_DEVICE_TYPE_SHIFT) {
            case DEVICE_INFO_WFD_DEVICE_TYPE_SRC:
                devType = WfdDeviceType.WFD_SOURCE;
                break;
            case DEVICE_INFO_WFD_DEVICE_TYPE_PRI_SINK:
                devType = WfdDeviceType.PRIMARY_SINK;
                break;
            case DEVICE_INFO_WFD_DEVICE_TYPE_SEC_SINK:
                devType = WfdDeviceType.SECONDARY_SINK;
                break;
            case DEVICE_INFO_WFD_DEVICE_TYPE_SRC_SINK:
                devType = WfdDeviceType.WFD_SOURCE_AND_SINK;
                break;
            default: // Should never reach here
                devType = WfdDeviceType.UNKNOWN;
        }

        return devType;
    }

    /**
     * Bits 4-5 hold availability and only the value 1 counts: (0x0011 & 0x0030) >> 4 = 1 gives
     * true, while 2 or 3 give false.
     */
    public boolean getWfdSessionAvailable() {
        int sessAvail = (wfdDeviceInfo & DEVICE_INFO_WFD_SESSION_AVAIL_MASK) >>
            DEVICE_INFO_WFD_SESSION_AVAIL_SHIFT;

        return (sessAvail == DEVICE_INFO_WFD_SESSION_AVAIL);
    }

    public int getWfdDeviceThroughput() {
        return maxThroughput;
    }

    /**
     * Devices are equal when their deviceAddress strings match; all other fields are ignored. Two
     * null addresses compare equal, and an object that is not a WfdDevice never is.
     */
    @Override
        public boolean equals(Object o) {
        boolean found = true;

        if (this == o) {
            return found;
        }

        if (!(o instanceof WfdDevice)) {
            found = false;
        } else {
            WfdDevice dev = (WfdDevice)o;
            if ((dev != null) && (dev.deviceAddress != null)) {
                found = dev.deviceAddress.equals(deviceAddress);
            } else if (deviceAddress != null) {
                found = false;
            }
        }

        return found;
    }

    @Override
        public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(super.toString());
        sbuf.append("\n wfdDeviceInfo: ").append(wfdDeviceInfo);
        sbuf.append("\n sessionControlPort: ").append(sessionControlPort);
        sbuf.append("\n maxThroughput: ").append(maxThroughput);
        sbuf.append("\n cpldSinkStatus: ").append(cpldSinkStatus);

        return sbuf.toString();
    }

    @Override
        public int describeContents() {
        return 0;
    }

    /**
     * Writes the parent's fields and then the four ints; createFromParcel reads in this exact
     * order, so a new field must go in the same place in both.
     */
    @Override
        public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(wfdDeviceInfo);
        dest.writeInt(sessionControlPort);
        dest.writeInt(maxThroughput);
        dest.writeInt(cpldSinkStatus);
    }

    public static final Creator<WfdDevice> CREATOR = new Creator<WfdDevice>() {
        public WfdDevice createFromParcel(Parcel in) {
            WifiP2pDevice p2pDevice = WifiP2pDevice.CREATOR.createFromParcel(in);
            WfdDevice wfdDevice = new WfdDevice(p2pDevice);
            wfdDevice.wfdDeviceInfo = in.readInt();
            wfdDevice.sessionControlPort = in.readInt();
            wfdDevice.maxThroughput = in.readInt();
            wfdDevice.cpldSinkStatus = in.readInt();
            return wfdDevice;
        }

        public WfdDevice[] newArray(int size) {
            return new WfdDevice[size];
        }
    };

    /**
     * Parses hex with or without a 0x prefix; on a malformed value it logs and returns 0, so a bad
     * field looks like a real zero. The constructor's four-character slices are at most 0xffff and
     * cannot overflow an int.
     */
    private static int parseHex(String hex) {
        int num = 0;
        String hexStr = stripHexPrefix(hex);
        try {
            num = Integer.parseInt(hexStr, 16);
        } catch(NumberFormatException e) {
            Log.e(TAG, "Failed to parse hex string " + hexStr);
        }
        return num;
    }

    /**
     * Removes only a leading 0x or 0X; any other text passes through unchanged.
     */
    private static String stripHexPrefix(String hex) {
        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            return hex.substring(2);
        }
        return hex;
    }

}
