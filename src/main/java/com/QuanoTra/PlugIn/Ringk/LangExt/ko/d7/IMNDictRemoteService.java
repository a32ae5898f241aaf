/*
 * Defines a one-method Binder IPC contract that reports an integer status across processes. Stub
 * is the receiving side: onTransact checks the interface token, calls the subclass's getStatus,
 * and writes a no-exception header followed by the int. asInterface hands back the local object
 * when the binder lives in the same process, and otherwise wraps it in Proxy, which writes the
 * request and reads the reply in the matching order. A process-wide default implementation can be
 * registered once, and Proxy uses it when the remote side does not handle the transaction.
 */
package com.QuanoTra.PlugIn.Ringk.LangExt.ko.d7;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMNDictRemoteService extends IInterface
{
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IMNDictRemoteService {
        /**
         * The descriptor is also the interface token that Proxy writes and onTransact checks, so
         * both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.QuanoTra.PlugIn.Ringk.LangExt.ko.d7.IMNDictRemoteService";
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, which is how asInterface skips marshalling for in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.QuanoTra.PlugIn.Ringk.LangExt.ko.d7.IMNDictRemoteService interface,
         * generating a proxy if needed.
         */
        public static IMNDictRemoteService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder belongs to this process, so calls go straight to
            // the object.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMNDictRemoteService))) {
                return ((IMNDictRemoteService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // A descriptor query is answered without checking the interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    // Rejects a parcel whose leading token is not DESCRIPTOR before any work is
                    // done.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getStatus();
                    // The reply holds the exception header first and then the int, the order in
                    // which Proxy reads them.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not listed here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * This code must be the same in client and service builds, or onTransact will not
         * recognise the call.
         */
        static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static boolean setDefaultImpl(IMNDictRemoteService impl) {
            // Only the first non-null registration takes effect; later calls return false and
            // leave the stored default unchanged.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMNDictRemoteService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements IMNDictRemoteService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @SuppressWarnings("unused")
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code, and
                    // only then is the registered default consulted.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getStatus();
                    }
                    // Rethrows any exception the remote side reported, before the int is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when the call
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public static IMNDictRemoteService sDefaultImpl;
        }
    }

    public int getStatus() throws RemoteException;

    class Default implements IMNDictRemoteService {
        @Override
        public int getStatus() throws RemoteException {
            // Returns 0, the same value MNDictService.getStatus uses for data not ready.
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
