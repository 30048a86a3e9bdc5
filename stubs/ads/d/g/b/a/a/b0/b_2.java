// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.a.b0;

/** A marker for ad callbacks. */
public interface b_2 {
}
