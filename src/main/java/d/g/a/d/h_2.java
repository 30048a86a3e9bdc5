/*
 * Keeps the given AbstractAdViewAdapter in a final field and adds no behaviour of its own.
 */
package d.g.a.d;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class h_2 implements d.g.b.a.a.b0.b_2 {

    public final AbstractAdViewAdapter a;

    public h_2(AbstractAdViewAdapter adapter) {
        this.a = adapter;
    }

}
