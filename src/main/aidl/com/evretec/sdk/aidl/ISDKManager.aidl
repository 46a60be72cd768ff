package com.evretec.sdk.aidl;

import com.evretec.sdk.aidl.finger.IFingerManager;
import com.evretec.sdk.aidl.idcard.IIDCardManager;
import com.evretec.sdk.aidl.printer.IPrinterManager;
import com.evretec.sdk.aidl.scanner.IScannerManager;
import com.evretec.sdk.aidl.terminal.ITerminalManager;

/** The terminal device service's entry point: hands out the binder of each device manager. */
interface ISDKManager {
    IPrinterManager getPrinterService();
    IFingerManager getFingerprintService();
    IIDCardManager getIDCardService();
    IScannerManager getScannerService();
    ITerminalManager getTerminalService();
}
