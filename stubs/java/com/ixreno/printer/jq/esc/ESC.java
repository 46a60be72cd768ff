/*
 * Every ESC, Text, Barcode and Image method formats its arguments into one line and passes it to
 * the owning JQPrinter's keep, so each returns false and records nothing unless that printer is
 * open.
 */
package com.ixreno.printer.jq.esc;

import android.graphics.Bitmap;

import com.ixreno.printer.jq.JQPrinter;
import com.ixreno.printer.jq.Printer_define;

/**
 * Stand-in for the JQ Bluetooth printer SDK's ESC commands (vendor jar, not served): each command
 * goes to its printer as one readable line.
 */
public class ESC {

    public enum BAR_UNIT {
        x4
    }

    public enum FONT_HEIGHT {
        x24
    }

    public enum TEXT_ENLARGE {
        NORMAL
    }

    public final Text text = new Text();
    public final Barcode barcode = new Barcode();
    public final Image image = new Image();

    private final JQPrinter printer;

    public ESC(JQPrinter printer) {
        this.printer = printer;
    }

    public boolean feedLines(int lines) {
        return printer.keep("feed " + lines);
    }

    public boolean feedEnter() {
        return printer.keep("feed");
    }

    public class Text {

        private boolean keep(String how, FONT_HEIGHT height, boolean bold, TEXT_ENLARGE enlarge, String text) {
            return printer.keep("text " + how + " " + height + " " + enlarge + (bold ? " bold" : "") + ": " + text);
        }

        public boolean printOut58_centern(FONT_HEIGHT height, boolean bold, TEXT_ENLARGE enlarge, String text) {
            return keep("58 centre", height, bold, enlarge, text);
        }

        public boolean printOut58(int x, int y, FONT_HEIGHT height, boolean bold, TEXT_ENLARGE enlarge, String text) {
            return keep("58 at " + x + "," + y, height, bold, enlarge, text);
        }

        public boolean printOut(Printer_define.ALIGN align, FONT_HEIGHT height, boolean bold, TEXT_ENLARGE enlarge, String text) {
            return keep(align.name(), height, bold, enlarge, text);
        }

        public boolean printOut(int x, int y, FONT_HEIGHT height, boolean bold, boolean underline, TEXT_ENLARGE enlarge, String text) {
            return keep("at " + x + "," + y + (underline ? " underline" : ""), height, bold, enlarge, text);
        }

        public boolean printOut(String text) {
            return printer.keep("text: " + text);
        }
    }

    public class Barcode {

        public boolean barcode2D_QRCode(int x, int y, BAR_UNIT unit, int version, int ecc, String text) {
            return printer.keep("qrcode at " + x + "," + y + " " + unit + " version " + version + " ecc " + ecc + ": " + text);
        }
    }

    public class Image {

        public boolean drawOut(int x, int y, Bitmap bitmap) {
            return printer.keep("image " + bitmap.getWidth() + "x" + bitmap.getHeight() + " at " + x + "," + y);
        }
    }
}
