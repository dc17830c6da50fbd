// Stand-in for the StartApp interstitial SDK core: load and show an interstitial
// (app.ads.core.event.callback.AdEventCallback is the implementation).
package ads.external.sdk.interstitial.core;

import ads.external.sdk.interstitial.core.callbacks.StartAppAdCallbacks;
import ads.external.sdk.interstitial.core.callbacks.StartAppLoadCallbacks;

public interface StartAppSdk {
    void loadAd(StartAppLoadCallbacks callbacks);

    void showAd(StartAppAdCallbacks callbacks);
}
