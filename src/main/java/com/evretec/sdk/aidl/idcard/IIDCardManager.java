package com.evretec.sdk.aidl.idcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.evretec.p999.entity.IDCardInfo;

/**
 * The terminal's ID card reader service.
 * Written as the Java that the aidl tool generates: the interface, its Stub (onTransact) and the
 * Stub's Proxy for a remote binder; every call may throw RemoteException.
 */
public interface IIDCardManager extends IInterface {

    boolean powerOn() throws RemoteException;
    boolean powerOff() throws RemoteException;
    boolean isIDCardReady() throws RemoteException;
    IDCardInfo searchIDCard() throws RemoteException;
    IDCardInfo searchIDCard2(int timeout) throws RemoteException;
    IDCardInfo readIDCard(int timeout) throws RemoteException;

    abstract class Stub extends Binder implements IIDCardManager {
        private static final String DESCRIPTOR = "com.evretec.sdk.aidl.idcard.IIDCardManager";

        static final int TRANSACTION_powerOn = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_powerOff = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isIDCardReady = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_searchIDCard = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_searchIDCard2 = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_readIDCard = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIDCardManager asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IIDCardManager) return (IIDCardManager) iin;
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
                case TRANSACTION_powerOn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = powerOn();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_powerOff: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = powerOff();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isIDCardReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isIDCardReady();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_searchIDCard: {
                    data.enforceInterface(DESCRIPTOR);
                    IDCardInfo _result = searchIDCard();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_searchIDCard2: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    IDCardInfo _result = searchIDCard2(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_readIDCard: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    IDCardInfo _result = readIDCard(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IIDCardManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean powerOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_powerOn, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean powerOff() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_powerOff, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isIDCardReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isIDCardReady, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IDCardInfo searchIDCard() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_searchIDCard, _data, _reply, 0);
                    _reply.readException();
                    IDCardInfo _result = _reply.readInt() != 0 ? IDCardInfo.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IDCardInfo searchIDCard2(int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_searchIDCard2, _data, _reply, 0);
                    _reply.readException();
                    IDCardInfo _result = _reply.readInt() != 0 ? IDCardInfo.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IDCardInfo readIDCard(int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_readIDCard, _data, _reply, 0);
                    _reply.readException();
                    IDCardInfo _result = _reply.readInt() != 0 ? IDCardInfo.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
