package com.evretec.p999.sdk.aidl.system;

import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evretec.p999.exception.SDKException;
import com.evretec.p999.sdk.P999Host;
import com.evretec.p999.sdk.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SysUserTest {

    @Test
    public void systemCalls() throws Exception {
        P999Host host = new P999Host("1.1.0");
        host.system.imei = "860000000000001";
        host.system.sn = "P999A0001";
        SysUser s = SDKManager.getSystemUidService(host);
        // The service stores the APN; setAPNNode then replaces it, which the name check shows.
        assertTrue(s.setAPN("work", "cmnet", "u", "p"));
        assertEquals("cmnet", host.system.apn.apn);
        assertTrue(s.setAPNNode(new ApnNode("office", "cmwap", null, null)));
        assertEquals("office", host.system.apn.name);
        // Times are 14 digits, yyyyMMddHHmmss; the read-back is compared only through the minutes,
        // so a second passing between the calls cannot fail the test.
        assertTrue(s.setSystemTime("20300102030405"));
        assertTrue(s.getSystemTime().startsWith("203001020304"));
        assertTrue(s.setPowerStatus(true, SysUser.POWER_FLAG_FINGER));
        // Power is tracked per flag: only the finger flag was set, so VPDT1 reads 0.
        assertEquals(1, s.getPowerStatus(SysUser.POWER_FLAG_FINGER));
        assertEquals(0, s.getPowerStatus(SysUser.POWER_FLAG_VPDT1));
        assertTrue(s.setKeyStatus(SysUser.KEY_STATUS_SHIELD, SysUser.KEY_FLAG_HOME));
        assertEquals(SysUser.KEY_STATUS_SHIELD, s.getKeyStatus(SysUser.KEY_FLAG_HOME));
        // A key never set reads as unshielded.
        assertEquals(SysUser.KEY_STATUS_UNSHIELED, s.getKeyStatus(SysUser.KEY_FLAG_MENU));
        assertTrue(s.setBackupBatteryState(false));
        assertFalse(s.getBackupBatteryState());
        assertEquals(0, s.getBackupBatteryVoltage());
        File apk = File.createTempFile("p999", ".apk");
        apk.deleteOnExit();
        // The temp file exists, so installing it succeeds; the missing path fails.
        assertTrue(s.installPackage(apk.getPath()));
        assertFalse(s.installPackage(apk.getPath() + ".missing"));
        // The sdk service package is one the host installed, so uninstalling it succeeds.
        assertTrue(s.uninstallPackage("com.evretec.p999.sdkservice"));
        assertFalse(s.uninstallPackage("no.such.app"));
        // Only the first 3 of the 4 bytes are written, as the length asks; they read back once,
        // and the next read gives null.
        assertEquals(3, s.usb_gadget_write(new byte[]{1, 2, 3, 4}, 3));
        assertArrayEquals(new byte[]{1, 2, 3}, s.usb_gadget_read(100));
        assertNull(s.usb_gadget_read(100));
        assertEquals("860000000000001", s.getIMEI());
        assertEquals("P999A0001", s.getSN());
        assertTrue(s.setWlanPolicies(2));
        assertEquals(2, s.getWlanPolicies());
        assertTrue(s.setBluetoothPolicies(1, new String[]{"00:11:22:33:44:55"}));
        // Read back as strings: the policy value first, then the addresses.
        assertArrayEquals(new String[]{"1", "00:11:22:33:44:55"}, s.getBluetoothPolicies());
        s.setDropdownStatusBar(false);
        assertFalse(host.system.dropdownStatusBar);
        // Each call adds one to the service's counter.
        s.reboot();
        s.shutDown(true);
        assertEquals(1, host.system.reboots);
        assertEquals(1, host.system.shutdowns);
    }

    @Test
    public void badTime() throws Exception {
        SysUser s = SDKManager.getSystemUidService(new P999Host("1.1.0"));
        try {
            // A string of the wrong length throws an SDKException with the invalid-parameter code.
            s.setSystemTime("2030");
            fail();
        } catch (SDKException e) {
            assertTrue(e.getMessage().startsWith(SDKException.TERMINAL_CMD_RSP_CODE_ERR_INVALID_PARAM[0]));
        }
        // A 16-character string with separators returns false instead of throwing.
        assertFalse(s.setSystemTime("2030-01-02 03:04"));
    }

    @Test
    public void localTimeWhenTheServiceFails() throws Exception {
        P999Host host = new P999Host("1.1.0");
        Intent intent = new Intent().setClassName("com.evretec.p999.sdksystemuidservice", "com.evretec.p999.service.SystemUidService");
        // Registered after the host, so this binder, whose every transaction throws
        // RemoteException, replaces the real service for the binding made below.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new RemoteException();
            }
        });
        // When the service call fails, getSystemTime still returns a 14-digit time.
        assertTrue(SDKManager.getSystemUidService(host).getSystemTime().matches("\\d{14}"));
    }
}
