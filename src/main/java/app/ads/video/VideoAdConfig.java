/*
 * Adds "video" and "videoMode" entries to the base request parameters: s0 picks both values from
 * the format kind and from device eligibility, and s() writes them out.
 */
package app.ads.video;

import android.content.Context;
import android.util.Pair;

import com.startapp.android.publish.common.model.b_2;

import app.ads.format.AdFormat;
import app.ads.util.ProcessingException;
import app.ads.util.data.ParameterMap;
import app.ads.util.data.Parameters;
import app.ads.util.data.TimeUtils;

public class VideoAdConfig extends b_2 {

    private b_3 videoState;
    /**
     * This stays INTERSTITIAL unless w0() returns REWARDED_VIDEO.
     */
    private a_2 adType = a_2.INTERSTITIAL;

    private void updateAdType() {
        if (w0() == AdFormat.Kind.REWARDED_VIDEO) {
            adType = a_2.REWARDED;
        }
        if (w0() == AdFormat.Kind.VIDEO) {
            adType = a_2.INTERSTITIAL;
        }
    }

    private void updateVideoState(Context context) {
        // When a kind is set, any kind other than NON_VIDEO leaves videoState unchanged if x0() is
        // false, so it may still be null.
        if (w0() != null) {
            if (w0() == AdFormat.Kind.NON_VIDEO) {
                videoState = b_3.DISABLED;
            } else if (x0()) {
                videoState = b_3.FORCED;
            }
        } else {
            // When no kind is set, an ineligible device gets DISABLED, and an eligible one gets
            // FORCED unless TimeUtils reports flag 2L as set.
            if (EligibilityChecker.check(context) == EligibilityChecker.Eligibility.ELIGIBLE) {
                if (!TimeUtils.isFlagSet(2L))
                    videoState = b_3.FORCED;
                else
                    videoState = b_3.ENABLED;
            } else {
                videoState = b_3.DISABLED;
            }
        }
    }

    @Override
    public Parameters s() throws ProcessingException {
        Parameters params = super.s();
        // A null base result is replaced by an empty map, so both entries are still sent.
        if (params == null){
            params = new ParameterMap();
        }

        params.put("video", videoState, false);
        params.put("videoMode", adType, false);

        return params;
    }

    // Fills the request, then derives the video state and ad type from it.
    @Override
    public void s0(Context context, com.startapp.android.publish.common.model.a_2 adPreferences,
                   com.startapp.android.publish.common.model.a_2.a_3 requestType, Pair<String,String> defaultAdTag) {
        super.s0(context, adPreferences, requestType, defaultAdTag);
        updateVideoState(context);
        updateAdType();
    }
}
