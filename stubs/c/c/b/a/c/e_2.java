// Stand-in for the StartApp SDK (obfuscated c.c.b.a.c.e_2): initialisation; b(...) remembers the app
// id, and StartApp loads and banners work only once a non-blank app id was given.
package c.c.b.a.c;

import android.content.Context;

public final class e_2 {

    private static volatile String appId;

    private e_2() {
    }

    /** Initialises the SDK with appId (a blank id leaves it uninitialised). */
    public static void b(Context context, String appId, boolean flag) {
        e_2.appId = appId;
    }

    /** The app id given to b, or null when none (or a blank one) was given. */
    public static String appId() {
        String id = appId;
        return id == null || id.trim().isEmpty() ? null : id;
    }
}
