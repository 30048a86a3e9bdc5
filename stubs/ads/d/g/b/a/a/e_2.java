// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.a;

import java.util.HashSet;
import java.util.Set;

/** An ad request; it keeps the test devices that its builder was given. */
public final class e_2 {

    public final Set<String> testDevices;

    public e_2(a builder) {
        testDevices = new HashSet<>(builder.a.d);
    }

    public static final class a {
        public final Settings a = new Settings();
    }

    public static final class Settings {
        public final Set<String> d = new HashSet<>();
    }
}
