/*
 * Checks, under Robolectric, that the ad loading screen shows an interstitial and then finishes
 * when given the admob type and an id, and finishes at once without them.
 */
package com.evbelor.ads.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsLoadingActivityTest {

    private static AdsLoadingActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), AdsLoadingActivity.class);
        // Runs only onCreate, on an intent pointed at the activity.
        return Robolectric.buildActivity(AdsLoadingActivity.class, intent).create().get();
    }

    @Test
    public void admobTypeShowsTheInterstitialThenFinishes() {
        AdsLoadingActivity activity = start(new Intent().putExtra("ad_type", "admob").putExtra("admob_id", "a-id"));
        assertFalse(activity.isFinishing());
        // Robolectric's main looper is paused, so work posted during create runs only when it is
        // idled, which is where the finish and the logged event are expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.equals("admob_intestrial_service_daily_success")));
    }

    @Test
    public void noUsableTypeFinishesAtOnce() {
        assertTrue(start(new Intent()).isFinishing());
        // The type alone isn't enough: without admob_id the activity also finishes during create.
        assertTrue(start(new Intent().putExtra("ad_type", "admob")).isFinishing());
    }
}
