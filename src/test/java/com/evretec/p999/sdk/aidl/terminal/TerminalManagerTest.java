/*
 * Tests TerminalManager's baud rate switch and printer firmware update against host.device, which
 * stores the rate and the received image. Results come only through OnUpdateCallback, so Log
 * records each callback as a string and the tests compare the whole sequence.
 */
package com.evretec.p999.sdk.aidl.terminal;

import com.evretec.p999.exception.SDKException;
import com.evretec.p999.sdk.P999Host;
import com.evretec.p999.sdk.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TerminalManagerTest {

    /** Writes down each callback. */
    static class Log implements OnUpdateCallback {
        final List<String> calls = new ArrayList<>();
        public void onProgress(int progress) { calls.add("progress " + progress); }
        public void onError(String code, String msg) { calls.add("error " + code); }
        public void onCompleted(boolean ok) { calls.add("completed " + ok); }
    }

    @Test
    public void firmwareUpdate() throws Exception {
        P999Host host = new P999Host("1.1.0");
        TerminalManager m = SDKManager.getTerminalManager(host);
        // A custom rate is stored on the device, and the normal rate is 115200.
        assertTrue(m.useCustomBaudrate(230400));
        assertEquals(230400, host.device.baudrate);
        assertTrue(m.useNormalBaudrate());
        assertEquals(115200, host.device.baudrate);
        byte[] image = new byte[3000];
        Arrays.fill(image, (byte) 0x5A);
        // A one-element array, so the anonymous stream can record that close() was called.
        boolean[] closed = {false};
        InputStream in = new ByteArrayInputStream(image) {
            @Override
            public void close() { closed[0] = true; }
        };
        Log log = new Log();
        // Before switchUpgradeMode the update fails with error F3 alone, with no progress
        // reported.
        m.updatePrinterFirmware(image, log);
        assertEquals(Arrays.asList("error F3"), log.calls);
        log.calls.clear();
        assertTrue(m.switchUpgradeMode(0));
        m.updatePrinterFirmware(in, log);
        // A 3000-byte image reports three progress steps ending at 100, then success, and the
        // device holds the same bytes.
        assertEquals(Arrays.asList("progress 34", "progress 68", "progress 100", "completed true"), log.calls);
        assertArrayEquals(image, host.device.firmware);
        // The update closes the stream it was given.
        assertTrue(closed[0]);
    }

    @Test
    public void badFirmware() throws Exception {
        TerminalManager m = SDKManager.getTerminalManager(new P999Host("1.1.0"));
        Log log = new Log();
        // Each of the three bad inputs produces exactly one error callback, in call order.
        m.updatePrinterFirmware((InputStream) null, log);
        m.updatePrinterFirmware(new byte[0], log);
        m.updatePrinterFirmware(new InputStream() {
            @Override
            public int read() throws IOException { throw new IOException("unplugged"); }
        }, log);
        String param = "error " + SDKException.SDK_CMD_ERROR_PARAM[0];
        // A null stream and an empty array are parameter errors; a stream that throws on read
        // gives FE.
        assertEquals(Arrays.asList(param, param, "error FE"), log.calls);
    }
}
