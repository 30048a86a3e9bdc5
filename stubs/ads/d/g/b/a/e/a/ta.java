// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.e.a;

import android.content.Context;

/** The SDK loader. */
public final class ta {

    public static ta b;

    public void a(Context context, String appId) {
    }
}
