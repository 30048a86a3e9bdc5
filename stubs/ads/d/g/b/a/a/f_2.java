// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.a;

/** An ad size: c is its text, and two sizes are equal when width and height are. */
public final class f_2 {

    public final int width;
    public final int height;
    public final String c;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
        this.c = width + "x" + height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f_2 && ((f_2) other).width == width && ((f_2) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
