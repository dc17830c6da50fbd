/*
 * Robolectric tests of the overlay service that shows a handle and a control panel. setUp turns
 * the control switch on, grants overlay permission and clears the static PowerService.instance,
 * and tearDown clears it again so no test sees another's value. Tests set preferences, call start,
 * and send later commands through send on the same controller. They read the service's windows
 * from the shadow window manager, treating index 0 as the handle and index 1 as the panel opened
 * by clicking the handle. The checks cover layout, colour, alpha, panel tiles and the system
 * settings those tiles change.
 */
package com.evbelor.controlcenter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.evbelor.controlcenter.R;
import com.evbelor.controlcenter.screeens.SettingsScreen;
import com.evbelor.controlcenter.utils.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.base.core.model.AppItem;

// Native graphics, so the sampled pixels of bitmkapcolor are the picture's own.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlCenterServiceTest {

    private Application app;
    private PrefsManager prefs;
    /**
     * Kept so send and later startCommand calls reach the service instance that start created.
     */
    private ServiceController<ControlCenterService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefsManager(app);
        prefs.setKeyStatusControl(true);
        ShadowSettings.setCanDrawOverlays(true);
        // The field is static, so without this reset the power-service test could not expect null
        // before connecting.
        PowerService.instance = null;
    }

    @After
    public void tearDown() {
        PowerService.instance = null;
    }

    /**
     * Creates the service and delivers its first command with start id 1. The service must read
     * the stored preferences here, so tests set them before calling this.
     */
    private ControlCenterService start() {
        controller = Robolectric.buildService(ControlCenterService.class,
                new Intent(app, ControlCenterService.class)).create().startCommand(0, 1);
        return controller.get();
    }

    /**
     * The extra's key names the command and its value repeats it. Start id 2 marks it as a later
     * command to the same running service.
     */
    private void send(String extra) {
        controller.withIntent(new Intent(app, ControlCenterService.class).putExtra(extra, extra))
                .startCommand(0, 2);
    }

    /**
     * Returns the views the service currently has added to the window manager.
     */
    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private View handle() {
        return windows().get(0);
    }

    private WindowManager.LayoutParams params() {
        return (WindowManager.LayoutParams) handle().getLayoutParams();
    }

    /**
     * Converts dp to pixels with the display density, rounded; at density 1.0, 150 dp is 150 px.
     */
    private static int px(int dp) {
        return Math.round(dp * RuntimeEnvironment.getApplication().getResources()
                .getDisplayMetrics().density);
    }

    /**
     * The expected colour is SettingsScreen.sampleColor for the temperature, forced opaque by
     * OR-ing in 0xFF000000. The alpha is (100 - intensity) / 100, so intensity 30 gives 0.7 and 80
     * gives 0.2.
     */
    private void assertColour(int temperature, int intensity) {
        int pixel = SettingsScreen.sampleColor(app, temperature);
        assertEquals(pixel | 0xFF000000, ((ColorDrawable) handle().getBackground()).getColor());
        assertEquals((100 - intensity) / 100f, handle().getAlpha(), 0.001f);
    }

    @Test
    public void handleShowsAtStoredPlaceSizeAndColour() {
        prefs.setPositionIndex(0);
        prefs.setViewSize(150);
        prefs.setTemperature(70);
        prefs.setIntensity(30);
        start();

        assertEquals(1, windows().size());
        WindowManager.LayoutParams p = params();
        // Position 0 puts the handle at the left edge, centred vertically, and for this side
        // position the size sets the height.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, p.gravity);
        assertEquals(px(150), p.height);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, p.type);
        // Not focusable, so the overlay does not take key input from the app underneath.
        assertTrue((p.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        assertColour(70, 30);
    }

    @Test
    public void settingsExtrasLayOutAndColourTheHandleAgain() {
        start();
        prefs.setPositionIndex(2);
        send("CHANGE_POSITION");
        // Position 2 puts the handle at the bottom, centred horizontally, and then the size sets
        // the width instead of the height.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params().gravity);

        prefs.setViewSize(190);
        send("CHANGE_SIZE");
        assertEquals(px(190), params().width);

        prefs.setTemperature(90);
        send("TEMPERATURE_VIEW");
        prefs.setIntensity(80);
        send("INTENSITY_VIEW");
        assertColour(90, 80);
    }

    @Test
    public void screenOffHidesHandleAndPanelScreenOnShowsItDestroyRemovesIt() {
        start();
        // Clicking the handle adds the panel as a second window.
        handle().performClick();
        assertEquals(2, windows().size());

        // Screen off reaches the receiver the service registered, which starts the service again.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast only queues a start of the service. Handing that queued intent to the same
        // controller as a command must remove the panel and hide the handle.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals(1, windows().size());
        assertEquals(View.GONE, handle().getVisibility());

        // A CHECK_SERVICE extra must make the hidden handle visible again.
        controller.withIntent(new Intent(app, ControlCenterService.class)
                .putExtra("CHECK_SERVICE", true)).startCommand(0, 3);
        assertEquals(View.VISIBLE, handle().getVisibility());

        // Destroying must remove every window and unregister the receiver, so a later screen-off
        // starts nothing.
        controller.destroy();
        assertTrue(windows().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void panelTogglesChangeSystemSettings() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Known starting states, with wifi off, normal ringer and rotation locked, so each tile
        // click below must flip one of them.
        wifi.setWifiEnabled(false);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // Without a camera flash, the flash tile must show a toast and keep PLACEHOLDER_OFF_COLOR.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        start();
        handle().performClick();
        View panel = windows().get(1);

        panel.findViewById(R.id.cc_wifi).performClick();
        panel.findViewById(R.id.cc_sound_mode).performClick();
        panel.findViewById(R.id.cc_rotate).performClick();
        panel.findViewById(R.id.cc_flash).performClick(); // no flash: a toast, the tile stays off
        assertEquals("No Flash!", ShadowToast.getTextOfLatestToast());
        assertEquals(ControlCenterService.PLACEHOLDER_OFF_COLOR,
                ((ColorDrawable) panel.findViewById(R.id.cc_flash).getBackground()).getColor());
        ((SeekBar) panel.findViewById(R.id.cc_brightness_bar)).setProgress(200);
        ((SeekBar) panel.findViewById(R.id.cc_volume_bar)).setProgress(3);

        assertTrue(wifi.isWifiEnabled());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals(200, Settings.System.getInt(app.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0));
        // The volume bar drives the ring stream, so progress 3 must become ring volume 3.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void favouriteSlotLaunchesItsAppAndClosesThePanel() {
        // A fake package is installed with a MAIN/LAUNCHER activity so the package manager can
        // resolve a launch intent for it.
        String pkg = "com.example.fav";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        prefs.setItemApp1(new AppItem(false, "Fav", pkg, 0));
        start();
        handle().performClick();

        windows().get(1).findViewById(R.id.cc_fav_1).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        // The service is not an activity, so the launch intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // After the launch the panel window is gone and only the handle remains.
        assertEquals(1, windows().size());
    }

    @Test
    public void switchOffOrNoPermissionStopsTheService() {
        prefs.setKeyStatusControl(false);
        // With the switch off, the service must stop itself on its first command. The same holds
        // without overlay permission, and then no window is added.
        assertTrue(shadowOf(start()).isStoppedBySelf());

        prefs.setKeyStatusControl(true);
        ShadowSettings.setCanDrawOverlays(false);
        assertTrue(shadowOf(start()).isStoppedBySelf());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void powerServicePublishesItselfWhenConnected() {
        // Created but not yet connected, the service must not have set the static instance.
        PowerService service = Robolectric.buildService(PowerService.class).create().get();
        assertNull(PowerService.instance);
        service.onServiceConnected();
        assertSame(service, PowerService.instance);
    }
}
