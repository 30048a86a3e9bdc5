// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.e.a;

import android.content.Context;

/** The feature flags. */
public final class l0 {

    public static final b0<Boolean> a3 = new b0<>(true);

    public static void a(Context context) {
    }
}
