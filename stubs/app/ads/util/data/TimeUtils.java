// Stand-in for the StartApp video SDK (app.ads.util.data.TimeUtils): the SDK's flag bits, held here
// and set by the caller.
package app.ads.util.data;

public final class TimeUtils {

    private static volatile long flags;

    private TimeUtils() {
    }

    /** Replaces the flag bits. */
    public static void setFlags(long newFlags) {
        flags = newFlags;
    }

    /** Whether every bit of flag is set. */
    public static boolean isFlagSet(long flag) {
        return (flags & flag) == flag;
    }
}
