package com.selvelix.printapi;

import static com.jallelin.api.Rsk.await;
import static com.jallelin.api.Rsk.bytes;
import static com.jallelin.api.Rsk.paper;
import static com.jallelin.api.Rsk.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jallelin.api.Rsk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A plain application: ZgtApplication's start probes the printer on a thread of its own, whose answer would race the probes here. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class PrintApiTest {
    final List<Object> events = new ArrayList<>();
    final ICallback callback = new ICallback() {
        public void PrintInited(int code) { events.add(code); }
        public void PrintOver() { events.add(PrintApi.IsPrinting() ? "over while printing" : "over"); }
    };

    /** Back to the stand-in's default device for the app starts of the tests that follow. */
    @After public void destroy() {
        PrintApi.DestoryPrint();
        System.clearProperty("rskapi.device");
        com.jallelin.api.RskApi.mode = 0;
    }

    static boolean probe() throws Exception {
        Boolean[] r = {null};
        PrintApi.CheckDevcie(b -> r[0] = b);
        await(() -> r[0] != null);
        return r[0];
    }

    void init() throws Exception {
        probe();
        PrintApi.InitPrint(RuntimeEnvironment.getApplication(), callback);
        await(() -> !events.isEmpty());
    }

    static void receipt() {
        PrintApi.DoSetPrintLayout(1);
        PrintApi.DoPrintSetFontMagnify((byte) 2);
        PrintApi.DoPrintSetBold(1);
        PrintApi.DoPrintSetGray((byte) 5);
        PrintApi.DoPrintSetSpeed((byte) 20);
        PrintApi.DoPrintSetDotLine((byte) 30);
        PrintApi.DoPrintSetQrWidth(120);
        PrintApi.DoPrintMsg("合计 12.50\n");
        PrintApi.DoPrintBar("123456");
        PrintApi.DoPrintQrc("https://x");
        Bitmap b = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        PrintApi.DoPrintImg(b);
        PrintApi.DoPrintBackLines((byte) 3);
        PrintApi.DoPrintBlackSerch((byte) 1);
        PrintApi.DoPrintOver();
    }

    @Test public void probeReportsThePathOfTheDevice() throws Exception {
        Rsk.use(0);
        assertTrue(probe());
        Rsk.use(11);
        assertFalse(probe());
    }

    @Test public void probeOnTtyHsl1ChecksTheReplies() throws Exception {
        Rsk.use(8);
        put("status", "\u0011start\r\n3013".getBytes("ISO-8859-1"));
        assertFalse(probe());
        Rsk.use(8);
        put("status", "ABCD".getBytes());
        assertTrue(probe());
        Rsk.use(8);
        put("version", "V1.02".getBytes());
        assertTrue(probe());
        Rsk.use(8);
        assertFalse(probe());
    }

    @Test public void printsThroughTheNativeLibrary() throws Exception {
        Rsk.use(0);
        put("version", "V1.02".getBytes());
        init();
        receipt();
        await(() -> events.size() == 2);
        assertEquals(List.of(0, "over"), events);
        String p = paper();
        for (String s : new String[]{"[Open][Speed 25]", "[Layout 73][CharMode 102]", "[Gray 5][Speed 20][DotLine 30][QRWidth 120]",
                bytes("合计 12.50\n", "GBK") + "[BarcodeMode 20][Barcode]123456[QR]https://x",
                "\u001bK\u0010\u0000" + "\u00ff".repeat(16) + "[BackLines 3][BlackSerch 1][QRWidth 80]"})
            assertTrue(s, p.contains(s));
        String v = PrintApi.DoGetPrintVersion();
        assertTrue(v, v.startsWith("V1.02") && v.endsWith("  V2.3.3_0"));
        PrintApi.DestoryPrint();
        await(() -> paper().endsWith("[Close]"));
    }

    @Test public void printsEscPosOnTheSerialPort() throws Exception {
        Rsk.use(11);
        put("status", "3013".getBytes());
        init();
        assertTrue(paper().startsWith("\u001b##CBUF\u0001\u001b##QPIX\u0004"));
        receipt();
        await(() -> events.size() == 2);
        assertEquals(List.of(0, "over while printing"), events);
        assertFalse(PrintApi.IsPrinting());
        String p = paper().replace("\u001dIA", ""); // GS I A: status queries between the commands
        assertEquals("\u001ba\u0001\u001d!\u0001\u001bE\u0001\u001b3\u001e\u001b##QPIX\u0006" + bytes("合计 12.50\n", "GBK")
                + "\u001dw\u0002\u001dkI\u0006123456\u001b##QPIX\u0006\u001d(k\f\u00001P0https://x\u001d(k\u0003\u00001Q0"
                + "\u001dv00\u0002\u0000\b\u0000" + "\u00ff".repeat(16) + "\r\n\u001bj\u0003\u001f\u001b\u001f\u0080\u0004\u0005\u0006D\u001d\f"
                + "\u001b##QPIX\u0004", p.substring(p.indexOf("\u001ba")));
        assertTrue(PrintApi.DoGetPrintVersion().startsWith("3013"));
    }

    @Test public void printIgnoresWhatItCannotPrint() throws Exception {
        File gone = new File(Rsk.use(11), "gone");
        System.setProperty("rskapi.dir", gone.getPath());
        init();
        assertEquals(List.of(-1), events);
        PrintApi.DestoryPrint();
        assertEquals("", PrintApi.DoGetPrintVersion());
        events.clear();
        Rsk.use(11);
        put("status", "3013".getBytes());
        init();
        int start = paper().length();
        PrintApi.DoPrintSetFontMagnify((byte) 5);
        PrintApi.DoPrintImg(Bitmap.createBitmap(400, 8, Bitmap.Config.ARGB_8888));
        PrintApi.DoPrintBar("");
        PrintApi.DoPrintQrc(null);
        PrintApi.DoPrintSetDotLine((byte) -1);
        PrintApi.DoPrintBlackSerch((byte) 0);
        PrintApi.DoPrintMsg("end");
        PrintApi.DoPrintOver();
        await(() -> events.size() == 2);
        assertEquals("end\u001b##QPIX\u0004", paper().substring(start).replace("\u001dIA", ""));
    }
}
