/*
 * Tests SDKManager's version query and its two binding failures, using P999Host to install or
 * leave out the service packages.
 */
package com.evretec.p999.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.UserHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    @Test
    public void serviceVersion() throws Exception {
        // The SDK's own version, then the sdk service version given to the host, then the
        // system-uid service version the host installs.
        assertArrayEquals(new String[]{"2.6", "1.2.0", "1.0.0"}, SDKManager.getServiceVersion(new P999Host("1.2.0")));
    }

    @Test
    public void missingServices() throws Exception {
        // Clears cached bindings so the plain application context, which has no service packages,
        // is really asked.
        P999Host.reset();
        Context context = RuntimeEnvironment.getApplication();
        assertArrayEquals(new String[]{"2.6", "not found", "not found"}, SDKManager.getServiceVersion(context));
        try {
            SDKManager.getIDCardManager(context);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().endsWith("not installed"));
        }
        // The packages are installed but every bind is refused, so a different error message is
        // expected.
        P999Host refusing = new P999Host("1.2.0") {
            @Override
            public boolean bindServiceAsUser(Intent service, ServiceConnection conn, int flags, Handler handler, UserHandle user) {
                return false;
            }
        };
        try {
            SDKManager.getIDCardManager(refusing);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().endsWith("bind refused"));
        }
    }
}
