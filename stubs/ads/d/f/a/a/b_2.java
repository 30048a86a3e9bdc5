// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.f.a.a;

/** The outside base class of d.f.a.a.a; nothing calls it. */
public abstract class b_2 {
}
