/*
 * Robolectric tests for HomeScreen's entry points, the reward gate in front of backgrounds, the
 * background grid, and the control switch that starts and stops ControlCenterService. open clears
 * PowerService.instance before each launch, so every launch begins with no PowerService instance.
 * Ads are turned on or off through stored prefs. With ads on, the main looper is idled so the
 * preloaded reward can load, show and close.
 */
package com.evbelor.controlcenter.screeens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import com.evbelor.ads.library.AdManager2;
import com.evbelor.controlcenter.R;
import com.evbelor.controlcenter.service.ControlCenterService;
import com.evbelor.controlcenter.service.PowerService;
import com.evbelor.controlcenter.utils.PermissionDialogActivity;
import com.evbelor.controlcenter.utils.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = new PrefsManager(app);

    private HomeScreen open() {
        // A static that can outlive earlier tests, cleared before each launch.
        PowerService.instance = null;
        return Robolectric.buildActivity(HomeScreen.class, new Intent(app, HomeScreen.class)).setup().get();
    }

    private static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String next(Activity activity) {
        // Consumes the started activity, so repeated calls see successive starts.
        return cls(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void entriesOpenTheirScreensAndBackgroundsAtOnceWithAdsOff() {
        prefs.setShowAdsStatus(false);
        HomeScreen home = open();
        int[] entries = {R.id.tv_settings, R.id.tv_favourites, R.id.tv_permissions, R.id.tv_backgrounds};
        Class<?>[] screens = {SettingsScreen.class, AddFavrateAppsActivity.class, PermissionsScreen.class,
                BackgroundImages.class};
        // With ads off, every entry, backgrounds included, opens its screen on the click itself.
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
    }

    @Test
    public void backgroundsOpenAfterTheRewardCloses() {
        prefs.setShowAdsStatus(true);
        HomeScreen home = open();
        shadowOf(Looper.getMainLooper()).idle(); // the preloaded reward loads
        // The loading indicator must be hidden once the preload has finished.
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.pb_loading).getVisibility());
        home.findViewById(R.id.tv_backgrounds).performClick();
        // The tap does not navigate at once; backgrounds wait for the reward ad.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle(); // it shows, rewards and closes
        assertEquals(BackgroundImages.class.getName(), next(home));
    }

    @Test
    public void withoutARewardNothingOpensUntilBackgroundsIsTapped() {
        prefs.setShowAdsStatus(true);
        // A blank reward id makes every reward load fail.
        AdManager2.INSTANCE.setGlobaladmobReward(""); // no reward fills
        HomeScreen home = open();
        shadowOf(Looper.getMainLooper()).idle(); // the preload's loads give up
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.pb_loading).getVisibility());
        home.findViewById(R.id.tv_backgrounds).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tap's loads give up too
        // Even after the loads give up, the tap still opens backgrounds.
        assertEquals(BackgroundImages.class.getName(), next(home));
    }

    @Test
    public void backgroundTileStoresItsIndexAndCloses() {
        prefs.setBackgroundIndex(0);
        BackgroundImages screen = Robolectric.buildActivity(BackgroundImages.class,
                new Intent(app, BackgroundImages.class)).setup().get();
        GridView grid = screen.findViewById(R.id.gridView1);
        // Tile 3 is expected to store 2 as the background index and 3 as the custom index, then
        // close the screen.
        grid.getAdapter().getView(3, null, grid).performClick();
        assertEquals(2, prefs.getBackgroundIndex());
        assertEquals(3, prefs.getCustomBackgroundIndex());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void switchStartsAndStopsTheServiceAndRoutesThroughPermissions() {
        String service = ControlCenterService.class.getName();
        // Grants the overlay permission and lists a notification listener under the app's package,
        // so both permissions read as granted when the screen opens.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "com.evbelor.controlcenter/x.Listener");
        HomeScreen home = open(); // stored on, permissions granted: the service starts
        assertEquals(service, cls(shadowOf(app).getNextStartedService()));

        home.findViewById(R.id.sw_control).performClick(); // off
        assertFalse(prefs.isKeyStatusControl());
        // Switching off stops the service and stores false.
        assertEquals(service, cls(shadowOf(app).getNextStoppedService()));

        // Revoking the overlay permission makes the next switch-on go through the permission
        // screens instead of starting the service.
        ShadowSettings.setCanDrawOverlays(false);
        home.findViewById(R.id.sw_control).performClick(); // on, a permission missing
        assertTrue(prefs.isKeyStatusControl());
        assertNull(shadowOf(app).getNextStartedService());
        Intent dialog = shadowOf(home).getNextStartedActivityForResult().intent; // latest first
        assertEquals(PermissionDialogActivity.class.getName(), cls(dialog));
        assertEquals(2, dialog.getIntExtra("PERMISSION_TYPE", 0)); // PowerService not connected
        // The second entry from the top: PermissionsScreen was started before the dialog.
        IntentForResult permissions = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PermissionsScreen.class.getName(), cls(permissions.intent));

        // A RESULT_OK from the permissions screen is expected to start the service.
        shadowOf(home).receiveResult(permissions.intent, Activity.RESULT_OK, null);
        assertEquals(service, cls(shadowOf(app).getNextStartedService()));
    }
}
