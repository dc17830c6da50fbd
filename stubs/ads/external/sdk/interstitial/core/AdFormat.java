// Stand-in for the StartApp interstitial SDK core: the format named in StartAppSdk callbacks.
package ads.external.sdk.interstitial.core;

public enum AdFormat {
    INTERSTITIAL
}
