package com.veltevik.in2cable_collection.constants;

import android.content.Context;

import com.veltevik.in2cable_collection.receiver.NetworkChangeReceiver;

/**
 * Tells whether a WiFi or mobile connection is up, by the same test the connectivity receiver makes.
 */
public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    public boolean isConnectingToInternet() {
        // Zero is the receiver's status for no connection; any other status counts as connected.
        return NetworkChangeReceiver.getConnectivityStatus(_context) != 0;
    }
}
