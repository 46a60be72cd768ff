/*
 * Drives BlePrinter against the JQ, XD, MD and ZK printers it wraps, checking the exact command
 * record each one keeps. setUp bonds only MAC on the default adapter. It also clears the
 * CXBlueTooth and PrintUtils records, which are static and would otherwise carry over between
 * tests. The JQ and XD records live on their printer objects instead. The expected strings show
 * how each option map entry turns into a command. The last tests cover an unbonded address, closed
 * printers and a paper-out state.
 */
package com.ixreno.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.ixreno.printer.jq.JQPrinter;
import com.ixreno.printer.zk.ZKPrintDemo;
import com.qs.wiget.PrintUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import site.haoyin.lib.bluetooth.CXBlueTooth;

@RunWith(RobolectricTestRunner.class)
public class BlePrinterTest {

    static final String MAC = "00:11:22:33:44:55";
    static final String STRANGER = "66:77:88:99:AA:BB";

    private final Context context = RuntimeEnvironment.getApplication();
    private final Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    private final BlePrinter ble = new BlePrinter();

    /** The adapter has paired the printer at MAC only. */
    static void pair() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(MAC)));
    }

    @Before
    public void setUp() {
        pair();
        CXBlueTooth.getInstance().received.clear();
        PrintUtils.printed.clear();
    }

    /**
     * Arguments are paired as key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException when reading the last value.
     */
    private static HashMap<String, Object> map(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void jqPrinterPrintsTextQrCodeAndImageAndReportsItsState() {
        ble.initJQPrinter(0);
        ble.open(MAC);
        // The printer reference is taken before closePrinter so its record can still be read after
        // closing.
        JQPrinter jq = ble.printer;
        ble.jqPrinterWakeup();
        ble.jqPrint("Hello", map("printMethod", "printOut", "align", "CENTER", "bold", "true"));
        ble.jqPrint("https://q", map("qrcode", "true", "x", 10, "ecc", 2));
        ble.jqPrint(bitmap, map("y", 5));
        ble.jqPrint("\n", map("num", 2));
        assertEquals("JLP351", ble.getJQPrinterModel());
        assertEquals("空闲中", ble.getJQPrinterState());
        ble.closePrinter(context);
        // Expected: CENTER text at size 24 in bold, a QR code at x 10 with ecc 2, the 40x20 image
        // at 80,5 although only y was given, and 'feed 2' for num 2.
        assertEquals(Arrays.asList("wake up", "text CENTER x24 NORMAL bold: Hello",
                "qrcode at 10,0 x4 version 0 ecc 2: https://q", "image 40x20 at 80,5", "feed 2"), jq.printed);
        // After close the state string is empty.
        assertEquals("", ble.getJQPrinterState());
    }

    @Test
    public void xdPrinterConnectsThroughTheHandlerAndPrintsTextAndImage() {
        ble.initXDPrinter(context, MAC);
        // mPrinter and isConnected are static, and isConnected is only set once the main looper
        // has run the handler's message.
        assertTrue(BlePrinter.mPrinter.openConnection());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BlePrinter.isConnected);
        ble.xdPrintText(context, "Hello", map("align", "RIGHT"));
        ble.xdPrintImage(context, bitmap, map("align", "CENTER"));
        List<String> received = BlePrinter.mPrinter.received;
        ble.closePrinter(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BlePrinter.isConnected);
        // RIGHT shows up as 'set 13=2'. received is read before closing because closing ends with
        // mPrinter cleared, as the last tests show.
        assertEquals(Arrays.asList("font 0,0,0,0,0", "set 13=2", "text: Hello", "image 40x20 NONE at 100 (128)"), received);
    }

    @Test
    public void mdPrinterPrintsOnceConnected() {
        // The callback runs only once the connection is made, so nothing is recorded until the
        // looper advances a second.
        ble.initMDPrinter(context, MAC, () -> {
            ble.MPTText("Hi there", map("align", "CENTER"));
            ble.MPTImage(bitmap, map("imagesize", "384;200"));
        });
        assertTrue(CXBlueTooth.getInstance().received.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ble.initMDFlag);
        // Each print starts with init and feed 0. Spaces are dropped from the text and a newline
        // is added. The imagesize '384;200' fills both size pairs of the bitmap command.
        assertEquals(Arrays.asList("init", "feed 0", "align CENTER", "text: Hithere\n",
                "init", "feed 0", "align LEFT", "bitmap 40x20 as 384,200,384,200 mode 0"), CXBlueTooth.getInstance().received);
    }

    @Test
    public void zkPrinterPrintsTextQrCodeAndImageAndClosesTheCommonApi() {
        ble.zkPrint("Hello", map("size", 2, "align", "RIGHT"));
        ble.zkPrint("code", map("qrcode", true, "label", true));
        // A null option map is accepted and gives the default align 0. ZKPrintDemo.close adds the
        // final 'close' entry.
        ble.zkPrint(bitmap, null);
        ZKPrintDemo.close();
        assertEquals(Arrays.asList("text size 2 align 2: Hello", "qrcode align 0 100x100 size 1: code (label)",
                "bitmap align 0 40x20", "close"), PrintUtils.printed);
    }

    @Test
    public void unpairedOrClosedPrintersPrintNothing() {
        ble.initJQPrinter(0);
        // STRANGER isn't bonded, so every printer must refuse it: JQ leaves an empty record and
        // state, XD receives nothing, and MD never sets initMDFlag.
        ble.open(STRANGER);
        JQPrinter jq = ble.printer;
        ble.jqPrint("Hello", null);
        assertEquals("", ble.getJQPrinterState());
        assertTrue(jq.printed.isEmpty());

        ble.openConnection(STRANGER);
        ble.xdPrintText(context, "Hello", map("align", "LEFT"));
        assertTrue(BlePrinter.mPrinter.received.isEmpty());

        ble.initMDPrinter(context, STRANGER, () -> ble.MPTText("Hi", map()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ble.initMDFlag);
        assertTrue(CXBlueTooth.getInstance().received.isEmpty());

        ble.closePrinter(context); // the JQ printer
        ble.closePrinter(context); // then the XD printer
        // With mPrinter null, printing shows the communication-error toast instead.
        assertNull(BlePrinter.mPrinter);
        ble.xdPrintText(context, "Hello", map("align", "LEFT"));
        assertEquals("蓝牙打印机通信异常! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jqPrinterWithoutPaperSaysSo() {
        // Setting jqprinter.paper to out should make the state read '打印机缺纸'. The finally block
        // clears the property so other tests see a normal printer.
        System.setProperty("jqprinter.paper", "out");
        try {
            ble.initJQPrinter(0);
            ble.open(MAC);
            assertEquals("打印机缺纸", ble.getJQPrinterState());
        } finally {
            System.clearProperty("jqprinter.paper");
        }
    }
}
