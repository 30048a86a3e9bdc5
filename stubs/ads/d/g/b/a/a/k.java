// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.a;

import android.content.Context;
import android.view.View;

import d.g.b.a.e.a.co2;

/** The banner: a plain view that keeps its ad unit and the request it loaded. */
public class k extends View {

    public final co2 a = new co2();
    public String adUnitId;
    public e_2 request;

    public k(Context context) {
        super(context);
    }

    public void b(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(e_2 request) {
        this.request = request;
    }
}
