/*
 * Robolectric tests, using native graphics, for X5Printer, which writes its raster output to the
 * file ttyMT1 in the directory named by the x5printer.dir property. strips() reads that file back
 * as a run of GS v 0 raster strips, each followed by an ESC v status request, and reduces each
 * strip to its width, height and inked column range. The tests assert on those numbers, so they
 * check layout, alignment and strip splitting rather than exact pixels. X5Printer keeps static
 * state, so port() sets up before each test and closePrinter() undoes it after each one.
 */
package com.alneza.x5printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class X5PrinterTest {

    /**
     * A relative path, so the output lands under the working directory of the test run.
     */
    static final File DIR = new File("target/x5printer-test");

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets the output directory before init() so the port writes where strips() reads.
     */
    @Before
    public void port() {
        DIR.mkdirs();
        System.setProperty("x5printer.dir", DIR.getPath());
    }

    /**
     * Clears the paper property, restores the default text size and closes the printer, so one
     * test's static state does not reach the next.
     */
    @After
    public void closePrinter() {
        System.clearProperty("x5printer.paper");
        X5Printer.setTextSize(X5Printer.TEXT_SIZE);
        X5Printer.close();
    }

    /**
     * Must run before printing: init, then power on, then open, which must return 0.
     */
    private void start() {
        assertTrue(X5Printer.init(context));
        X5Printer.powerOn(true);
        assertEquals(0, X5Printer.open());
    }

    /**
     * The raster strips that the port kept, each {bytes per row, rows, first and last inked column};
     * every strip must be GS v 0 followed by its status request ESC v.
     */
    static List<int[]> strips() throws Exception {
        // Holds every byte sent since the port was opened, read in one go.
        byte[] b = Files.readAllBytes(new File(DIR, "ttyMT1").toPath());
        List<int[]> out = new ArrayList<>();
        int i = 0;
        while (i < b.length) {
            // The header must be GS v 0 with mode byte 0.
            assertArrayEquals(new byte[] {29, 'v', 48, 0}, new byte[] {b[i], b[i + 1], b[i + 2], b[i + 3]});
            // Width in bytes and height in rows are both low byte first: bytes 48, 0 give w = 48,
            // which is 384 dots.
            int w = (b[i + 4] & 0xFF) | (b[i + 5] & 0xFF) << 8, h = (b[i + 6] & 0xFF) | (b[i + 7] & 0xFF) << 8;
            int first = -1, last = -1;
            // Scans every data byte, most significant bit first, so mask 0x80 is bit 0; with w =
            // 48, k = 49 and bit 3 give column 1*8 + 3 = 11.
            for (int k = 0; k < w * h; k++) {
                for (int bit = 0; bit < 8; bit++) {
                    if ((b[i + 8 + k] & (0x80 >> bit)) != 0) {
                        int col = (k % w) * 8 + bit;
                        // first stays -1 when the strip has no ink.
                        first = first < 0 || col < first ? col : first;
                        last = Math.max(last, col);
                    }
                }
            }
            // Skips the 8-byte header and the w*h data bytes, which leaves i on the status
            // request.
            i += 8 + w * h;
            // ESC v must follow each strip directly, otherwise the loop would misread the next
            // header.
            assertArrayEquals(new byte[] {0x1B, 0x76}, new byte[] {b[i], b[i + 1]});
            i += 2;
            out.add(new int[] {w, h, first, last});
        }
        return out;
    }

    @Test
    public void printsTextLeftCentredAndRightAsOneStripALine() throws Exception {
        start();
        assertEquals(0, X5Printer.printString(context, "X5", X5Printer.TEXT_SIZE, X5Printer.ALIGN_LEFT));
        assertEquals(0, X5Printer.printString(context, "X5", X5Printer.TEXT_SIZE, X5Printer.ALIGN_CENTER));
        assertEquals(0, X5Printer.printString(context, "X5", X5Printer.TEXT_SIZE, X5Printer.ALIGN_RIGHT));
        // At size 48 the line is taller than one strip holds, so four calls yield five strips.
        assertEquals(0, X5Printer.printString(context, "X5", 48, X5Printer.ALIGN_LEFT));   // a taller line: two strips
        assertTrue(X5Printer.close());
        assertTrue(X5Printer.release(context));
        List<int[]> s = strips();
        assertEquals(5, s.size());
        // The tall line's first strip holds 36 rows, the most any strip holds.
        assertEquals(36, s.get(3)[1]);
        // 48 bytes is the full 384-dot width.
        assertEquals(48, s.get(0)[0]);
        assertTrue(s.get(0)[2] < 5);
        // Centred text has first + last near 383, so its midpoint lies near the middle of columns
        // 0 to 383.
        assertTrue(Math.abs(s.get(1)[2] + s.get(1)[3] - 383) < 6);
        assertTrue(s.get(2)[3] > 378);
    }

    @Test
    public void textSizeSetsLineHeightAndBlankLineAndNewlineFeedWhiteLines() throws Exception {
        start();
        assertEquals(0, X5Printer.printBlankLine(context));
        X5Printer.setTextSize(48);
        assertEquals(0, X5Printer.printString(context, "\nA", 48, X5Printer.ALIGN_LEFT));
        List<int[]> s = strips();
        assertEquals(5, s.size());
        assertEquals(36, s.get(1)[1]);
        // The blank line was printed at the default size and the newline at 48, so the 48 line's
        // height, split over strips 1 and 2, must exceed 1.8 times the blank line's height.
        assertTrue(36 + s.get(2)[1] > 1.8 * s.get(0)[1]);
        // The blank line and both newline strips carry no ink; the letter starts at strip 3.
        assertEquals(Arrays.asList(-1, -1, -1), Arrays.asList(s.get(0)[2], s.get(1)[2], s.get(2)[2]));
        assertTrue(s.get(3)[2] >= 0);
        // A text made only of newlines still returns 0.
        assertEquals(0, X5Printer.printString(context, "\n\n", 48, X5Printer.ALIGN_LEFT));
    }

    @Test
    public void printsBitmapInStripsOf36RowsAtTheAlignedPlace() throws Exception {
        start();
        Bitmap bm = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.BLACK);
        // 100 rows split as 36 + 36 + 28, so three strips.
        assertEquals(0, X5Printer.printBitmap(bm, X5Printer.ALIGN_CENTER));
        List<int[]> s = strips();
        assertEquals(3, s.size());
        // Centred, the 200 inked columns run from (384 - 200) / 2 = 92 to 291, and 37 bytes (296
        // dots) are enough to reach column 291.
        assertArrayEquals(new int[] {37, 36, 92, 291}, s.get(0));
        assertArrayEquals(new int[] {37, 28, 92, 291}, s.get(2));
    }

    @Test
    public void printsNothingWhenNotOpenAndStopsWhenThePrinterHasNoPaper() throws Exception {
        // Printing before start() returns -1, and the strip count below shows it wrote nothing.
        assertEquals(-1, X5Printer.printString(context, "X5", X5Printer.TEXT_SIZE, X5Printer.ALIGN_LEFT));
        start();
        // With paper reported out, the 100-row bitmap stops after its first strip and returns -1.
        System.setProperty("x5printer.paper", "out");
        Bitmap bm = Bitmap.createBitmap(8, 100, Bitmap.Config.ARGB_8888);
        assertEquals(-1, X5Printer.printBitmap(bm, X5Printer.ALIGN_LEFT));
        assertEquals(1, strips().size());
    }
}
