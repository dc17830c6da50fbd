// Stand-in for the StartApp video SDK (obfuscated app.ads.video.a_2): the video ad mode of a request.
package app.ads.video;

public enum a_2 {
    INTERSTITIAL,
    REWARDED
}
