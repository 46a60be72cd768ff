/*
 * Tests ScannerManager's scan variants against host.device, whose code field is what the scanner
 * sees, and checks that an older service version refuses scanning. Timed scans run on their own
 * threads so the test can show a code or call close() while they wait.
 */
package com.evretec.p999.sdk.aidl.scanner;

import com.evretec.p999.exception.SDKException;
import com.evretec.p999.sdk.P999Host;
import com.evretec.p999.sdk.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ScannerManagerTest {

    @Test
    public void scanner() throws Exception {
        P999Host host = new P999Host("1.1.0");
        ScannerManager m = SDKManager.getScannerManager(host);
        host.device.code = "6901234567892".getBytes();
        // Each variant returns exactly the code set just before it.
        assertArrayEquals("6901234567892".getBytes(), m.scan());
        host.device.code = "A1".getBytes();
        assertArrayEquals("A1".getBytes(), m.scan2());
        host.device.code = "B2".getBytes();
        assertArrayEquals("B2".getBytes(), m.scan(2));
        host.device.code = "C3".getBytes();
        assertArrayEquals("C3".getBytes(), m.QRCode(1));
        // The code C3 has already been read and is not returned again, so scan(1) gives an empty
        // array.
        assertEquals(0, m.scan(1).length);
        assertNotNull(m.getVersion());
        // scan(timeout) waits in real time: a code shown during the wait is read, and close()
        // from another thread stops the scan.
        FutureTask<byte[]> late = new FutureTask<>(() -> m.scan(3));
        new Thread(late).start();
        // The pause lets scan(3) begin waiting before the code appears.
        Thread.sleep(500);
        host.device.code = "D4".getBytes();
        // The 20 second bound fails a hung scan instead of stalling the test.
        assertArrayEquals("D4".getBytes(), late.get(20, TimeUnit.SECONDS));

        // A 30 second scan is still running after the 500 ms pause, which the next assertion
        // checks before close() is called.
        FutureTask<byte[]> stopped = new FutureTask<>(() -> m.scan(30));
        new Thread(stopped).start();
        Thread.sleep(500);
        assertFalse(stopped.isDone());
        assertTrue(m.close());
        byte[] none = stopped.get(20, TimeUnit.SECONDS);
        // A stopped scan may return either null or an empty array.
        assertTrue(none == null || none.length == 0);
    }

    @Test
    public void refusals() throws Exception {
        // With service version 1.0.9, not 1.1.0 as elsewhere, scan(0) returns null and getVersion
        // throws the not-supported error.
        ScannerManager m = SDKManager.getScannerManager(new P999Host("1.0.9"));
        assertNull(m.scan(0));
        try {
            m.getVersion();
            fail();
        } catch (SDKException e) {
            assertTrue(e.getMessage().startsWith(SDKException.NOT_SUPPORTED[0]));
        }
    }
}
