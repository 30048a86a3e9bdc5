// Stand-in for the Google Mobile Ads SDK, which cannot be had here (see README): only what the app calls.
package d.g.b.a.e.a;

import android.os.RemoteException;

import d.g.b.a.c.b_2;

/** The ads service: it keeps the app id it was initialised with and runs the done callback. */
public class ym2 {

    public za handler;
    public String appId;

    public void E2(za handler) throws RemoteException {
        this.handler = handler;
    }

    public void y0() throws RemoteException {
    }

    public void r6(String appId, b_2<Runnable> onInitialized) throws RemoteException {
        this.appId = appId;
        onInitialized.a.run();
    }
}
