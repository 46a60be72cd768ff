package com.evretec.p999.sdk.aidl.terminal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Progress of a firmware update, called back by the terminal service.
 * Written as the Java that the aidl tool generates: the interface, its Stub (onTransact) and the
 * Stub's Proxy for a remote binder; every call may throw RemoteException.
 */
public interface IUpdateCallback extends IInterface {

    void onProgress(int progress) throws RemoteException;
    void onError(String errorCode, String errorMsg) throws RemoteException;
    void onCompleted(boolean bSuccess) throws RemoteException;

    abstract class Stub extends Binder implements IUpdateCallback {
        private static final String DESCRIPTOR = "com.evretec.p999.sdk.aidl.terminal.IUpdateCallback";

        static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onCompleted = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUpdateCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUpdateCallback) return (IUpdateCallback) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    onProgress(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    onError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    onCompleted(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUpdateCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onProgress(int progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(progress);
                    mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(errorCode);
                    _data.writeString(errorMsg);
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCompleted(boolean bSuccess) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bSuccess ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onCompleted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
