/*
 * Reports whether the device has a connected active network by asking the connectivity service
 * afresh on each call.
 */
package com.qualalio.indianrail;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNet {
    Context context;

    public CheckNet(Context context) {
        this.context = context;
    }

    public boolean checkNet() {
        ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info!=null && info.isConnected();
    }
}
