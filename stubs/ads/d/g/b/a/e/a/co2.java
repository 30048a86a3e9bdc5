// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.e.a;

/** A banner's ad manager: e is its ad service, null while it has none. */
public final class co2 {
    public im2 e;
}
