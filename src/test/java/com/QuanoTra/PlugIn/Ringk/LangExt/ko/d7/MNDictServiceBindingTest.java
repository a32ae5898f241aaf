/*
 * Checks that MNDictService's binder answers getStatus() with 1 by three routes: a direct
 * in-process call, the generated Proxy over a forwarding Binder, and the Stub's default
 * implementation.
 */
package com.QuanoTra.PlugIn.Ringk.LangExt.ko.d7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MNDictServiceBindingTest {

    private MNDictService service;

    @Before
    public void startService() {
        // Storage must read as mounted before create and start, since the expected status of 1
        // depends on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        service = Robolectric.buildService(MNDictService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void boundClientInSameProcessGetsStatus() throws Exception {
        IBinder binder = service.onBind(new Intent());
        assertEquals(1, IMNDictRemoteService.Stub.asInterface(binder).getStatus());
    }

    @Test
    public void remoteClientGetsStatusThroughProxy() throws Exception {
        IBinder binder = service.onBind(new Intent());
        // A plain Binder has no local interface, so asInterface returns the Proxy, whose parcels
        // arrive here and are passed on to the service's binder.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        };
        assertEquals(1, IMNDictRemoteService.Stub.asInterface(remote).getStatus());
    }

    @Test
    public void unhandledCallFallsBackToDefaultImpl() throws Exception {
        // The first call installs the service and returns true; the second is refused and leaves
        // the service in place.
        assertTrue(IMNDictRemoteService.Stub.setDefaultImpl(service));
        assertFalse(IMNDictRemoteService.Stub.setDefaultImpl(new IMNDictRemoteService.Default()));
        // An empty Binder handles no transaction code, so the Proxy's call falls back to the
        // default implementation.
        assertEquals(1, IMNDictRemoteService.Stub.asInterface(new Binder()).getStatus());
    }
}
