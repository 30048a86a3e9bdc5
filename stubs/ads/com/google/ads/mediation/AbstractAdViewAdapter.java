// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package com.google.ads.mediation;

import d.g.b.a.a.k;

/** A mediation adapter with its banner and its listener. */
public abstract class AbstractAdViewAdapter {

    public k adView;
    public Object listener;

    public static k zzb(AbstractAdViewAdapter adapter) {
        return adapter.adView;
    }

    public static Object zza(AbstractAdViewAdapter adapter) {
        return adapter.listener;
    }
}
