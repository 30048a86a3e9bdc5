// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.e.a;

/** Reads feature flags. */
public final class ql2 {

    public static final ql2 j = new ql2();

    public final Flags f = new Flags();

    public static final class Flags {
        public <T> T a(b0<T> flag) {
            return flag.value;
        }
    }
}
