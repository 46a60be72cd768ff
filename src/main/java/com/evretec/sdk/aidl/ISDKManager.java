package com.evretec.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.evretec.sdk.aidl.finger.IFingerManager;
import com.evretec.sdk.aidl.idcard.IIDCardManager;
import com.evretec.sdk.aidl.printer.IPrinterManager;
import com.evretec.sdk.aidl.scanner.IScannerManager;
import com.evretec.sdk.aidl.terminal.ITerminalManager;

/**
 * The terminal device service's entry point: hands out the binder of each device manager.
 * Written as the Java that the aidl tool generates: the interface, its Stub (onTransact) and the
 * Stub's Proxy for a remote binder; every call may throw RemoteException.
 */
public interface ISDKManager extends IInterface {

    IPrinterManager getPrinterService() throws RemoteException;
    IFingerManager getFingerprintService() throws RemoteException;
    IIDCardManager getIDCardService() throws RemoteException;
    IScannerManager getScannerService() throws RemoteException;
    ITerminalManager getTerminalService() throws RemoteException;

    abstract class Stub extends Binder implements ISDKManager {
        private static final String DESCRIPTOR = "com.evretec.sdk.aidl.ISDKManager";

        static final int TRANSACTION_getPrinterService = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getFingerprintService = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getIDCardService = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getScannerService = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getTerminalService = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISDKManager asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISDKManager) return (ISDKManager) iin;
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
                case TRANSACTION_getPrinterService: {
                    data.enforceInterface(DESCRIPTOR);
                    IPrinterManager _result = getPrinterService();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getFingerprintService: {
                    data.enforceInterface(DESCRIPTOR);
                    IFingerManager _result = getFingerprintService();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getIDCardService: {
                    data.enforceInterface(DESCRIPTOR);
                    IIDCardManager _result = getIDCardService();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getScannerService: {
                    data.enforceInterface(DESCRIPTOR);
                    IScannerManager _result = getScannerService();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getTerminalService: {
                    data.enforceInterface(DESCRIPTOR);
                    ITerminalManager _result = getTerminalService();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISDKManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IPrinterManager getPrinterService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPrinterService, _data, _reply, 0);
                    _reply.readException();
                    IPrinterManager _result = IPrinterManager.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IFingerManager getFingerprintService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getFingerprintService, _data, _reply, 0);
                    _reply.readException();
                    IFingerManager _result = IFingerManager.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IIDCardManager getIDCardService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getIDCardService, _data, _reply, 0);
                    _reply.readException();
                    IIDCardManager _result = IIDCardManager.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IScannerManager getScannerService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getScannerService, _data, _reply, 0);
                    _reply.readException();
                    IScannerManager _result = IScannerManager.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ITerminalManager getTerminalService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTerminalService, _data, _reply, 0);
                    _reply.readException();
                    ITerminalManager _result = ITerminalManager.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
