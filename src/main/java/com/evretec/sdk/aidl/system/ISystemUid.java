package com.evretec.sdk.aidl.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.evretec.p999.sdk.aidl.system.ApnNode;

/**
 * The terminal's system-uid service: APN, clock, power rails, keys, batteries, packages, USB gadget, identity and policies.
 * Written as the Java that the aidl tool generates: the interface, its Stub (onTransact) and the
 * Stub's Proxy for a remote binder; every call may throw RemoteException.
 */
public interface ISystemUid extends IInterface {

    boolean setAPN(String apnName, String apnAddress, String username, String password) throws RemoteException;
    boolean setAPNNode(ApnNode apn) throws RemoteException;
    String getSystemTime() throws RemoteException;
    boolean setSystemTime(String time) throws RemoteException;
    void shutDown(boolean isShowTipDialog) throws RemoteException;
    void reboot() throws RemoteException;
    boolean setPowerStatus(boolean on, int flags) throws RemoteException;
    int getPowerStatus(int flags) throws RemoteException;
    boolean installPackage(String apkPath) throws RemoteException;
    boolean uninstallPackage(String packageName) throws RemoteException;
    boolean setKeyStatus(int status, int flags) throws RemoteException;
    int getKeyStatus(int flags) throws RemoteException;
    boolean getBackupBatteryState() throws RemoteException;
    boolean setBackupBatteryState(boolean state) throws RemoteException;
    byte[] usb_gadget_read(int timeout) throws RemoteException;
    int usb_gadget_write(byte[] data, int length) throws RemoteException;
    int ReadBatteryValue() throws RemoteException;
    String getIMEI() throws RemoteException;
    String getMEID() throws RemoteException;
    String getSN() throws RemoteException;
    String getOEMversion() throws RemoteException;
    boolean setWlanPolicies(int policies) throws RemoteException;
    int getWlanPolicies() throws RemoteException;
    boolean setBluetoothPolicies(int policies, String[] whiteList) throws RemoteException;
    String[] getBluetoothPolicies() throws RemoteException;
    void setDropdownStatusBar(boolean enable) throws RemoteException;

    abstract class Stub extends Binder implements ISystemUid {
        private static final String DESCRIPTOR = "com.evretec.sdk.aidl.system.ISystemUid";

        static final int TRANSACTION_setAPN = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setAPNNode = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getSystemTime = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setSystemTime = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_shutDown = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_reboot = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setPowerStatus = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getPowerStatus = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_installPackage = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_uninstallPackage = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setKeyStatus = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getKeyStatus = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getBackupBatteryState = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setBackupBatteryState = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_usb_gadget_read = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_usb_gadget_write = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_ReadBatteryValue = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getIMEI = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getMEID = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getSN = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getOEMversion = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setWlanPolicies = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getWlanPolicies = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_setBluetoothPolicies = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_getBluetoothPolicies = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_setDropdownStatusBar = IBinder.FIRST_CALL_TRANSACTION + 25;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISystemUid asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISystemUid) return (ISystemUid) iin;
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
                case TRANSACTION_setAPN: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    boolean _result = setAPN(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setAPNNode: {
                    data.enforceInterface(DESCRIPTOR);
                    ApnNode _arg0 = data.readInt() != 0 ? ApnNode.CREATOR.createFromParcel(data) : null;
                    boolean _result = setAPNNode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSystemTime: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getSystemTime();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setSystemTime: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = setSystemTime(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_shutDown: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    shutDown(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reboot: {
                    data.enforceInterface(DESCRIPTOR);
                    reboot();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPowerStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    int _arg1 = data.readInt();
                    boolean _result = setPowerStatus(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPowerStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = getPowerStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_installPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = installPackage(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uninstallPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = uninstallPackage(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setKeyStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    boolean _result = setKeyStatus(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getKeyStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = getKeyStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getBackupBatteryState: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = getBackupBatteryState();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setBackupBatteryState: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    boolean _result = setBackupBatteryState(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_usb_gadget_read: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _result = usb_gadget_read(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_usb_gadget_write: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    int _result = usb_gadget_write(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_ReadBatteryValue: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = ReadBatteryValue();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getIMEI: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getIMEI();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getMEID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getMEID();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSN: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getSN();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getOEMversion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getOEMversion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setWlanPolicies: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = setWlanPolicies(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getWlanPolicies: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getWlanPolicies();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setBluetoothPolicies: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String[] _arg1 = data.createStringArray();
                    boolean _result = setBluetoothPolicies(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getBluetoothPolicies: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = getBluetoothPolicies();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_setDropdownStatusBar: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    setDropdownStatusBar(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISystemUid {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean setAPN(String apnName, String apnAddress, String username, String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apnName);
                    _data.writeString(apnAddress);
                    _data.writeString(username);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_setAPN, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setAPNNode(ApnNode apn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (apn != null) {
                        _data.writeInt(1);
                        apn.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setAPNNode, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSystemTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSystemTime, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setSystemTime(String time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(time);
                    mRemote.transact(Stub.TRANSACTION_setSystemTime, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void shutDown(boolean isShowTipDialog) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isShowTipDialog ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_shutDown, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reboot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reboot, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setPowerStatus(boolean on, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(on ? 1 : 0);
                    _data.writeInt(flags);
                    mRemote.transact(Stub.TRANSACTION_setPowerStatus, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPowerStatus(int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(flags);
                    mRemote.transact(Stub.TRANSACTION_getPowerStatus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean installPackage(String apkPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkPath);
                    mRemote.transact(Stub.TRANSACTION_installPackage, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean uninstallPackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_uninstallPackage, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setKeyStatus(int status, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    _data.writeInt(flags);
                    mRemote.transact(Stub.TRANSACTION_setKeyStatus, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getKeyStatus(int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(flags);
                    mRemote.transact(Stub.TRANSACTION_getKeyStatus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getBackupBatteryState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBackupBatteryState, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setBackupBatteryState(boolean state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setBackupBatteryState, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] usb_gadget_read(int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_usb_gadget_read, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int usb_gadget_write(byte[] data, int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeInt(length);
                    mRemote.transact(Stub.TRANSACTION_usb_gadget_write, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int ReadBatteryValue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_ReadBatteryValue, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getIMEI() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getIMEI, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getMEID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMEID, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSN() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSN, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOEMversion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getOEMversion, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setWlanPolicies(int policies) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(policies);
                    mRemote.transact(Stub.TRANSACTION_setWlanPolicies, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getWlanPolicies() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWlanPolicies, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setBluetoothPolicies(int policies, String[] whiteList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(policies);
                    _data.writeStringArray(whiteList);
                    mRemote.transact(Stub.TRANSACTION_setBluetoothPolicies, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String[] getBluetoothPolicies() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBluetoothPolicies, _data, _reply, 0);
                    _reply.readException();
                    String[] _result = _reply.createStringArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDropdownStatusBar(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setDropdownStatusBar, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
