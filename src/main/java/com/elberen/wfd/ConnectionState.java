package com.elberen.wfd;

/**
 * WFD connection state.
 */
public class ConnectionState {
    private static final String TAG = "ConnectionState";

    /** Local peer to peer transport status */
    public int status;
    /** Remote peer transport status */
    public int peer;

    /**
     * Both values are stored as given, with no range checking.
     */
    public ConnectionState(int aStatus, int aPeer) {
        status = aStatus;
        peer   = aPeer;
    }
}
