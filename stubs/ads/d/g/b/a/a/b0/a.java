// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.a.b0;

/** A listener of ad events. */
public abstract class a {
    public abstract void z();
}
