/*
 * Wraps a Context so callers can ask about connectivity; ImageApiActivityTest sets the active
 * network to null to make this answer false.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnection {
    Context context;

    public NetworkConnection(Context context) {
        this.context = context;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no default network, which counts as offline.
        return info != null && info.isConnected();
    }
}
