/*
 * Binds to services in two other installed packages and hands callers their AIDL interfaces.
 * getISDKService and getISystemService each create one ServiceManager per key in the shared static
 * map on first use, record that package's versionName at that moment, and reuse the manager
 * afterwards. ServiceManager binds through bindServiceAsUser, with connection callbacks delivered
 * on a background HandlerThread, while the calling thread polls volatile flags until a callback
 * arrives. checkVersionNameGreaterThan compares a given dotted version against the recorded names,
 * so it sees a real version only after the matching getter has run once.
 */
package com.evretec.p999.android.common.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.Log;

import com.evretec.sdk.aidl.ISDKManager;
import com.evretec.sdk.aidl.system.ISystemUid;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SDKFactory {
    /**
     * Keys into managers; each key maps to at most one ServiceManager, since nothing in this class
     * removes entries.
     */
    private static final String SO_SERVICE_NAME = "SoServiceName";
    private static final String SYSTEM_UID_SERVICE_NAME = "SystemUidService";

    /**
     * Background thread and handler on which binding callbacks are delivered; created lazily by
     * startBackground.
     */
    private static Handler mBackgroundHandler;
    private static HandlerThread mHandlerThread;

    /**
     * Each is recorded once, when its manager is first created, and stays null until then, which
     * makes checkVersionNameGreaterThan return false for that service.
     */
    private static String sdkVersionName;
    private static String systemUidVersionName;

    /**
     * Guarded by synchronizing on the map itself in both getters.
     */
    private static Map<String, ServiceManager> managers = new HashMap<>();

    /**
     * Returns true when the recorded version for serName (0 selects sdkVersionName, 1 selects
     * systemUidVersionName) is strictly greater than fileVervion, compared part by part; a null
     * fileVervion yields true. Any other serName, an unrecorded version, a different number of
     * parts, or equal versions yield false. Example: fileVervion "1.2.3" against recorded "1.3.0":
     * the first parts are equal, then 3 > 2 returns true; against recorded "1.2" the lengths 3 and
     * 2 differ, so false.
     */
    public static boolean checkVersionNameGreaterThan(String fileVervion, int serName) {
        if (fileVervion != null) {
            int[] fileVersions = getVersions(fileVervion);
            int[] currentVersions = null;
            if (serName == 0) {
                currentVersions = getVersions(sdkVersionName);
            } else if (serName == 1) {
                currentVersions = getVersions(systemUidVersionName);
            }

            if (fileVersions == null || currentVersions == null) return false;

            if (fileVersions.length != currentVersions.length) return false;

            // The first differing part decides; if every part matches, the loop ends and the
            // method falls through to false.
            for (int i = 0; i < fileVersions.length; i++) {
                if (currentVersions[i] == fileVersions[i]) {
                    continue;
                } else if (currentVersions[i] > fileVersions[i]) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Splits on literal dots (the escape is needed because split takes a regex) and parses each
     * trimmed part; a non-numeric part becomes 0, so "2.x.5" gives [2, 0, 5]. Null input returns
     * null.
     */
    private static int[] getVersions(String versionString) {
        if (versionString == null) return null;

        String[] versionNames = versionString.split("\\.");
        int[] versions = new int[versionNames.length];
        for (int i = 0; i < versionNames.length; i++) {
            try {
                versions[i] = Integer.parseInt(versionNames[i].trim());
            } catch (NumberFormatException ex) {
                versions[i] = 0;
            }
        }
        return versions;
    }

    /**
     * Any failure, including a missing package, yields "0.0.0" instead of an exception, so a
     * manager is still created for an uninstalled package and the install check happens later in
     * bindService.
     */
    private static String getVersionName(Context context, String packageName) {
        PackageInfo packageInfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (Error | Exception e) {
            return "0.0.0";
        }
    }

    /**
     * The lookup and the blocking bind both run while holding the managers lock, so concurrent
     * callers of either getter wait for one another. The version name is read only when the
     * manager is first created and is not refreshed afterwards.
     */
    public static ISDKManager getISDKService(Context context) {
        synchronized (managers) {
            ServiceManager manager;
            String packageName = "com.evretec.p999.sdkservice";
            String serviceName = "com.evretec.android.common.service.EvretecDeviceService";
            if (managers.containsKey(SO_SERVICE_NAME)) manager = managers.get(SO_SERVICE_NAME);
            else {
                sdkVersionName = getVersionName(context, packageName);
                manager = new ServiceManager(context, packageName, serviceName);
                managers.put(SO_SERVICE_NAME, manager);
            }
            // getAidlService throws RuntimeException when the package is missing or binding fails,
            // and that exception reaches the caller.
            return ISDKManager.Stub.asInterface(manager.getAidlService());
        }
    }

    /**
     * Same flow as getISDKService, for the system-uid key and its own recorded version.
     */
    public static ISystemUid getISystemService(Context context) {
        synchronized (managers) {
            ServiceManager manager;
            String packageName = "com.evretec.p999.sdksystemuidservice";
            String serviceName = "com.evretec.p999.service.SystemUidService";
            if (managers.containsKey(SYSTEM_UID_SERVICE_NAME))
                manager = managers.get(SYSTEM_UID_SERVICE_NAME);
            else {
                systemUidVersionName = getVersionName(context, packageName);
                manager = new ServiceManager(context, packageName, serviceName);
                managers.put(SYSTEM_UID_SERVICE_NAME, manager);
            }
            return ISystemUid.Stub.asInterface(manager.getAidlService());
        }
    }

    /**
     * Creates a fresh thread when there is none or the previous one has ended; getLooper blocks
     * until the new thread's looper is ready, so the handler is valid on return.
     */
    private static void startBackground() {
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            mHandlerThread = new HandlerThread("SDKService");
            mHandlerThread.start();
            mBackgroundHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    /**
     * Quits the looper and drops both references, so the next startBackground builds a new thread.
     */
    private static void stopBackground() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        mBackgroundHandler = null;
    }

    /**
     * Owns one binding to a single package/service pair; its state is changed both by bindService
     * on the calling thread and by the connection callbacks on the background thread.
     */
    private static class ServiceManager {
        private static final String TAG = "ServiceManager";
        private Context context;
        /**
         * Volatile because the callbacks write these fields on the background thread while
         * getAidlService reads them in its polling loop.
         */
        private volatile IBinder mService;
        /**
         * isBinding means a bind is outstanding or established; isConnected means
         * onServiceConnected has delivered a binder.
         */
        private volatile boolean isBinding = false;
        private volatile boolean isConnected = false;

        /**
         * Defaults that the only constructor always overwrites with its arguments.
         */
        private String packageName = "com.evretec.p999.sdkservice";
        private String serviceName = "com.evretec.android.common.service.EvretecDeviceService";

        public ServiceManager(Context context, String packageName, String serviceName) {
            // Keeps only the application context, because the manager lives in a static map and
            // must not hold a shorter-lived context.
            this.context = context.getApplicationContext();
            this.packageName = packageName;
            this.serviceName = serviceName;
        }

        private ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(TAG, "服务已绑定");
                mService = service;
                isBinding = true;
                isConnected = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(TAG, "服务已断开连接");
                // Clearing isBinding lets the next getAidlService call bind again instead of
                // returning early with a null binder.
                isBinding = false;
                isConnected = false;
                mService = null;
            }

            // onBindingDied and onNullBinding reset state the same way; in the polling loop this
            // ends the wait with a null binder.
            @Override
            public void onBindingDied(ComponentName name) {
                Log.d(TAG, "onBindingDied");
                isBinding = false;
                isConnected = false;
                mService = null;
            }

            @Override
            public void onNullBinding(ComponentName name) {
                Log.d(TAG, "onNullBinding");
                isBinding = false;
                isConnected = false;
                mService = null;
            }
        };

        /**
         * 获取远程的AIDL对象
         */
        public IBinder getAidlService() {
            //得到Application Context，避免该Context销毁
            context = context.getApplicationContext();
            // bindService returns 0 at once when a bind is already outstanding, so repeat calls go
            // straight to the poll.
            int ret = bindService();

            if (ret == 0) {
                // Polls every 50 ms with no upper limit. The wait ends when onServiceConnected
                // sets isConnected, or when a disconnect, died or null callback clears isBinding,
                // in which case mService is null. When already connected, the loop body never
                // runs.
                while (isBinding && !isConnected) {
                    SystemClock.sleep(50);
                }
                return mService;
            } else if (ret == 1) {
                // The bind call returned false, so report the failure.
                throw new RuntimeException(packageName + "/" + serviceName + ", bind refused");
            } else if (ret == -1) {
                throw new RuntimeException(packageName + "/" + serviceName + ", not installed");
            } else {
                // Reached only for -2, when the reflective bindServiceAsUser call itself threw.
                throw new RuntimeException("Context.bindServiceAsUser failed to execute");
            }
        }

        /**
         * 绑定AIDL服务
         *
         * @return 1:服务绑定失败，0:服务已绑定，-1:应用未安装，-2:绑定调用出错
         */
        private int bindService() {
            // A bind already in flight or established is reused, and no second bind is issued.
            if (isBinding) return 0;

            if (!checkAppInstalled(context, packageName)) {
                isBinding = false;
                return -1;
            }

            // Ensures mBackgroundHandler exists before it is passed to the bind call below.
            startBackground();

            Intent aidlServiceIntent = new Intent();
            aidlServiceIntent.setClassName(packageName, serviceName);

            try {
                // Reset so that getAidlService waits for a fresh onServiceConnected from this
                // bind.
                isConnected = false;

                //反射方法来跨用户绑定远程服务
                Method bindServiceMethod = context.getClass().getMethod("bindServiceAsUser", Intent.class, ServiceConnection.class, int.class, Handler.class, UserHandle.class);
                bindServiceMethod.setAccessible(true);
                //绑定远程服务
                boolean ret = (Boolean) bindServiceMethod.invoke(context, aidlServiceIntent, connection, Context.BIND_AUTO_CREATE,
                        mBackgroundHandler, android.os.Process.myUserHandle());
                // A true result only means the bind was accepted; the binder arrives later through
                // onServiceConnected on the background handler. BIND_AUTO_CREATE lets the system
                // start the service if it is not running.
                isBinding = ret;
                return ret ? 0 : 1;
            } catch (Error | Exception e) {
                e.printStackTrace();
                // Any Error or Exception, including the method being absent on this context's
                // class, leaves isBinding false and yields -2.
                isBinding = false;
                return -2;
            }
        }

        /**
         * 检查apk是否安装
         */
        private boolean checkAppInstalled(Context context, String pkgName) {
            // Null or empty names count as not installed, without querying the package manager.
            if (pkgName == null || pkgName.isEmpty()) {
                return false;
            }
            PackageInfo info = null;

            try {
                info = context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // NameNotFoundException is the only exception caught here, and it maps to false.
                info = null;
                e.printStackTrace();
            }
            return info != null;

        }
    }
}
