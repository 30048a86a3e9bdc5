// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.e.a;

import android.content.Context;

/** The SDK settings, one shared instance: d_4 tells that initialisation has begun. */
public final class fo2 {

    public static final fo2 shared = new fo2();

    public final Object b = new Object();
    public final Object g = new Object();
    public boolean d_4;
    public boolean e;
    public ym2 c;
    public go2 h;

    public static fo2 d() {
        return shared;
    }

    /** Connects to the ads service. */
    public void c(Context context) {
        c = new ym2();
    }

    public void a(Context context) {
    }

    /** The SDK version. */
    public String b() {
        return "stand-in";
    }
}
