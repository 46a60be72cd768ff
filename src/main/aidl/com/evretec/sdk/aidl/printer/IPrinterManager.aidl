package com.evretec.sdk.aidl.printer;

import android.graphics.Bitmap;
import com.evretec.p999.sdk.aidl.printer.IPrinter2;
import com.evretec.p999.sdk.aidl.printer.TextEntity;

/** The terminal's printer service. */
interface IPrinterManager {
    int initPrinter();
    int getPrinterStatus();
    boolean takePaperLine(int value);
    boolean takeBackPaperLine(int value);
    int takePaper(int paperUnit, int lineNoToWrap);
    int printText(in TextEntity textEntity);
    int printBlack();
    int printBitmap(int widthBytes, int heightPixel, int alignType, in byte[] data);
    int printBitmap2(int alignType, in Bitmap bitmap);
    long getHistoryPrintLength();
    String getPrinterMasterVersion();
    int printQrCode(String content, int errorCorrectType, in byte[] mask, int align);
    int printBarCode(String content, int barcodeWidth, int barcodeHeight, int textPosition);
    int checkBlackmark();
    IPrinter2 newPrinter();
}
