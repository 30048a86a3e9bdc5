// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.e.a;

/** Takes the place of initialisation when it is unavailable. */
public final class go2 {

    public final fo2 settings;

    public go2(fo2 settings) {
        this.settings = settings;
    }
}
