package com.evretec.sdk.aidl.scanner;

/** The terminal's barcode scanner service. */
interface IScannerManager {
    boolean open();
    byte[] scan();
    byte[] QRCode(int type);
    boolean close();
    byte[] getVersion();
}
