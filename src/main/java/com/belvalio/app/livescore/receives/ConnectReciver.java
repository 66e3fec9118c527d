/*
 * Broadcast receiver that asks ConnectivityManager for the active network on each broadcast and
 * calls the listener's onConnected with it, or onNoConnect when there is none.
 */
package com.belvalio.app.livescore.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for CONNECTIVITY_ACTION; reports the active network, or that there is none.
 */
public class ConnectReciver extends BroadcastReceiver {
    /**
     * Must be set before the first broadcast arrives; onReceive calls it with no null check.
     */
    private OnConnectNetworkListener onConnectNetwork;

    public void setOnConnectNetworkListener(OnConnectNetworkListener onConnectNetwork) {
        this.onConnectNetwork = onConnectNetwork;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network.
        if (netInfo == null) {
            onConnectNetwork.onNoConnect();
        } else {
            onConnectNetwork.onConnected(netInfo);
        }
    }

    public interface OnConnectNetworkListener {
        void onConnected(NetworkInfo netInfo);

        void onNoConnect();
    }
}
