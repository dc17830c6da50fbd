/*
 * Switches the device's Wi-Fi hotspot on or off and reads its current state. Both operations call
 * WifiManager methods by reflection.
 */
package com.evbelor.controlcenter.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class WifiApHelper {

    public static boolean toggleWifiAp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // Wi-Fi is turned off before every toggle, including when the hotspot is being
            // switched off.
            wifiManager.setWifiEnabled(false);
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // Passes a null configuration, and the new state is the inverse of isWifiApOn. Since
            // that check reports false on failure, an unreadable state leads to an attempt to
            // enable.
            method.invoke(wifiManager, null, !isWifiApOn(context));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True means only that no exception was thrown, not that the hotspot state changed.
        return true;
    }

    public static boolean isWifiApOn(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifiManager);
        } catch (Throwable ignored) {
        }
        // Any failure to find or call the method is reported as the hotspot being off.
        return false;
    }
}
