/*
 * Robolectric tests built on AppTest's setup. The first checks that a second AdManager leaves the
 * object at fo2.d().c unchanged and that the configured ids reach it and the banner's request. The
 * second checks equality, hashing and text of c_2 values with the same size. The third checks
 * which Bundle each i_2.z() call hands to the adapter's listener.
 */
package com.lanbevio.batchebooksconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import d.g.a.c_2;
import d.g.a.d.i_2;
import d.g.b.a.a.f_2;
import d.g.b.a.a.k;
import d.g.b.a.e.a.fo2;
import d.g.b.a.e.a.wh;
import d.g.b.a.e.a.ym2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Set;

import app.util.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTest {

    @Test
    public void initialisesTheSdkOnceAndLoadsABannerWithTheTestDevice() {
        new AdManager(app);
        // This is read after the first construction, so the assertSame below shows that the second
        // construction kept it.
        ym2 service = fo2.d().c;
        AdManager second = new AdManager(app);
        assertSame(service, fo2.d().c);
        assertEquals("YOUR_ADMOB_APP_ID", service.appId);
        assertEquals("YOUR_AD_UNIT_ID", second.adView.adUnitId);
        assertEquals(Set.of("YOUR_TEST_DEVICE_ID"), second.adView.request.testDevices);
    }

    @Test
    public void adSizesCompareHashAndPrintThroughTheirDelegate() {
        // Whether built from an f_2 or from two ints, a value with width 320 and height 50 must be
        // equal to c_2.c and hash the same.
        assertEquals(c_2.c, new c_2(new f_2(320, 50)));
        assertEquals(c_2.c.hashCode(), new c_2(320, 50).hashCode());
        assertNotEquals(c_2.c, c_2.d);
        // An f_2 of the same size is still not equal, so equality holds only between c_2 values.
        assertNotEquals(c_2.c, new f_2(320, 50));
        assertEquals("320x50", c_2.c.toString());
    }

    @Test
    public void handsTheMetadataOnOrAnEmptyBundle() {
        ArrayList<Bundle> received = new ArrayList<>();
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter() {
        };
        i_2 listener = new i_2(adapter);
        // adView is set before the first z() call. That call runs with no listener assigned and
        // must add nothing.
        adapter.adView = new k(app);
        listener.z();
        assertTrue(received.isEmpty());

        // From here on, each z() call is expected to add exactly one Bundle to received.
        adapter.listener = new wh(received::add);
        Bundle metadata = new Bundle();
        // Three cases in turn: a supplier that returns metadata, no supplier, and a supplier that
        // throws RemoteException.
        adapter.adView.a.e = () -> metadata;
        listener.z();
        adapter.adView.a.e = null;
        listener.z();
        adapter.adView.a.e = () -> {
            throw new RemoteException();
        };
        listener.z();
        // Only the first case delivers the metadata itself. The missing and the throwing supplier
        // each deliver an empty Bundle.
        assertEquals(3, received.size());
        assertSame(metadata, received.get(0));
        assertTrue(received.get(1).isEmpty() && received.get(2).isEmpty());
    }
}
