// Stand-in for the StartApp SDK's StartAppSdk implementation (app.ads.core.event.callback): loads
// through a d_2 (so it fails until e_2.b was given an app id), shows a loaded ad and closes it, or
// reports onFailedToDisplay; every callback is posted to the main looper.
package app.ads.core.event.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.external.sdk.interstitial.core.AdFormat;
import ads.external.sdk.interstitial.core.StartAppSdk;
import ads.external.sdk.interstitial.core.callbacks.StartAppAdCallbacks;
import ads.external.sdk.interstitial.core.callbacks.StartAppLoadCallbacks;
import c.c.b.a.c.a_2;
import c.c.b.a.c.d_2;
import c.c.b.a.c.i.b_2;

public class AdEventCallback implements StartAppSdk {

    private final d_2 interstitial;

    /** Keeps nothing from the context, so an Application may build it in a field initializer. */
    public AdEventCallback(Context context) {
        interstitial = new d_2(context);
    }

    @Override
    public void loadAd(final StartAppLoadCallbacks callbacks) {
        interstitial.F(new b_2() {
            @Override
            public void a(a_2 ad) {
                callbacks.onAdLoaded(AdFormat.INTERSTITIAL);
            }

            @Override
            public void b(a_2 ad) {
                callbacks.onFailedToLoad(AdFormat.INTERSTITIAL);
            }
        });
    }

    @Override
    public void showAd(final StartAppAdCallbacks callbacks) {
        final boolean shown = interstitial.M();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    callbacks.onAdClosed(AdFormat.INTERSTITIAL);
                } else {
                    callbacks.onFailedToDisplay(AdFormat.INTERSTITIAL);
                }
            }
        });
    }
}
