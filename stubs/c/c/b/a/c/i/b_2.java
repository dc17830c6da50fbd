// Stand-in for the StartApp SDK (obfuscated c.c.b.a.c.i.b_2): the listener of d_2.F.
package c.c.b.a.c.i;

import c.c.b.a.c.a_2;

public interface b_2 {
    /** The ad loaded. */
    void a(a_2 ad);

    /** The ad failed to load. */
    void b(a_2 ad);
}
