// Stand-in for the StartApp SDK (obfuscated c.c.b.a.c.d_2): an interstitial. F(listener) loads:
// it fails until e_2.b was given an app id, then fills; M() shows a loaded ad (and closes it).
// Load answers are posted to the main looper.
package c.c.b.a.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.a.c.i.b_2;

public class d_2 {

    private static volatile boolean returnAdsEnabled = true;

    private boolean loaded;

    /** Keeps nothing from the context, so it may be built before the context is attached. */
    public d_2(Context context) {
    }

    /** Turns off return ads (shown when the user comes back to the app); nothing here shows them. */
    public static void A() {
        returnAdsEnabled = false;
    }

    /** Loads an ad; the listener hears a(ad) when it filled, b(ad) when it failed. */
    public void F(final b_2 listener) {
        final a_2 ad = new a_2(e_2.appId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = ad.appId != null;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.a(ad);
                } else {
                    listener.b(ad);
                }
            }
        });
    }

    /** Shows the loaded ad, which then closes; returns false (showing nothing) when none is loaded. */
    public boolean M() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        return true;
    }
}
