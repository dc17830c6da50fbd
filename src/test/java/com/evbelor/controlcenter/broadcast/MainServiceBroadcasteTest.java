/*
 * Tests MainServiceBroadcaste by calling onReceive directly with a bare action intent and reading
 * the next service started on the application. The stored control switch in PrefsManager decides
 * whether anything starts. Screen-off, screen-on and boot start ControlCenterService with a
 * CHECK_SERVICE extra.
 */
package com.evbelor.controlcenter.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evbelor.controlcenter.service.ControlCenterService;
import com.evbelor.controlcenter.utils.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainServiceBroadcasteTest {

    private Application app;
    private PrefsManager prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefsManager(app);
    }

    private Intent receive(String action) {
        // Called directly, so no registration or intent filter is involved; the receiver itself
        // must ignore other actions.
        new MainServiceBroadcaste().onReceive(app, new Intent(action));
        // Each call consumes one started service and returns null when nothing started.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void screenAndBootStartTheServiceWhileTheSwitchIsOn() {
        prefs.setKeyStatusControl(true);
        String[] actions = {Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON,
                Intent.ACTION_BOOT_COMPLETED};
        // Expected CHECK_SERVICE per action: false for screen off, true for screen on and boot.
        boolean[] checks = {false, true, true};
        for (int i = 0; i < actions.length; i++) {
            Intent started = receive(actions[i]);
            assertEquals(ControlCenterService.class.getName(),
                    started.getComponent().getClassName());
            assertEquals(actions[i], checks[i],
                    started.getBooleanExtra("CHECK_SERVICE", !checks[i]));
        }
        // No action or another one starts nothing.
        assertNull(receive(null));
        assertNull(receive(Intent.ACTION_BATTERY_LOW));
    }

    @Test
    public void nothingStartsWhileTheSwitchIsOff() {
        prefs.setKeyStatusControl(false);
        assertNull(receive(Intent.ACTION_SCREEN_OFF));
        assertNull(receive(Intent.ACTION_SCREEN_ON));
        assertNull(receive(Intent.ACTION_BOOT_COMPLETED));
    }
}
