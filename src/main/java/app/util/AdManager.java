/*
 * Sets up the Google Mobile Ads SDK and loads one ad when an AdManager is constructed. The
 * constructor first runs a one-time initialization under the settings object's lock, then calls
 * the settings again and creates the object held in adView. After that it assigns an ad unit ID,
 * builds a request carrying a test device ID and loads that request.
 */
package app.util;

import android.content.Context;
import android.os.RemoteException;

import d.g.b.a.a.k;
import d.g.b.a.b.k.f_2;
import d.g.b.a.e.a.b0;
import d.g.b.a.e.a.fo2;
import d.g.b.a.e.a.go2;
import d.g.b.a.e.a.l0;
import d.g.b.a.e.a.ql2;
import d.g.b.a.e.a.ta;
import d.g.b.a.e.a.ym2;
import d.g.b.a.e.a.za;

import java.util.Objects;

public class AdManager {

    public k adView;



    public AdManager(Context context){


        // Initialize the Mobile Ads SDK.
        fo2 settings = fo2.d();
        // Holding settings.b across the check and the set of d_4 lets the block run at most once,
        // even with concurrent constructors; it is skipped if d_4 or e is already true.
        synchronized (settings.b) {
            if (!settings.d_4 && !settings.e) {
                settings.d_4 = true;
                try {
                    if (ta.b == null) {
                        ta.b = new ta();
                    }
                    ta.b.a(context, "YOUR_ADMOB_APP_ID");
                    settings.c(context);
                    settings.c.E2(new za());
                    settings.c.y0();
                    ym2 service = settings.c;
                    Runnable onInitialized = () -> settings.a(context);
                    service.r6("YOUR_ADMOB_APP_ID", new d.g.b.a.c.b_2<>(onInitialized));
                    Objects.requireNonNull(settings.g);
                    l0.a(context);
                    b0<Boolean> initFlag = l0.a3;
                    // The fallback go2 is stored in h only when initFlag reads false and b() does
                    // not end in "0".
                    if (!ql2.j.f.a(initFlag).booleanValue() && !settings.b().endsWith("0")) {
                        f_2.T1("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settings.h = new go2(settings);
                    }
                } catch (RemoteException e) {
                    f_2.J1("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // This runs whether the guarded block ran, was skipped or threw.
        fo2.d().a(context);


        adView = new k(context);
        adView.b("YOUR_AD_UNIT_ID");


        // Create an ad request.
        d.g.b.a.a.e_2.a builder = new d.g.b.a.a.e_2.a();
        builder.a.d.add("YOUR_TEST_DEVICE_ID");
        d.g.b.a.a.e_2 adRequest = new d.g.b.a.a.e_2(builder);


        // The load is the last step, after both the unit ID and the request are in place.
        adView.a(adRequest);


    }
}
