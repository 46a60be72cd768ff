package com.evretec.sdk.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.evretec.p999.sdk.aidl.printer.IPrinter2;
import com.evretec.p999.sdk.aidl.printer.TextEntity;

/**
 * The terminal's printer service.
 * Written as the Java that the aidl tool generates: the interface, its Stub (onTransact) and the
 * Stub's Proxy for a remote binder; every call may throw RemoteException.
 */
public interface IPrinterManager extends IInterface {

    int initPrinter() throws RemoteException;
    int getPrinterStatus() throws RemoteException;
    boolean takePaperLine(int value) throws RemoteException;
    boolean takeBackPaperLine(int value) throws RemoteException;
    int takePaper(int paperUnit, int lineNoToWrap) throws RemoteException;
    int printText(TextEntity textEntity) throws RemoteException;
    int printBlack() throws RemoteException;
    int printBitmap(int widthBytes, int heightPixel, int alignType, byte[] data) throws RemoteException;
    int printBitmap2(int alignType, Bitmap bitmap) throws RemoteException;
    long getHistoryPrintLength() throws RemoteException;
    String getPrinterMasterVersion() throws RemoteException;
    int printQrCode(String content, int errorCorrectType, byte[] mask, int align) throws RemoteException;
    int printBarCode(String content, int barcodeWidth, int barcodeHeight, int textPosition) throws RemoteException;
    int checkBlackmark() throws RemoteException;
    IPrinter2 newPrinter() throws RemoteException;

    abstract class Stub extends Binder implements IPrinterManager {
        private static final String DESCRIPTOR = "com.evretec.sdk.aidl.printer.IPrinterManager";

        static final int TRANSACTION_initPrinter = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getPrinterStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_takePaperLine = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_takeBackPaperLine = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_takePaper = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_printText = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_printBlack = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_printBitmap = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_printBitmap2 = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getHistoryPrintLength = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getPrinterMasterVersion = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_printQrCode = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_printBarCode = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_checkBlackmark = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_newPrinter = IBinder.FIRST_CALL_TRANSACTION + 14;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterManager asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPrinterManager) return (IPrinterManager) iin;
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
                case TRANSACTION_initPrinter: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = initPrinter();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPrinterStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getPrinterStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_takePaperLine: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = takePaperLine(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_takeBackPaperLine: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = takeBackPaperLine(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_takePaper: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = takePaper(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printText: {
                    data.enforceInterface(DESCRIPTOR);
                    TextEntity _arg0 = data.readInt() != 0 ? TextEntity.CREATOR.createFromParcel(data) : null;
                    int _result = printText(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printBlack: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = printBlack();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printBitmap: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _result = printBitmap(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printBitmap2: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    Bitmap _arg1 = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    int _result = printBitmap2(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getHistoryPrintLength: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = getHistoryPrintLength();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getPrinterMasterVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getPrinterMasterVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_printQrCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    int _result = printQrCode(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_printBarCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _result = printBarCode(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_checkBlackmark: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = checkBlackmark();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_newPrinter: {
                    data.enforceInterface(DESCRIPTOR);
                    IPrinter2 _result = newPrinter();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPrinterManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int initPrinter() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_initPrinter, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPrinterStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPrinterStatus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean takePaperLine(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_takePaperLine, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean takeBackPaperLine(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_takeBackPaperLine, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int takePaper(int paperUnit, int lineNoToWrap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(paperUnit);
                    _data.writeInt(lineNoToWrap);
                    mRemote.transact(Stub.TRANSACTION_takePaper, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int printText(TextEntity textEntity) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (textEntity != null) {
                        _data.writeInt(1);
                        textEntity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_printText, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int printBlack() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_printBlack, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int printBitmap(int widthBytes, int heightPixel, int alignType, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(widthBytes);
                    _data.writeInt(heightPixel);
                    _data.writeInt(alignType);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_printBitmap, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int printBitmap2(int alignType, Bitmap bitmap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(alignType);
                    if (bitmap != null) {
                        _data.writeInt(1);
                        bitmap.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_printBitmap2, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getHistoryPrintLength() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getHistoryPrintLength, _data, _reply, 0);
                    _reply.readException();
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getPrinterMasterVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPrinterMasterVersion, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int printQrCode(String content, int errorCorrectType, byte[] mask, int align) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeInt(errorCorrectType);
                    _data.writeByteArray(mask);
                    _data.writeInt(align);
                    mRemote.transact(Stub.TRANSACTION_printQrCode, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int printBarCode(String content, int barcodeWidth, int barcodeHeight, int textPosition) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeInt(barcodeWidth);
                    _data.writeInt(barcodeHeight);
                    _data.writeInt(textPosition);
                    mRemote.transact(Stub.TRANSACTION_printBarCode, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int checkBlackmark() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_checkBlackmark, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IPrinter2 newPrinter() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_newPrinter, _data, _reply, 0);
                    _reply.readException();
                    IPrinter2 _result = IPrinter2.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
