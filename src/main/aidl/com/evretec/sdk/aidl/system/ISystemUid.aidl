package com.evretec.sdk.aidl.system;

import com.evretec.p999.sdk.aidl.system.ApnNode;

/** The terminal's system-uid service: APN, clock, power rails, keys, batteries, packages, USB gadget, identity and policies. */
interface ISystemUid {
    boolean setAPN(String apnName, String apnAddress, String username, String password);
    boolean setAPNNode(in ApnNode apn);
    String getSystemTime();
    boolean setSystemTime(String time);
    void shutDown(boolean isShowTipDialog);
    void reboot();
    boolean setPowerStatus(boolean on, int flags);
    int getPowerStatus(int flags);
    boolean installPackage(String apkPath);
    boolean uninstallPackage(String packageName);
    boolean setKeyStatus(int status, int flags);
    int getKeyStatus(int flags);
    boolean getBackupBatteryState();
    boolean setBackupBatteryState(boolean state);
    byte[] usb_gadget_read(int timeout);
    int usb_gadget_write(in byte[] data, int length);
    int ReadBatteryValue();
    String getIMEI();
    String getMEID();
    String getSN();
    String getOEMversion();
    boolean setWlanPolicies(int policies);
    int getWlanPolicies();
    boolean setBluetoothPolicies(int policies, in String[] whiteList);
    String[] getBluetoothPolicies();
    void setDropdownStatusBar(boolean enable);
}
