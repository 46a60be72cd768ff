package android.app;

import android.graphics.Bitmap;

/**
 * Stand-in for the X5 terminal's framework class behind the system service "x5printer_service"
 * (compile-only): no host has that service, so getSystemService gives null and X5Printer prints
 * through X5PrinterLocal. Instances are never made here; every member says so if called.
 */
public class X5printerManager {

    private X5printerManager() {
    }

    private static UnsupportedOperationException absent() {
        return new UnsupportedOperationException("x5printer_service exists only on the X5 terminal");
    }

    public void powerOn(boolean on) {
        throw absent();
    }

    public int open() {
        throw absent();
    }

    public boolean close() {
        throw absent();
    }

    public void setTextSize(int size) {
        throw absent();
    }

    public int printString(String str, int size, int align) {
        throw absent();
    }

    public int printBlankLine() {
        throw absent();
    }

    public int printBitmap(Bitmap bm, int align) {
        throw absent();
    }
}
