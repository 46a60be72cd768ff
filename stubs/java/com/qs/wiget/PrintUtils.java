package com.qs.wiget;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for PrintUtils, the ZK printer's common print API (vendor jar, not served). A print
 * opens the API; what it is asked to print is kept in {@link #printed} in order, so that a run can
 * read it back, and closing an open API adds "close".
 */
public class PrintUtils {

    public static final List<String> printed = Collections.synchronizedList(new ArrayList<String>());

    private static boolean open;

    private static synchronized void print(String command, boolean label) {
        open = true;
        printed.add(command + (label ? " (label)" : ""));
    }

    public static void printQRCode(int align, int width, int height, String data, boolean showText, int size, boolean label) {
        print("qrcode align " + align + " " + width + "x" + height + " size " + size + (showText ? " with text" : "") + ": " + data, label);
    }

    public static void printText(int size, int align, String text, boolean label) {
        print("text size " + size + " align " + align + ": " + text, label);
    }

    public static void printBitmap1(int align, Bitmap bitmap, boolean label) {
        print("bitmap align " + align + " " + bitmap.getWidth() + "x" + bitmap.getHeight(), label);
    }

    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public static synchronized void closeCommonApi() {
        if (open) {
            open = false;
            printed.add("close");
        }
    }
}
