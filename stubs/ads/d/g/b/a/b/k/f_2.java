// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.b.k;

import android.util.Log;

/** The SDK log. */
public final class f_2 {

    public static final String TAG = "Ads";

    public static void T1(String message) {
        Log.i(TAG, message);
    }

    public static void M1(String message) {
        Log.d(TAG, message);
    }

    public static void J1(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void P1(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
