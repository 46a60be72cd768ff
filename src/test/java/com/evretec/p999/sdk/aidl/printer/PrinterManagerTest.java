/*
 * Tests PrinterManager and the buffering Printer2 against host.device, which logs each command it
 * receives as a string in printed and reports printerStatus as the printer status. printer()
 * checks that every call is logged in order, printer2() checks that Printer2 holds content until
 * startPrint, and refusals() checks power and status gating.
 */
package com.evretec.p999.sdk.aidl.printer;

import android.graphics.Bitmap;

import com.evretec.p999.sdk.P999Host;
import com.evretec.p999.sdk.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrinterManagerTest {

    @Test
    public void printer() throws Exception {
        P999Host host = new P999Host("1.1.0");
        PrinterManager pm = SDKManager.getPrinterManager(host);
        // initPrinter returns 1 while the printer is unpowered and 0 once it is on.
        assertEquals(1, pm.initPrinter());
        assertTrue(pm.powerOn());
        assertEquals(0, pm.initPrinter());
        assertEquals(PrintRespCode.Print_Success, pm.getPrinterStatus());
        assertTrue(pm.takePaperLine(3));
        assertTrue(pm.takeBackPaperLine(1));
        // Logged as paper:0,2: the paper type value, then the count.
        assertEquals(0, pm.takePaper(PaperType.FEEDING_PAPER, 2));
        TextEntity text = new TextEntity();
        text.append("Total 12.00");
        // The blank line reaches the device as its own text command, "\n".
        text.appendBlankLines(1);
        assertEquals(0, pm.printText(text));
        assertEquals(0, pm.printBitmap(PrinterManager.ALIGN_TYPE_CENTER, Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        // Two bytes per row over 8 rows is 16 bytes and a 16-dot width, logged as bits:16x8.
        assertEquals(0, pm.printBitmap(2, 8, PrinterManager.ALIGN_TYPE_LEFT, new byte[16]));
        assertEquals(0, pm.printQrCode("P999", 1, null, PrinterManager.ALIGN_TYPE_CENTER));
        assertEquals(0, pm.printBarCode("6901234567892", 2, 64, PrinterManager.ALIGN_TYPE_CENTER));
        assertEquals(0, pm.printBlack());
        assertEquals(0, pm.checkBlackmark());
        // The order must match the calls exactly, with one entry per call.
        assertEquals(Arrays.asList("feed:3", "back:1", "paper:0,2", "text:Total 12.00", "text:\n", "bitmap:100x40",
                "bits:16x8", "qr:P999", "bar:6901234567892", "black", "mark"), host.device.printed);
        assertTrue(pm.getHistoryPrintLength() > 0);
        assertNotNull(pm.getPrinterMasterVersion());
    }

    @Test
    public void printer2() throws Exception {
        P999Host host = new P999Host("1.1.0");
        assertTrue(SDKManager.getPrinterManager(host).powerOn());
        Printer2 p = Printer2.newInstance(host);
        assertTrue(p.append("Item"));
        assertTrue(p.append(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888), Printer2.ALIGN_TYPE_LEFT));
        assertTrue(p.appendQrCode("P999", 2, null, Printer2.ALIGN_TYPE_CENTER));
        assertTrue(p.appendBarCode("123456", 2, 48, Printer2.ALIGN_TYPE_RIGHT));
        assertTrue(p.setGrayDeep(5));
        assertEquals(5, p.getGrayDeep());
        // Appends are buffered: the device has received nothing yet.
        assertTrue(host.device.printed.isEmpty());
        // startPrint sends the buffered items in order; setGrayDeep adds no log entry.
        assertEquals(PrintRespCode.Print_Success, p.startPrint());
        assertEquals(Arrays.asList("text:Item", "bitmap:64x32", "qr:P999", "bar:123456"), host.device.printed);
        assertTrue(p.append("again"));
        // reset drops the buffered "again", so the next startPrint has nothing to send.
        assertTrue(p.reset());
        assertEquals(PrintRespCode.Print_NO_CONTENT, p.startPrint());
    }

    @Test
    public void refusals() throws Exception {
        P999Host host = new P999Host("1.1.0");
        PrinterManager pm = SDKManager.getPrinterManager(host);
        TextEntity text = new TextEntity();
        text.append("x");
        // Printing before powerOn fails without reaching the device.
        assertEquals(PrintRespCode.Printer_Fail, pm.printText(text));
        assertTrue(pm.powerOn());
        // A combined status of paper lack and overheating; the test expects its value, 40, back
        // from both getPrinterStatus and printText.
        host.device.printerStatus = PrintRespCode.Printer_PaperLack | PrintRespCode.Printre_TooHot;
        assertEquals(-1, pm.initPrinter());
        assertEquals(40, pm.getPrinterStatus());
        assertEquals(40, pm.printText(text));
        Printer2 p = Printer2.newInstance(host);
        // An empty string is refused, and nothing reaches the device.
        assertFalse(p.append(""));
        assertTrue(host.device.printed.isEmpty());
        assertTrue(pm.powerOff());
        // After powerOff, initPrinter again reports the unpowered value 1.
        assertEquals(1, pm.initPrinter());
    }
}
