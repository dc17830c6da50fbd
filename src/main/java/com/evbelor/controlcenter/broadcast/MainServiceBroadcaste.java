/*
 * Receives screen-off, screen-on and boot-completed broadcasts. When settings.isKeyStatusControl()
 * is true, it forwards the same intent to ControlCenterService with a CHECK_SERVICE extra that is
 * false for screen-off and true for the other two.
 */
package com.evbelor.controlcenter.broadcast;

import static android.content.ContentValues.TAG;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evbelor.controlcenter.service.ControlCenterService;
import com.evbelor.controlcenter.utils.PrefsManager;

public class MainServiceBroadcaste extends BroadcastReceiver {

    private PrefsManager settings;

    @Override
    public void onReceive(Context context, Intent intent) {

        settings = new PrefsManager(context);

        try {

            // Other actions are ignored; a null action throws inside the try and is only logged,
            // so that broadcast is dropped.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                forwardToService(intent, context, false);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                forwardToService(intent, context, true);
            } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                forwardToService(intent, context, true);
            }

        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
    }

    private void forwardToService(Intent intent, Context context, boolean checkService) {
        if (settings.isKeyStatusControl()) {
            // The received intent itself is retargeted, so it keeps its action and gains the
            // CHECK_SERVICE extra.
            intent.setClass(context, ControlCenterService.class);
            intent.putExtra("CHECK_SERVICE", checkService);
            context.startService(intent);
        }

    }
}
