/*
 * Deprecated value type that wraps a single f_2 object built from a width and a height. Each of
 * the six constants is created through the (width, height) constructor. equals, hashCode and
 * toString all delegate to the wrapped object, so two instances are equal exactly when their
 * wrapped objects are.
 */
package d.g.a;

import d.g.b.a.a.f_2;

@Deprecated
public final class c_2 {

    public static final c_2 b = new c_2(-1, -2);

    public static final c_2 c = new c_2(320, 50);

    public static final c_2 d = new c_2(300, 250);

    public static final c_2 e = new c_2(468, 60);

    public static final c_2 f = new c_2(728, 90);

    public static final c_2 g = new c_2(160, 600);


    public final f_2 a;

    public c_2(int width, int height) {
        a = new f_2(width, height);
    }

    public c_2(f_2 delegate) {
        this.a = delegate;
    }

    @Override
    public final boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(other instanceof c_2)) {
            return false;
        }

        c_2 that = (c_2) other;
        return this.a.equals(that.a);
    }

    @Override
    public final int hashCode() {
        return a.hashCode();
    }

    @Override
    public final String toString() {
        return a.c;
    }
}
