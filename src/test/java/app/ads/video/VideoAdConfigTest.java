/*
 * Checks, under Robolectric, that building a video ad configuration for an interstitial puts the
 * expected "video" and "videoMode" entries into its parameter map for each ad kind, and that with
 * no kind the "video" entry follows the time flags and eligibility.
 */
package app.ads.video;

import static org.junit.Assert.assertEquals;

import app.ads.format.AdFormat.Kind;
import app.ads.util.data.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoAdConfigTest {

    /**
     * Runs before and after each test, so the static eligibility and time flags set by one case
     * never reach another.
     */
    @Before
    @After
    public void resetStandIns() {
        EligibilityChecker.setEligibility(EligibilityChecker.Eligibility.ELIGIBLE);
        TimeUtils.setFlags(0);
    }

    /**
     * Builds a preferences object with the given kind and x0, runs s0 with the test application
     * for an interstitial, and compares both map entries; the kind goes into each message to tell
     * failures apart.
     */
    private static void check(Kind kind, boolean x0, b_3 video, a_2 mode) throws Exception {
        com.startapp.android.publish.common.model.a_2 prefs =
                new com.startapp.android.publish.common.model.a_2();
        prefs.setKind(kind);
        prefs.setX0(x0);
        VideoAdConfig config = new VideoAdConfig();
        config.s0(RuntimeEnvironment.getApplication(), prefs,
                com.startapp.android.publish.common.model.a_2.a_3.INTERSTITIAL, null);
        Map<?, ?> params = (Map<?, ?>) config.s();
        assertEquals(kind + " video", video, params.get("video"));
        assertEquals(kind + " videoMode", mode, params.get("videoMode"));
    }

    @Test
    public void videoAndModeForEachKind() throws Exception {
        check(Kind.NON_VIDEO, false, b_3.DISABLED, a_2.INTERSTITIAL);
        check(Kind.REWARDED_VIDEO, true, b_3.FORCED, a_2.REWARDED);
        check(Kind.VIDEO, true, b_3.FORCED, a_2.INTERSTITIAL);
        // The last three cases share a null kind and differ only in the flags or eligibility set
        // just before each.
        check(null, false, b_3.FORCED, a_2.INTERSTITIAL);
        TimeUtils.setFlags(2);
        check(null, false, b_3.ENABLED, a_2.INTERSTITIAL);
        EligibilityChecker.setEligibility(EligibilityChecker.Eligibility.NOT_ELIGIBLE);
        check(null, false, b_3.DISABLED, a_2.INTERSTITIAL);
    }
}
