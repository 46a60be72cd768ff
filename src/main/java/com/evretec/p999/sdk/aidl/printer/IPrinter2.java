package com.evretec.p999.sdk.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A print job of the terminal's printer service: content is appended, then printed at once.
 * Written as the Java that the aidl tool generates: the interface, its Stub (onTransact) and the
 * Stub's Proxy for a remote binder; every call may throw RemoteException.
 */
public interface IPrinter2 extends IInterface {

    boolean appendText(String text, TextParameters parameters) throws RemoteException;
    int getGrayDeep() throws RemoteException;
    boolean setGrayDeep(int grayDeep) throws RemoteException;
    boolean reset() throws RemoteException;
    boolean appendBitmap(Bitmap bitmap, int align) throws RemoteException;
    boolean appendQrCode(String content, int errorCorrect, byte[] mask, int align) throws RemoteException;
    boolean appendBarCode(String content, int barcodeWidth, int barcodeHeight, int align) throws RemoteException;
    int startPrint() throws RemoteException;

    abstract class Stub extends Binder implements IPrinter2 {
        private static final String DESCRIPTOR = "com.evretec.p999.sdk.aidl.printer.IPrinter2";

        static final int TRANSACTION_appendText = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getGrayDeep = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setGrayDeep = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_appendBitmap = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_appendQrCode = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_appendBarCode = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_startPrint = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinter2 asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPrinter2) return (IPrinter2) iin;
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
                case TRANSACTION_appendText: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    TextParameters _arg1 = data.readInt() != 0 ? TextParameters.CREATOR.createFromParcel(data) : null;
                    boolean _result = appendText(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getGrayDeep: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getGrayDeep();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setGrayDeep: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = setGrayDeep(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = reset();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_appendBitmap: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap _arg0 = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    int _arg1 = data.readInt();
                    boolean _result = appendBitmap(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_appendQrCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    boolean _result = appendQrCode(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_appendBarCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    boolean _result = appendBarCode(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startPrint: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = startPrint();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPrinter2 {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean appendText(String text, TextParameters parameters) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    if (parameters != null) {
                        _data.writeInt(1);
                        parameters.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_appendText, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getGrayDeep() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getGrayDeep, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setGrayDeep(int grayDeep) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(grayDeep);
                    mRemote.transact(Stub.TRANSACTION_setGrayDeep, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean appendBitmap(Bitmap bitmap, int align) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bitmap != null) {
                        _data.writeInt(1);
                        bitmap.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(align);
                    mRemote.transact(Stub.TRANSACTION_appendBitmap, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean appendQrCode(String content, int errorCorrect, byte[] mask, int align) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeInt(errorCorrect);
                    _data.writeByteArray(mask);
                    _data.writeInt(align);
                    mRemote.transact(Stub.TRANSACTION_appendQrCode, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean appendBarCode(String content, int barcodeWidth, int barcodeHeight, int align) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeInt(barcodeWidth);
                    _data.writeInt(barcodeHeight);
                    _data.writeInt(align);
                    mRemote.transact(Stub.TRANSACTION_appendBarCode, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int startPrint() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startPrint, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
