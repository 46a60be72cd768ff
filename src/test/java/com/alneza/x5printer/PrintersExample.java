/*
 * The X5 part opens the port, prints only if open returned 0 and closes either way, then reads the
 * port file ttyMT1 and decodes its strips. The Bluetooth part registers the address as bonded on
 * the adapter shadow, opens a BlePrinter on it, prints with a centre alignment map and lists
 * BlePrinter.mPrinter.received.
 */
package com.alneza.x5printer;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.ixreno.printer.BlePrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Prints a line on the X5 printer and on an XD Bluetooth printer, then shows what each stand-in
 * received: the X5 port's raster strips drawn as text, and the Bluetooth printer's commands.
 * Run: mvn -q test -Dtest=PrintersExample (X5PRINTER_DIR picks the port's folder, default target/x5printer).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintersExample {

    @Test
    public void printALineOnEachPrinter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // When neither the property nor the environment variable is set, the default folder is
        // created and written into the property, so dir is never null below.
        if (System.getProperty("x5printer.dir") == null && System.getenv("X5PRINTER_DIR") == null) {
            new File("target/x5printer").mkdirs();
            System.setProperty("x5printer.dir", "target/x5printer");
        }
        // The property wins; the environment variable is only the fallback when the property is
        // unset.
        String dir = System.getProperty("x5printer.dir", System.getenv("X5PRINTER_DIR"));
        X5Printer.init(context);
        X5Printer.powerOn(true);
        int ret = X5Printer.open();
        if (ret == 0) {
            ret = X5Printer.printString(context, "Hello from the X5", X5Printer.TEXT_SIZE, X5Printer.ALIGN_CENTER);
        }
        X5Printer.close();
        File port = new File(dir, "ttyMT1");
        byte[] b = Files.readAllBytes(port.toPath());
        System.out.println("X5 printString returned " + ret + "; " + port + " keeps " + b.length + " bytes:");
        // The loop stops once fewer than 8 bytes remain for a strip header.
        for (int i = 0; i + 8 <= b.length; ) { // each strip: GS v 0, mode, bytes a row, rows, dots, ESC v
            // Bytes 4 and 5 and bytes 6 and 7 are little-endian 16-bit values, so 0x30, 0x00 gives
            // 48.
            int w = (b[i + 4] & 0xFF) | (b[i + 5] & 0xFF) << 8, h = (b[i + 6] & 0xFF) | (b[i + 7] & 0xFF) << 8;
            for (int y = 0; y < h; y += 2) {
                StringBuilder row = new StringBuilder();
                for (int x = 0; x < w * 8; x += 2) {
                    // Only even rows and columns are drawn, halving both sides; x is even, so the
                    // mask covers two neighbouring dots, from 0xC0 at x % 8 = 0 down to 0x03 at 6,
                    // and either one set prints #.
                    row.append((b[i + 8 + y * w + x / 8] & (0xC0 >> (x % 8))) != 0 ? '#' : '.');
                }
                // Only characters 40 to 151 of each drawn row are printed.
                System.out.println("  " + row.substring(40, 152));
            }
            // The next strip starts after the 8 header bytes, the w * h dot bytes and the 2
            // closing bytes.
            i += 8 + w * h + 2;
        }

        String mac = "00:11:22:33:44:55";
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(mac)));
        BlePrinter ble = new BlePrinter();
        ble.openConnection(mac);
        Map<String, Object> align = new HashMap<>();
        align.put("align", "CENTER");
        ble.xdPrintText(context, "Hello from the XD", align);
        System.out.println("XD Bluetooth printer " + mac + " received:");
        for (String command : BlePrinter.mPrinter.received) {
            System.out.println("  " + command);
        }
        ble.closePrinter(context);
    }
}
