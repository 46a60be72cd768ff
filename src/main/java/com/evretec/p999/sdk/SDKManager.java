/*
 * Reports the versions of this SDK and of its two service packages, and hands out the device
 * managers by passing a Context to each manager's getInstance. The class keeps no state of its own
 * apart from one eagerly created instance. Package lookups that fail are turned into text in the
 * returned array rather than thrown to the caller.
 */
package com.evretec.p999.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evretec.p999.sdk.aidl.finger.FingerprintManager;
import com.evretec.p999.sdk.aidl.idcard.IDCardManager;
import com.evretec.p999.sdk.aidl.printer.PrinterManager;
import com.evretec.p999.sdk.aidl.scanner.ScannerManager;
import com.evretec.p999.sdk.aidl.system.SysUser;
import com.evretec.p999.sdk.aidl.terminal.TerminalManager;

public class SDKManager {

    public static String[] getServiceVersion(Context context){
        // Slot 0 holds the SDK's own fixed version, slot 1 the sdkservice package's versionName
        // and slot 2 the system-uid service's; any lookup that throws leaves "not found" in its
        // slot instead of failing the whole call.
        String[] version = new String[3];
        // evretec-sdk-vsn
        version[0] = "2.6";
        PackageManager pm = context.getPackageManager();

        // sdkservice
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.evretec.p999.sdkservice", 0);
            version[1] = packageInfo.versionName;
        } catch (Exception e) {
            version[1] = "not found";
        }
        try {
            PackageInfo packageInfo = pm
                    .getPackageInfo("com.evretec.p999.sdksystemuidservice", 0);
            version[2] = packageInfo.versionName;
        } catch (Exception e) {
            // Unlike the slot 1 lookup, this failure is also printed to the error stream before
            // the fallback is stored.
            e.printStackTrace();
            version[2] = "not found";
        }
        return version;
    }

    private static SDKManager INSTANCE = new SDKManager();

    public static SDKManager getInstance(){
        return INSTANCE;
    }

    /**
     * FingerprintManager.getInstance rebinds its service on every call, so each of these getters
     * can do binding work rather than only returning an existing object.
     */
    public static PrinterManager getPrinterManager(Context context){
       return PrinterManager.getInstance(context);
    }

    public static FingerprintManager getFingerprintManager(Context context){
        return FingerprintManager.getInstance(context);
    }

    public static IDCardManager getIDCardManager(Context context){
        return IDCardManager.getInstance(context);
    }

    public static ScannerManager getScannerManager(Context context){
        return ScannerManager.getInstance(context);
    }

    public static TerminalManager getTerminalManager(Context context){
        return TerminalManager.getInstance(context);
    }

    public static SysUser getSystemUidService(Context context){
        return SysUser.getInstance(context);
    }
}
