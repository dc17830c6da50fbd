// Stand-in for the StartApp interstitial SDK core: the answer to StartAppSdk.loadAd.
package ads.external.sdk.interstitial.core.callbacks;

import ads.external.sdk.interstitial.core.AdFormat;

public interface StartAppLoadCallbacks {
    void onAdLoaded(AdFormat format);

    void onFailedToLoad(AdFormat format);
}
