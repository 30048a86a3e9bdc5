// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.c;

/** Wraps an object handed to the ads service. */
public final class b_2<T> {

    public final T a;

    public b_2(T wrapped) {
        this.a = wrapped;
    }
}
