// Stand-in for the StartApp SDK (obfuscated c.c.b.a.c.a_2): the ad handed to the load listener.
package c.c.b.a.c;

public class a_2 {

    /** The app id the ad was requested with; null when the SDK had none. */
    final String appId;

    a_2(String appId) {
        this.appId = appId;
    }
}
