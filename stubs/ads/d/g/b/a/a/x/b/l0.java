// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.a.x.b;

/** Thread checks; the stand-in checks nothing. */
public final class l0 {
    public static void d(String message) {
    }
}
