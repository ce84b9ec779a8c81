package com.elberen.wfd;

/**
 * @hide
 * A class defining a few constants used in Wi-Fi Display implementation.
 */
public class WfdManagerConstants {
    /* Message code bases */
    public static final int NATIVE_SERVICE_MSG_BASE = 0;

    /**
     * The bases are 100 apart, so codes built from different bases stay distinct as long as each
     * group uses fewer than 100 offsets.
     */
    public static final int USER_CMD_MSG_BASE = 100;

    public static final int BROADCAST_RECEIVER_MSG_BASE = 200;

    public static final int STATE_MACHINE_MSG_BASE = 300;

    public static final int WFD_CORE_MSG_BASE = 400;

    /** Broadcast intent action for a group negotiation request */
    public static final String WFD_GROUP_NEG_REQ_ACTION =
        "com.elberen.wfd.GROUP_NEG_REQ";

    /**
     * Broadcast intent action indicating that the available peer list has changed.
     * Call <code>WfdDeviceList.getDeviceList()</code> to get a collection of
     * WfdDevice objects.
     *
     * @hide
     */
    public static final String WFD_PEERS_CHANGED_ACTION =
        "com.elberen.wfd.PEERS_CHANGED";

    /**
     * Broadcast intent action indicating a change in the WFD connection state.
     */
    public static final String WFD_CONNECTION_CHANGED_ACTION =  "com.elberen.wfd.CONNECTION_STATE_CHANGED";

    /**
     * @hide
     * Broadcast intent action indicating the WFD Session state (CONNECTED/DISCONNECTED).
     * <p>
     * Related extras:
     * <ul>
     * <li>{@link #EXTRA_WFD_DEVICE}: The <code> WfdDevice </code>
     * for which the WFD Session connection state has changed.
     * <li>{@link #EXTRA_WFD_INFO}: Parcelable <code> WfdInfo </code>.
     * </ul>
     * </p>
     */
    public static final String WFD_SESSION_CHANGED_ACTION =  "com.elberen.wfd.SESSION_STATE_CHANGED";

    /** A parcelable WfdDevice object for which the WFD Session state changed. */
    public static final String EXTRA_WFD_DEVICE = "wfdDevice";

    /** A parcelable WfdInfo object. */
    public static final String EXTRA_WFD_INFO = "wfdInfo";

    /**
    * Broadcast intent action indicating a BVC WFD session state change
    */
    public static final String BVC_WFD_SESSION_CHANGED_ACTION = "com.calvivan.wfd.SESSION_STATE_CHANGED";

    /**
     * Error codes start at 1.
     */
    public static final int WFD_ACTION_CALLBACK_ERROR_NO_SESSION_CONNECTED = 1;
    public static final int WFD_ACTION_CALLBACK_ERROR_P2P_FIND = 2;
    public static final int WFD_ACTION_CALLBACK_ERROR_P2P_STOP_FIND = 3;

    /* WFD subelement IDs */

    public static final int WFD_SUBELEM_ID_DEV_INFO = 0;
    /**
     * Subelement IDs run consecutively from 0 to 10, one per subelement type; adding an ID means
     * taking the next free value.
     */
    public static final int WFD_SUBELEM_ID_ASSOC_BSSID = 1;
    public static final int WFD_SUBELEM_ID_AUDIO_FORMATS = 2;
    public static final int WFD_SUBELEM_ID_VIDEO_FORMATS = 3;
    public static final int WFD_SUBELEM_ID_3D_VIDEO_FORMATS = 4;
    public static final int WFD_SUBELEM_ID_CONTENT_PROT = 5;
    public static final int WFD_SUBELEM_ID_CPLD_SINK_INFO = 6;
    public static final int WFD_SUBELEM_ID_EXTD_CAPABILITY = 7;
    public static final int WFD_SUBELEM_ID_LOCAL_IP_ADDR = 8;
    public static final int WFD_SUBELEM_ID_SESSION_INFO = 9;
    public static final int WFD_SUBELEM_ID_ALT_MAC_ADDR = 10;
}
