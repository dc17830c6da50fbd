// Stand-in for the StartApp video SDK (obfuscated app.ads.video.b_3): the video state of a request.
package app.ads.video;

public enum b_3 {
    DISABLED,
    FORCED,
    ENABLED
}
