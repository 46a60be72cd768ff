package com.selvelix.scanbarapi;

import static com.jallelin.api.Rsk.await;
import static com.jallelin.api.Rsk.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.device.ScanBarManager;

import com.jallelin.api.Rsk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanBarApiTest {
    final ScanBarApi api = new ScanBarApi();
    final List<String> codes = new ArrayList<>();
    final List<Thread> threads = new ArrayList<>();

    @After public void destroy() { api.OnDestory(); }

    /**
     * codes is cleared before the start, so the await sees only this scan's result.
     */
    String scan(int mode, byte[] code) throws Exception {
        put("scan", code);
        codes.clear();
        api.OnSetCodeMode(mode);
        api.OnStartScan();
        await(() -> !codes.isEmpty());
        return codes.get(0);
    }

    @Test public void scansACodeOntoTheMainThreadEachTimeItIsStarted() throws Exception {
        Rsk.use(0);
        put("scan", "6901234567892".getBytes("UTF-8"));
        for (int i = 0; i < 5; i++) { // a start right after the init must not be lost
            codes.clear();
            api.OnInit(RuntimeEnvironment.getApplication(), code -> { codes.add(code); threads.add(Thread.currentThread()); });
            api.OnStartScan();
            await(() -> !codes.isEmpty());
            assertEquals("6901234567892", codes.get(0));
            // The listener runs on the main looper's thread, not on the reader thread.
            assertSame(Looper.getMainLooper().getThread(), threads.get(0));
            api.OnStopScan();
            assertTrue(ScanBarManager.instance.readerThread.paused);
            Thread reader = ScanBarManager.instance.readerThread;
            api.OnDestory();
            // The join waits at most 2 seconds, so a reader that never ends fails the assert
            // instead of hanging the test.
            reader.join(2000);
            assertFalse(reader.isAlive() || ScanBarManager.instance.powerOn);
        }
    }

    @Test public void decodesGb2312AndJoinsLongCodes() throws Exception {
        Rsk.use(0);
        api.OnInit(RuntimeEnvironment.getApplication(), codes::add);
        // Mode 1 decodes the bytes as GB2312 and mode 0 as UTF-8.
        assertEquals("条码", scan(1, "条码".getBytes("GB2312")));
        // 750 × "A1" is 1500 bytes, so the code arrives over more than one read and has to be
        // joined.
        String longCode = "A1".repeat(750); // more than one 1000-byte read
        assertEquals(longCode, scan(0, longCode.getBytes("UTF-8")));
    }
}
