// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.e.a;

import android.os.Bundle;
import android.os.RemoteException;

/** An ad service: X returns the ad metadata. */
public interface im2 {
    Bundle X() throws RemoteException;
}
