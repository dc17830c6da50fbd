// Stand-in for the StartApp interstitial SDK core: the events of StartAppSdk.showAd.
package ads.external.sdk.interstitial.core.callbacks;

import ads.external.sdk.interstitial.core.AdFormat;

public interface StartAppAdCallbacks {
    void onAdHidden(AdFormat format);

    void onFailedToDisplay(AdFormat format);

    void onAdClosed(AdFormat format);

    void onAdClicked(AdFormat format);
}
