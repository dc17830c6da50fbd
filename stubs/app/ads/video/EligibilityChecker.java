// Stand-in for the StartApp video SDK (app.ads.video.EligibilityChecker): whether this device may
// play video ads; the answer is held here and set by the caller.
package app.ads.video;

import android.content.Context;

public final class EligibilityChecker {

    public enum Eligibility {
        ELIGIBLE,
        NOT_ELIGIBLE
    }

    private static volatile Eligibility eligibility = Eligibility.ELIGIBLE;

    private EligibilityChecker() {
    }

    /** Sets the answer of check. */
    public static void setEligibility(Eligibility value) {
        eligibility = value;
    }

    public static Eligibility check(Context context) {
        return eligibility;
    }
}
