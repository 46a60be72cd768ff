package com.evretec.sdk.aidl.finger;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The terminal's fingerprint service.
 * Written as the Java that the aidl tool generates: the interface, its Stub (onTransact) and the
 * Stub's Proxy for a remote binder; every call may throw RemoteException.
 */
public interface IFingerManager extends IInterface {

    boolean powerOn() throws RemoteException;
    boolean powerOff() throws RemoteException;
    int openDevice() throws RemoteException;
    int closeDevice(int handle) throws RemoteException;
    int getImage(int handle, byte[] image) throws RemoteException;
    int calibration(int handle) throws RemoteException;
    int isPressFinger(int handle, byte[] image) throws RemoteException;
    int createTemplate(int handle, byte[] image, byte[] template) throws RemoteException;
    int getImageQuality(int handle, byte[] image) throws RemoteException;
    int compareTemplates(int handle, byte[] templateToMatch, byte[] templateMatched) throws RemoteException;
    String getLibraryVersion() throws RemoteException;
    String getVersion() throws RemoteException;

    abstract class Stub extends Binder implements IFingerManager {
        private static final String DESCRIPTOR = "com.evretec.sdk.aidl.finger.IFingerManager";

        static final int TRANSACTION_powerOn = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_powerOff = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_openDevice = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_closeDevice = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getImage = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_calibration = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isPressFinger = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_createTemplate = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getImageQuality = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_compareTemplates = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getLibraryVersion = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION + 11;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFingerManager asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IFingerManager) return (IFingerManager) iin;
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
                case TRANSACTION_openDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = openDevice();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_closeDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = closeDevice(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getImage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _len1 = data.readInt();
                    byte[] _arg1 = _len1 < 0 ? null : new byte[_len1];
                    int _result = getImage(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_calibration: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = calibration(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isPressFinger: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _result = isPressFinger(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_createTemplate: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _len2 = data.readInt();
                    byte[] _arg2 = _len2 < 0 ? null : new byte[_len2];
                    int _result = createTemplate(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg2);
                    return true;
                }
                case TRANSACTION_getImageQuality: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _result = getImageQuality(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_compareTemplates: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _result = compareTemplates(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getLibraryVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getLibraryVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFingerManager {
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
            public int openDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_openDevice, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int closeDevice(int handle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(handle);
                    mRemote.transact(Stub.TRANSACTION_closeDevice, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getImage(int handle, byte[] image) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(handle);
                    _data.writeInt(image == null ? -1 : image.length);
                    mRemote.transact(Stub.TRANSACTION_getImage, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (image != null) _reply.readByteArray(image);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int calibration(int handle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(handle);
                    mRemote.transact(Stub.TRANSACTION_calibration, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int isPressFinger(int handle, byte[] image) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(handle);
                    _data.writeByteArray(image);
                    mRemote.transact(Stub.TRANSACTION_isPressFinger, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createTemplate(int handle, byte[] image, byte[] template) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(handle);
                    _data.writeByteArray(image);
                    _data.writeInt(template == null ? -1 : template.length);
                    mRemote.transact(Stub.TRANSACTION_createTemplate, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (template != null) _reply.readByteArray(template);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getImageQuality(int handle, byte[] image) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(handle);
                    _data.writeByteArray(image);
                    mRemote.transact(Stub.TRANSACTION_getImageQuality, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int compareTemplates(int handle, byte[] templateToMatch, byte[] templateMatched) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(handle);
                    _data.writeByteArray(templateToMatch);
                    _data.writeByteArray(templateMatched);
                    mRemote.transact(Stub.TRANSACTION_compareTemplates, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLibraryVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLibraryVersion, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
