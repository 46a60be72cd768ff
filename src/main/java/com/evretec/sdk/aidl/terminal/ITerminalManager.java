package com.evretec.sdk.aidl.terminal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.evretec.p999.sdk.aidl.terminal.IUpdateCallback;

/**
 * The terminal's own settings: printer baud rate and firmware upgrade.
 * Written as the Java that the aidl tool generates: the interface, its Stub (onTransact) and the
 * Stub's Proxy for a remote binder; every call may throw RemoteException.
 */
public interface ITerminalManager extends IInterface {

    boolean useCustomBaudrate(int baudrate) throws RemoteException;
    boolean useNormalBaudrate() throws RemoteException;
    boolean switchUpgradeMode(int firmware) throws RemoteException;
    void updatePrinterFirmware(byte[] content, IUpdateCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITerminalManager {
        private static final String DESCRIPTOR = "com.evretec.sdk.aidl.terminal.ITerminalManager";

        static final int TRANSACTION_useCustomBaudrate = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_useNormalBaudrate = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_switchUpgradeMode = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_updatePrinterFirmware = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITerminalManager asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITerminalManager) return (ITerminalManager) iin;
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
                case TRANSACTION_useCustomBaudrate: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = useCustomBaudrate(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_useNormalBaudrate: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = useNormalBaudrate();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_switchUpgradeMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = switchUpgradeMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_updatePrinterFirmware: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    IUpdateCallback _arg1 = IUpdateCallback.Stub.asInterface(data.readStrongBinder());
                    updatePrinterFirmware(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITerminalManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean useCustomBaudrate(int baudrate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(baudrate);
                    mRemote.transact(Stub.TRANSACTION_useCustomBaudrate, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean useNormalBaudrate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_useNormalBaudrate, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean switchUpgradeMode(int firmware) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(firmware);
                    mRemote.transact(Stub.TRANSACTION_switchUpgradeMode, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updatePrinterFirmware(byte[] content, IUpdateCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(content);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_updatePrinterFirmware, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
