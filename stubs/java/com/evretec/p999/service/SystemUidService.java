package com.evretec.p999.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.evretec.p999.sdk.aidl.system.ApnNode;
import com.evretec.sdk.aidl.system.ISystemUid;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the terminal's system-uid service (package com.evretec.p999.sdksystemuidservice),
 * which is not rebuilt: it implements ISystemUid.Stub plainly and keeps each setting it is given,
 * for the matching query to answer. It never touches this machine: the clock is its own (an
 * offset from the host's), shutdown and reboot are only counted, packages are only checked. The
 * power rails are the terminal's hardware, shared with EvretecDeviceService; onCreate (boot)
 * switches them off. A host registers it with Robolectric (see the README).
 */
public class SystemUidService extends Service {
    public static final int RAIL_PRINTER = 0;
    public static final int RAIL_IDCARD = 1;
    public static final int RAIL_FINGER = 4;
    public static final boolean[] rails = new boolean[5];

    public ApnNode apn;
    public int shutdowns;
    public int reboots;
    public final List<String> installed = new ArrayList<>();
    public boolean backupBattery = true;
    public int backupBatteryMv = 3000;
    public String imei;
    public String meid;
    public String sn;
    public boolean dropdownStatusBar = true;
    private long clockOffset;
    private final int[] keys = {2, 2, 2};
    private int wlanPolicies;
    private String[] bluetoothPolicies = {"0"};
    private final ByteArrayOutputStream gadget = new ByteArrayOutputStream();

    public static boolean power(int rail, boolean on) {
        if (rail < 0 || rail >= rails.length) return false;
        rails[rail] = on;
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Arrays.fill(rails, false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final ISystemUid.Stub binder = new ISystemUid.Stub() {
        private final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

        public boolean setAPN(String name, String address, String user, String password) { return setAPNNode(new ApnNode(name, address, user, password)); }
        public boolean setAPNNode(ApnNode node) {
            if (node == null || node.apn == null || node.apn.isEmpty()) return false;
            apn = node;
            return true;
        }
        public String getSystemTime() { return format.format(System.currentTimeMillis() + clockOffset); }
        /** Takes "yyyyMMddHHmmss" (further characters are ignored). */
        public boolean setSystemTime(String time) {
            format.setLenient(false);
            try {
                clockOffset = format.parse(time.substring(0, 14)).getTime() - System.currentTimeMillis();
                return true;
            } catch (ParseException e) {
                return false;
            }
        }
        public void shutDown(boolean isShowTipDialog) { shutdowns++; }
        public void reboot() {
            reboots++;
            Arrays.fill(rails, false);
        }
        public boolean setPowerStatus(boolean on, int flags) { return power(flags, on); }
        /** 1 on, 0 off, -1 no such rail. */
        public int getPowerStatus(int flags) { return flags < 0 || flags >= rails.length ? -1 : rails[flags] ? 1 : 0; }
        /** True when the package file is there to install. */
        public boolean installPackage(String apkPath) {
            if (apkPath == null || !new File(apkPath).isFile()) return false;
            return installed.add(apkPath);
        }
        /** Removes nothing: true when the package is installed. */
        public boolean uninstallPackage(String packageName) {
            try {
                getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        public boolean setKeyStatus(int status, int flags) {
            if (flags < 0 || flags >= keys.length || status < 0 || status > 2) return false;
            keys[flags] = status;
            return true;
        }
        public int getKeyStatus(int flags) { return flags < 0 || flags >= keys.length ? -1 : keys[flags]; }
        public boolean getBackupBatteryState() { return backupBattery; }
        public boolean setBackupBatteryState(boolean state) {
            backupBattery = state;
            return true;
        }
        /** The gadget is a loop: what the host wrote comes back once, null when nothing is waiting. */
        public byte[] usb_gadget_read(int timeout) {
            synchronized (gadget) {
                if (gadget.size() == 0) return null;
                byte[] b = gadget.toByteArray();
                gadget.reset();
                return b;
            }
        }
        public int usb_gadget_write(byte[] data, int length) {
            if (data == null || length < 0 || length > data.length) return -1;
            synchronized (gadget) {
                gadget.write(data, 0, length);
            }
            return length;
        }
        public int ReadBatteryValue() { return backupBattery ? backupBatteryMv : 0; }
        public String getIMEI() { return imei; }
        public String getMEID() { return meid; }
        public String getSN() { return sn; }
        public String getOEMversion() { return Build.DISPLAY; }
        public boolean setWlanPolicies(int policies) {
            wlanPolicies = policies;
            return true;
        }
        public int getWlanPolicies() { return wlanPolicies; }
        /** Answers the policy first, then the white list. */
        public boolean setBluetoothPolicies(int policies, String[] whiteList) {
            List<String> l = new ArrayList<>();
            l.add(String.valueOf(policies));
            if (whiteList != null) l.addAll(Arrays.asList(whiteList));
            bluetoothPolicies = l.toArray(new String[0]);
            return true;
        }
        public String[] getBluetoothPolicies() { return bluetoothPolicies; }
        public void setDropdownStatusBar(boolean enable) { dropdownStatusBar = enable; }
    };
}
