/*
 * A lazily created singleton that holds device facts. Screen size is measured once, when the
 * instance is first created. The Wi-Fi MAC address and the telephony device id are fetched on
 * first request and then kept. Each getInstance call replaces the stored context, and later
 * lookups use that context.
 */
package com.belvalio.app.livescore.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Device {
    private static Device device;
    private Context context;
    private String MAC;
    private String IME;
    private int height, width;

    /**
     * Screen size is read from the default display only here, so later rotation or display changes
     * are not reflected.
     */
    private Device(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
    }

    public static synchronized Device getInstance(Context context) {
        if (device == null) {
            device = new Device(context);
        }
        // The context is replaced on every call, so the latest caller's context serves the lazy
        // lookups below.
        device.context = context;
        return device;
    }

    /**
     * Cached only once a non-null value comes back; a null result is fetched again on the next
     * call.
     */
    public String getMacAddress() {
        if (MAC == null) {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            MAC = info.getMacAddress();

        }
        return MAC;
    }

    /**
     * Cached the same way as the MAC address: a null device id is requested again next time.
     */
    public String getIME() {
        if (IME == null) {
            TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            IME = mngr.getDeviceId();
        }
        return IME;
    }

    public int getWidthScreen() {
        return width;
    }

    public int getHeightScreen() {
        return height;
    }

    public String getVersionOS() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        // For example, SDK 23 with release "6.0" gives "Android SDK: 23 (6.0)".
        return "Android SDK: " + sdkVersion + " (" + release + ")";
    }

}
