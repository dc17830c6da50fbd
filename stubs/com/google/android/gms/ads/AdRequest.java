// Stand-in for Google Mobile Ads (AdMob): an ad request; this offline stand-in needs no targeting.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdRequest {

    private AdRequest() {
    }

    /** Answers a load later on the main looper: true (fills) unless the ad unit id is blank. */
    static void answerLoad(String adUnitId, Consumer<Boolean> answer) {
        boolean fills = adUnitId != null && !adUnitId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(fills));
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
