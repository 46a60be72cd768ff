/*
 * Static print entry points; close releases the common print API held by PrintUtils.
 */
package com.ixreno.printer.zk;

import com.qs.wiget.PrintUtils;

public class ZKPrintDemo {
    public static void printQRCode(int align, int width, int height, String data, boolean isShowQRStr, int size, boolean isLabel) {
    }

    public static void close() {
        PrintUtils.closeCommonApi();
    }
}
