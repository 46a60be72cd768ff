package com.evretec.p999.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.UserHandle;

import com.evretec.android.common.service.EvretecDeviceService;
import com.evretec.p999.android.common.service.SDKFactory;
import com.evretec.p999.service.SystemUidService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the P999 SDK under Robolectric, used by the tests and P999Example: it
 * installs the two service packages, starts the stand-in services and registers their binders for
 * binding, and, as the application context, supplies Context.bindServiceAsUser(Intent,
 * ServiceConnection, int, Handler, UserHandle), which SDKFactory calls by reflection and Robolectric
 * does not shadow: the call goes to Robolectric's bindService, with the callbacks run on the
 * given Handler as the platform does. Each host starts like a fresh process: SDKFactory's
 * bindings are dropped.
 */
public class P999Host extends ContextWrapper {
    public final EvretecDeviceService device;
    public final SystemUidService system;

    public P999Host(String sdkServiceVersion) throws Exception {
        super(RuntimeEnvironment.getApplication());
        reset();
        system = Robolectric.setupService(SystemUidService.class);
        device = Robolectric.setupService(EvretecDeviceService.class);
        install("com.evretec.p999.sdkservice", sdkServiceVersion, "com.evretec.android.common.service.EvretecDeviceService", device);
        install("com.evretec.p999.sdksystemuidservice", "1.0.0", "com.evretec.p999.service.SystemUidService", system);
    }

    /** Drops SDKFactory's bindings, as a new process starts without them. */
    public static void reset() throws Exception {
        Field f = SDKFactory.class.getDeclaredField("managers");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    private void install(String pkg, String version, String cls, android.app.Service service) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        shadowOf(getPackageManager()).installPackage(info);
        Intent intent = new Intent().setClassName(pkg, cls);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }

    @Override
    public boolean bindServiceAsUser(Intent service, ServiceConnection conn, int flags, Handler handler, UserHandle user) {
        return bindService(service, flags, handler::post, conn);
    }
}
