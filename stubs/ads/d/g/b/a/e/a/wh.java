// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.e.a;

import android.os.Bundle;
import android.os.RemoteException;

/** A mediation listener: a receives the ad metadata. */
public final class wh {

    public final Receiver a;

    public wh(Receiver receiver) {
        this.a = receiver;
    }

    public interface Receiver {
        void Z(Bundle metadata) throws RemoteException;
    }
}
