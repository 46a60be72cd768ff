package com.evretec.p999.sdk.aidl.printer;

import android.graphics.Bitmap;
import com.evretec.p999.sdk.aidl.printer.TextParameters;

/** A print job of the terminal's printer service: content is appended, then printed at once. */
interface IPrinter2 {
    boolean appendText(String text, in TextParameters parameters);
    int getGrayDeep();
    boolean setGrayDeep(int grayDeep);
    boolean reset();
    boolean appendBitmap(in Bitmap bitmap, int align);
    boolean appendQrCode(String content, int errorCorrect, in byte[] mask, int align);
    boolean appendBarCode(String content, int barcodeWidth, int barcodeHeight, int align);
    int startPrint();
}
