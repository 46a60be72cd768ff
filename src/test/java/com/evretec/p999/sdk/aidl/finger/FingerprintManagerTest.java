/*
 * Drives FingerprintManager through one full session against host.device, which serves the finger
 * bytes set here as the image.
 */
package com.evretec.p999.sdk.aidl.finger;

import com.evretec.p999.sdk.P999Host;
import com.evretec.p999.sdk.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FingerprintManagerTest {

    @Test
    public void fingerprint() throws Exception {
        P999Host host = new P999Host("1.1.0");
        byte[] finger = new byte[256];
        // A fixed pattern: every third byte is 0x20 and the rest are 0xF0.
        for (int i = 0; i < finger.length; i++) finger[i] = (byte) (i % 3 == 0 ? 0x20 : 0xF0);
        host.device.finger = finger;
        FingerprintManager m = SDKManager.getFingerprintManager(host);
        // Before powerOn, openDevice gives 0 instead of a handle.
        assertEquals(0, m.openDevice());
        assertTrue(m.powerOn());
        int handle = m.openDevice();
        assertNotEquals(0, handle);
        assertEquals(0, m.calibration(handle));
        byte[] image = new byte[256];
        assertEquals(0, m.getImage(handle, image));
        assertArrayEquals(finger, image);
        assertEquals(1, m.isPressFinger(handle, image));
        // The quality this pattern is expected to give.
        assertEquals(33, m.getImageQuality(handle, image));
        byte[] t1 = new byte[32], t2 = new byte[32];
        assertEquals(0, m.createTemplate(handle, image, t1));
        // Changing one byte gives a second template, which scores 96 against the first while a
        // template scores 100 against itself.
        image[0] = 0x7F;
        assertEquals(0, m.createTemplate(handle, image, t2));
        assertEquals(96, m.compareTemplates(handle, t1, t2));
        assertEquals(100, m.compareTemplates(handle, t1, t1));
        // The versions must not come back as the string "null".
        assertNotEquals("null", m.getVersion());
        assertNotEquals("null", m.getLibraryVersion());
        assertEquals(0, m.closeDevice(handle));
        assertTrue(m.powerOff());
    }
}
