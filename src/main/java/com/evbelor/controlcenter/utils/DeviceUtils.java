package com.evbelor.controlcenter.utils;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;

/**
 * Screen size helpers and the two permission checks the control centre needs.
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        // Raw pixels of the current display, so the value changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp, Context context) {
        // Example: 12 dp at density 2.625 is 31.5, which Math.round turns into 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Before Android M the overlay permission is granted at install.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * True when this package is among the enabled notification listeners.
     */
    public static boolean hasNotificationAccess(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        // Null when no listener has been enabled, which counts as no access.
        if (listeners == null) {
            return false;
        }
        // The setting is a colon-separated list of flattened component names. Entries that don't
        // parse are skipped, and any component of this package counts.
        for (String flat : listeners.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(flat);
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
