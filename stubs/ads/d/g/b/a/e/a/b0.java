// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.e.a;

/** A feature flag with its value. */
public final class b0<T> {

    public final T value;

    public b0(T value) {
        this.value = value;
    }
}
