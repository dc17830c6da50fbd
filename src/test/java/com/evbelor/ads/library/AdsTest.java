/*
 * Robolectric tests for the ad flow driven through the application object: banners, interstitials,
 * rewarded ads, fallback to an alternative network, and the ads-off switch. Each test configures
 * the static AdManager2 singleton and calls methods on the application. It then drains the main
 * looper with a bounded loop and checks container children, loaded flags, callback order in a
 * shared list, and analytics event names read back from the "FirebaseAnalytics" log tag.
 * AdManager2 and AppConfig hold static state that outlives a test, so reset runs both before and
 * after every test.
 */
package com.evbelor.ads.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.core.event.callback.AdEventCallback;
import c.c.b.a.c.e_2;
import com.evbelor.controlcenter.utils.AppConfig;
import com.evbelor.controlcenter.utils.ControlCentreiosApplication;
import com.evbelor.controlcenter.utils.PrefsManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ControlCentreiosApplication app;
    private FrameLayout container;
    /**
     * Holds no activity; it is passed wherever the ad calls take a weak activity reference.
     */
    private final WeakReference<Activity> noActivity = new WeakReference<>(null);
    /**
     * Records callback invocations in order: the three callbacks below append "ok", "no ad" or
     * "loading <flag>". A test can then compare the whole sequence in one assertion.
     */
    private final List<String> calls = new ArrayList<>();
    private final Function0<Unit> ok = () -> { calls.add("ok"); return Unit.INSTANCE; };
    private final Function0<Unit> noAd = () -> { calls.add("no ad"); return Unit.INSTANCE; };
    private final Function1<Boolean, Unit> loading = l -> { calls.add("loading " + l); return Unit.INSTANCE; };

    /**
     * Runs as both setup and teardown so static ad state cannot leak into the next test or test
     * class. The container is rebuilt so each test starts with an empty FrameLayout.
     */
    @Before
    @After
    public void reset() {
        app = (ControlCentreiosApplication) RuntimeEnvironment.getApplication();
        container = new FrameLayout(app);
        AppConfig.showAdsDefault = true;
        // Loaded ads live in static fields on AdManager2, and a leftover interstitial would make
        // showAd show instead of load.
        AdManager2.globalAdmobInstestrial = null;
        AdManager2.globalAdmobRewardAd = null;
        AdManager2.globalFacebookIntestrialAd = null;
        AdManager2.INSTANCE.setStartAppInterstitialReady(false);
        e_2.b(app, "", false);
        // events() returns everything logged under the analytics tag since the last clear, so the
        // log is emptied here.
        ShadowLog.clear();
    }

    /** Admob ids (all the same, blank to fail) with startapp as the alternative. */
    private void configure(String admobId) {
        configure(admobId, "startapp");
    }

    /**
     * The given id fills three argument positions, and the fixed strings "f-int" and "f-ban" fill
     * two others. With "" the tests below expect every admob load to fail.
     */
    private void configure(String admobId, String alternative) {
        AdManager2.INSTANCE.configure("admob", alternative, new AdEventCallback(app),
                admobId, admobId, "f-int", "f-ban", admobId);
    }

    /** Runs what is due on the main looper, bounded: an endless ad chain fails the counts instead of hanging. */
    private static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stops after at most 100 tasks. A chain that keeps reposting leaves the looper non-idle,
        // which fallbackIsTriedOnce asserts against.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
    }

    private static List<String> events() {
        // Each log message under the tag is one event name, kept in logging order.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static int count(String event) {
        // Counts exact matches only, so a longer name that contains the event is not counted.
        return Collections.frequency(events(), event);
    }

    @Test
    public void showBannerPutsTheAdmobBannerInTheContainer() {
        // The test expects initAds to take the banner id from this stored preference: the AdView's
        // unit id must equal it.
        new PrefsManager(app).setBanner("stored-banner");
        app.initAds();
        app.showBanner("home", container, false);
        idle();
        assertEquals("stored-banner", ((AdView) container.getChildAt(0)).getAdUnitId());
        // Exactly two events, in order: the total counter first, then the success name built from
        // the placement "home".
        assertEquals(Arrays.asList("admob_banner_total_showed", "admob_banner_home_admob_banner_home_sucess"), events());
    }

    @Test
    public void failingNetworkFallsBackToTheAlternative() {
        // Blank admob ids make both the banner and the interstitial fail over to StartApp.
        configure("");
        e_2.b(app, "startapp-id", false);
        app.showBanner("home", container, false);
        app.loadInterstitial("home");
        idle();
        assertTrue(container.getChildAt(0) instanceof com.startapp.android.publish.ads.banner.e.a_2);
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        // The fallback interstitial is ready before showAd, so the later call can show it
        // directly.
        assertTrue(AdManager2.INSTANCE.getStartAppInterstitialReady());
        app.showAd("home");
        // Only the "_total_" counters are compared, dropping per-placement names. The expected
        // order has the startapp banner reported before the admob banner failure.
        assertEquals(Arrays.asList("startapp_banner_total_showed", "admob_banner_total_fail",
                "admob_intestrial_total_fail", "startapp_intestrial_total_showed"),
                events().stream().filter(e -> e.contains("_total_")).collect(Collectors.toList()));
    }

    /** StartApp as the alternative, and swapped in for facebook (the default) when no Facebook app is installed. */
    @Test
    public void fallbackIsTriedOnce() {
        // The same scenario runs for both alternatives, and the expected events name startapp in
        // both rounds. Per the Javadoc, facebook is replaced by StartApp when no Facebook app is
        // installed.
        for (String alternative : Arrays.asList("startapp", "facebook")) {
            // Called by hand because the loop repeats the whole setup inside one test.
            reset();
            // Unlike the previous test, no startapp id is passed to e_2.b here, and the startapp
            // loads are expected to fail as well.
            configure("", alternative);
            app.showBanner("home", container, false);
            app.loadInterstitial("home");
            idle();
            // The looper must drain within idle's 100-task bound; a fallback that retried forever
            // would leave tasks queued.
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
            for (String event : Arrays.asList("admob_banner_total_fail", "startapp_banner_total_fail",
                    "admob_intestrial_total_fail", "startapp_intestrial_total_fail")) {
                // Each failure is counted exactly once, so the fallback is tried once and never
                // goes back to admob. The message is prefixed with the alternative so a failing
                // round is named.
                assertEquals(alternative + " " + event, 1, count(event));
            }
        }
    }

    @Test
    public void showAdLoadsFirstThenShowsTheLoadedInterstitial() {
        configure("a-id");
        // With nothing loaded, this call only starts a load, so no showed event is expected yet.
        app.showAd("home");
        idle();
        assertTrue(AdManager2.INSTANCE.isAdmobInterstitialLoaded());
        assertEquals(0, count("admob_intestrial_total_showed"));
        // The second call finds the loaded interstitial, shows it and clears the loaded flag.
        app.showAd("home");
        assertFalse(AdManager2.INSTANCE.isAdmobInterstitialLoaded());
        assertEquals(1, count("admob_intestrial_total_showed"));
    }

    @Test
    public void rewardIsGrantedOnlyAfterTheAdWasWatched() {
        configure("a-id");
        app.loadReward("home", noActivity, ok, loading, noAd);
        idle();
        // closed before any reward: nothing is granted
        MobileAds.getRewardedVideoAdInstance(app).getRewardedVideoAdListener().onRewardedVideoAdClosed();
        idle();
        app.loadAdWithCallbacks("home", noActivity, ok, loading, noAd);
        // Loading is switched on and off synchronously inside the call; "ok" only arrives once the
        // looper runs.
        assertEquals(Arrays.asList("loading true", "loading false"), calls);
        idle();
        // After the looper runs, the ad shows and rewards, giving exactly one "ok" and one show
        // event.
        assertEquals(Arrays.asList("loading true", "loading false", "ok"), calls);
        assertEquals(1, count("admob_reward_ad_show"));
    }

    @Test
    public void rewardGivesUpAfterEightFailedLoads() {
        configure("");
        app.loadAdWithCallbacks("home", noActivity, ok, loading, noAd);
        idle();
        // Loading goes on and then off, then noAd runs once and ok never runs.
        assertEquals(Arrays.asList("loading true", "loading false", "no ad"), calls);
        // Eight fail events show the load is retried until eight attempts have failed, and only
        // then is noAd called.
        assertEquals(8, count("admob_reward_ad_fail"));
    }

    @Test
    public void withAdsOffNothingLoads() {
        // The test expects this stored flag to override AppConfig.showAdsDefault, which reset sets
        // to true.
        new PrefsManager(app).setShowAdsStatus(false);
        configure("a-id");
        app.showBanner("home", container, false);
        app.showAd("home");
        app.loadReward("home", noActivity, ok, loading, noAd);
        app.loadAdWithCallbacks("home", noActivity, ok, loading, noAd);
        // Across both reward calls only one "loading false" and one "ok" are recorded, and both
        // come before the looper runs.
        assertEquals(Arrays.asList("loading false", "ok"), calls);
        idle();
        // Running the looper adds nothing, so no delayed work was queued.
        assertEquals(Arrays.asList("loading false", "ok"), calls);
        assertEquals(0, container.getChildCount());
        assertFalse(AdManager2.INSTANCE.isAdmobInterstitialLoaded());
        // No analytics events at all, because no ad was requested.
        assertTrue(events().isEmpty());
    }
}
