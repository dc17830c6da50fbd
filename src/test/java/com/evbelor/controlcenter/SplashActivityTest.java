/*
 * Robolectric tests for the launcher SplashActivity, fed a JSON database through the
 * "firebase.database.file" system property. The activity stores the "MultiAds" settings in
 * PrefsManager and AppConfig, then either shows an update dialog or opens HomeScreen after 800 ms.
 * start writes the file, launches the activity and idles; the tests then inspect prefs, static
 * AppConfig fields, the latest AlertDialog and the next started activity. The property and
 * AppConfig fields are static, so they are reset before and after each test.
 */
package com.evbelor.controlcenter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import c.c.b.a.c.e_2;
import com.evbelor.ads.library.AdManager2;
import com.evbelor.controlcenter.screeens.AddFavrateAppsActivity;
import com.evbelor.controlcenter.screeens.HomeScreen;
import com.evbelor.controlcenter.screeens.SplashActivity;
import com.evbelor.controlcenter.utils.AppConfig;
import com.evbelor.controlcenter.utils.ControlCentreiosApplication;
import com.evbelor.controlcenter.utils.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Gives each test a fresh folder for database files, deleted when the test ends.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    @After
    public void resetStatics() {
        System.clearProperty("firebase.database.file");
        // The fetch writes into these static fields (admobAppId is asserted afterwards), so
        // placeholders are restored.
        AppConfig.admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
        AppConfig.admobBannerId = "YOUR_ADMOB_BANNER_ID";
        AppConfig.admobAppId = "YOUR_ADMOB_APP_ID";
        AppConfig.fbInterstitialId = "YOUR_FACEBOOK_INTERSTITIAL_ID";
        AppConfig.fbBannerId = "YOUR_FACEBOOK_BANNER_ID";
        AppConfig.startAppId = "YOUR_STARTAPP_ID";
        AppConfig.showAdsDefault = true;
    }

    /** Starts the launcher activity with the database {"MultiAds": {multiAds}} (none when null). */
    private SplashActivity start(String multiAds) throws Exception {
        // Cleared first so a null call runs without a database even if an earlier call in the same
        // test set one.
        System.clearProperty("firebase.database.file");
        if (multiAds != null) {
            File db = tmp.newFile();
            // Single quotes are swapped for double quotes so the JSON fits in Java strings. For
            // example, "'A': 'b'" becomes {"MultiAds": {"A": "b"}}.
            Files.write(db.toPath(), ("{'MultiAds': {" + multiAds + "}}").replace('\'', '"')
                    .getBytes(StandardCharsets.UTF_8));
            System.setProperty("firebase.database.file", db.getPath());
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher is SplashActivity, so the test goes through the real
        // entry point.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // idle runs tasks already due without advancing the clock, so the fetch completes but the
        // 800 ms delay has not elapsed.
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    private static void assertGoesHomeAfter800ms(SplashActivity splash) {
        // 799 ms then 1 ms: navigation must happen exactly at 800 ms and not before.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(799));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fetchStoresRemoteConfigAndOptionalUpdateCanBeCancelled() throws Exception {
        // With mandatoryVersion 1.0 and optionalVersion 1.1 the test expects the cancelable
        // optional dialog; the mandatory test uses 1.1 for both. 'F' is expected to switch ads
        // off.
        SplashActivity splash = start("'MediationType': 'startapp', 'ShowAdsStatus': 'F',"
                + "'Admob': {'Intestrial': 'a-int', 'Banner1': 'a-ban', 'AppId': 'a-app'},"
                + "'Facebook': {'IntestrialId': 'f-int', 'BannerId': 'f-ban'},"
                + "'update': {'mandatoryVersion': '1.0', 'optionalVersion': '1.1', 'message': 'Get 1.1'}");
        PrefsManager prefs = new PrefsManager(splash);
        assertEquals("startapp", prefs.getAdType());
        assertFalse(prefs.getShowAdsStatus());
        assertEquals("a-int", prefs.getInterstitial());
        assertEquals("a-ban", prefs.getBanner());
        // The app id goes to the static AppConfig field, not to prefs.
        assertEquals("a-app", AppConfig.admobAppId);
        assertEquals("f-int", prefs.getFbInterstitial());
        assertEquals("f-ban", prefs.getFbBanner());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Get 1.1", shadowOf(dialog).getMessage().toString());
        // Home is not opened while the update dialog is showing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // After cancel, home must follow at 800 ms, as on the path without an update.
        assertGoesHomeAfter800ms(splash);
    }

    @Test
    public void startAppIdFromTheDatabaseReachesTheSdk() throws Exception {
        e_2.b(RuntimeEnvironment.getApplication(), "", false); // no id before the fetch
        AdManager2.globalAdmobInstestrial = null; // none loaded by an earlier test
        assertGoesHomeAfter800ms(start("'MediationType': 'startapp', 'StartApp': {'AppId': 'sa-app-11'}"));
        // The favourites screen is expected to hold a banner from the startapp package in
        // adsLayout, showing the fetched StartApp id reached the SDK.
        AddFavrateAppsActivity screen = Robolectric.buildActivity(AddFavrateAppsActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewGroup banner = screen.findViewById(R.id.adsLayout);
        assertTrue(banner.getChildAt(0) instanceof com.startapp.android.publish.ads.banner.e.a_2);
        ((ControlCentreiosApplication) screen.getApplication()).showAd("favourites");
        List<String> events = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.toList());
        // With MediationType startapp, showAd is expected to log startapp's interstitial event.
        assertTrue(events.contains("startapp_intestrial_total_showed"));
    }

    @Test
    public void mandatoryUpdateHasNoCancelAndStaysOnSplash() throws Exception {
        SplashActivity splash = start("'update': {'mandatoryVersion': '1.1', 'optionalVersion': '1.1'}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // Either no negative button or a hidden one passes.
        assertTrue(cancel == null || cancel.getVisibility() != View.VISIBLE);
        // Two seconds is well past 800 ms, so no started activity means the splash stays.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutMinimumOrDatabaseGoesHomeAfter800ms() throws Exception {
        // First a database without an update block, then no database at all; both go home on the
        // plain 800 ms timer.
        assertGoesHomeAfter800ms(start("'ShowAdsStatus': 'F'"));
        assertGoesHomeAfter800ms(start(null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
