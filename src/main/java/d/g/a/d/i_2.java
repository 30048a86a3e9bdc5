/*
 * Passes ad metadata from an AbstractAdViewAdapter on to a listener. When z() runs and both static
 * accessors return non-null, it reads a Bundle from the ad manager's remote service and hands it
 * to the listener. If that service is absent or the read fails, an empty Bundle is sent instead.
 * Remote failures are logged rather than thrown.
 */
package d.g.a.d;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import d.g.b.a.a.x.b.l0;
import d.g.b.a.b.k.f_2;
import d.g.b.a.e.a.co2;
import d.g.b.a.e.a.im2;
import d.g.b.a.e.a.wh;

import java.util.Objects;

public final class i_2 extends d.g.b.a.a.b0.a {


  public final AbstractAdViewAdapter a;

  public i_2(AbstractAdViewAdapter adapter) {
    this.a = adapter;
  }

  @Override
  public final void z() {
    // If either accessor returns null, the method does nothing at all.
    if (AbstractAdViewAdapter.zzb(a) != null && AbstractAdViewAdapter.zza(a) != null) {
      co2 adManager = AbstractAdViewAdapter.zzb(a).a;
      Objects.requireNonNull(adManager);
      // Falls back to an empty bundle when the metadata cannot be read
      Bundle bundle;
      try {
        im2 adService = adManager.e;
        if (adService != null) {
          bundle = adService.X();
        } else {
          bundle = new Bundle();
        }
      } catch (RemoteException e) {
        f_2.P1("#007 Could not call remote method.", e);
        bundle = new Bundle();
      }
      // The cast assumes zza returns a wh; any other type throws ClassCastException.
      wh listener = (wh) AbstractAdViewAdapter.zza(a);
      Objects.requireNonNull(listener);
      l0.d("#008 Must be called on the main UI thread.");
      f_2.M1("Adapter called onAdMetadataChanged.");
      try {
        // A failure while delivering the bundle is logged and swallowed, so the caller never
        // learns of it.
        listener.a.Z(bundle);
      } catch (RemoteException e) {
        f_2.P1("#007 Could not call remote method.", e);
      }
    }

  }
}
