// Stand-in for the StartApp video SDK (app.ads.format.AdFormat): the kinds of ad a request may ask for.
package app.ads.format;

public final class AdFormat {

    private AdFormat() {
    }

    public enum Kind {
        VIDEO,
        REWARDED_VIDEO,
        NON_VIDEO
    }
}
