/*
 * Answers the terminal SDK's calls in memory, with no hardware behind them. The printer, ID card
 * reader and fingerprint sensor refuse work while their rail in SystemUidService.rails is off.
 * Printing puts nothing on paper: it logs a label and counts estimated feed in dots. Firmware is
 * only stored, never flashed.
 */
package com.evretec.android.common.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.evretec.p999.entity.IDCardInfo;
import com.evretec.p999.sdk.aidl.printer.IPrinter2;
import com.evretec.p999.sdk.aidl.printer.PrintRespCode;
import com.evretec.p999.sdk.aidl.printer.TextEntity;
import com.evretec.p999.sdk.aidl.printer.TextParameters;
import com.evretec.p999.sdk.aidl.terminal.IUpdateCallback;
import com.evretec.p999.service.SystemUidService;
import com.evretec.sdk.aidl.ISDKManager;
import com.evretec.sdk.aidl.finger.IFingerManager;
import com.evretec.sdk.aidl.idcard.IIDCardManager;
import com.evretec.sdk.aidl.printer.IPrinterManager;
import com.evretec.sdk.aidl.scanner.IScannerManager;
import com.evretec.sdk.aidl.terminal.ITerminalManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

/**
 * Stand-in for the terminal's device service (package com.evretec.p999.sdkservice), which is not
 * rebuilt: it implements the ISDKManager Stubs plainly. The printer keeps what it is asked to
 * print in {@link #printed}; the ID card reader, scanner and fingerprint sensor hand back what a run
 * gives them ({@link #card}, {@link #code}, {@link #finger}). Modules need their power rail,
 * switched through SystemUidService. A host registers it with Robolectric (see the README).
 */
public class EvretecDeviceService extends Service {
    private static final int DOTS_PER_MM = 8;
    private static final int WIDTH_DOTS = 384;
    private static final int[] FONT_DOTS = {16, 24, 32, 48};

    public final List<String> printed = new ArrayList<>();
    public int printerStatus = PrintRespCode.Print_Success;
    public IDCardInfo card;
    public byte[] code;
    public byte[] finger;
    public byte[] firmware;
    public int baudrate = 115200;
    private long printedDots;
    private int upgradeMode = -1;
    private int fingerHandle;
    private int handles;

    @Override
    public IBinder onBind(Intent intent) {
        return sdk;
    }

    private final ISDKManager.Stub sdk = new ISDKManager.Stub() {
        public IPrinterManager getPrinterService() { return printer; }
        public IFingerManager getFingerprintService() { return fingerprint; }
        public IIDCardManager getIDCardService() { return idCard; }
        public IScannerManager getScannerService() { return scanner; }
        public ITerminalManager getTerminalService() { return terminal; }
    };

    /** Status bits above the low-voltage warning stop printing. */
    private int print(String what, int dots) {
        // A successful call only appends the label and adds its estimated height in dots.
        // getHistoryPrintLength divides that total by DOTS_PER_MM, so 56 dots report 7 mm.
        if (!SystemUidService.rails[SystemUidService.RAIL_PRINTER]) return PrintRespCode.Printer_Fail;
        if (printerStatus > PrintRespCode.Printer_Vol_LowWarning) return printerStatus;
        printed.add(what);
        printedDots += dots;
        return PrintRespCode.Print_Success;
    }

    private int text(String text, TextParameters p) {
        int lines = text.split("\n", -1).length;
        // Font size is clamped to 1..4 to pick a row of FONT_DOTS. For example, size 2, height
        // multiplier 1 and line space 4 give 24 + 4 = 28 dots per line, so "a\nb" (2 lines) counts
        // 56 dots.
        int height = FONT_DOTS[Math.max(1, Math.min(4, p.getFontSize())) - 1] * p.getMulHeigh() + p.getLineSpace();
        return print("text:" + text, lines * height);
    }

    private int bitmap(Bitmap b) {
        return print("bitmap:" + b.getWidth() + "x" + b.getHeight(), b.getHeight());
    }

    private final IPrinterManager.Stub printer = new IPrinterManager.Stub() {
        public int initPrinter() {
            if (!SystemUidService.rails[SystemUidService.RAIL_PRINTER]) return 1;
            return (printerStatus & PrintRespCode.Printre_TooHot) != 0 ? -1 : 0;
        }
        public int getPrinterStatus() { return printerStatus; }
        public boolean takePaperLine(int value) { return value > 0 && value <= 100 && print("feed:" + value, value * DOTS_PER_MM) == 0; }
        public boolean takeBackPaperLine(int value) { return value > 0 && value <= 100 && print("back:" + value, 0) == 0; }
        public int takePaper(int paperUnit, int lineNoToWrap) { return print("paper:" + paperUnit + "," + lineNoToWrap, 0); }
        public int printText(TextEntity e) {
            if (e == null || e.getTexts().isEmpty()) return PrintRespCode.Print_NO_CONTENT;
            for (int i = 0; i < e.getTexts().size(); i++) {
                int r = text(e.getTexts().get(i), e.getTextParameters().get(i));
                if (r != 0) return r;
            }
            return PrintRespCode.Print_Success;
        }
        public int printBlack() { return print("black", 0); }
        public int printBitmap(int widthBytes, int heightPixel, int alignType, byte[] data) {
            if (data == null || data.length < widthBytes * heightPixel) return PrintRespCode.Printer_Fail;
            if (widthBytes * 8 > WIDTH_DOTS) return PrintRespCode.Printer_Bitmap_TooWide;
            return print("bits:" + widthBytes * 8 + "x" + heightPixel, heightPixel);
        }
        public int printBitmap2(int alignType, Bitmap b) {
            if (b == null) return PrintRespCode.Print_NO_CONTENT;
            if (b.getWidth() > WIDTH_DOTS) return PrintRespCode.Printer_Bitmap_TooWide;
            return bitmap(b);
        }
        public long getHistoryPrintLength() { return printedDots / DOTS_PER_MM; }
        public String getPrinterMasterVersion() { return "P999-PRN stand-in"; }
        public int printQrCode(String content, int ecc, byte[] mask, int align) {
            if (content == null || content.isEmpty()) return PrintRespCode.Print_NO_CONTENT;
            return ecc < 0 || ecc > 3 ? PrintRespCode.Printer_Fail : print("qr:" + content, 200);
        }
        public int printBarCode(String content, int w, int h, int textPosition) {
            if (content == null || content.isEmpty()) return PrintRespCode.Print_NO_CONTENT;
            return print("bar:" + content, h);
        }
        public int checkBlackmark() { return print("mark", 0); }
        public IPrinter2 newPrinter() { return new Job(); }
    };

    /** A Printer2 job: items wait in the job until startPrint prints them in order. */
    private class Job extends IPrinter2.Stub {
        private final List<IntSupplier> items = new ArrayList<>();
        private int gray = 3;

        public boolean appendText(String text, TextParameters p) { return items.add(() -> text(text, p)); }
        public int getGrayDeep() { return gray; }
        public boolean setGrayDeep(int g) {
            if (g < 1 || g > 6) return false;
            gray = g;
            return true;
        }
        public boolean reset() {
            items.clear();
            gray = 3;
            return true;
        }
        public boolean appendBitmap(Bitmap b, int align) { return b != null && b.getWidth() <= WIDTH_DOTS && items.add(() -> bitmap(b)); }
        public boolean appendQrCode(String c, int ecc, byte[] mask, int align) { return c != null && !c.isEmpty() && items.add(() -> print("qr:" + c, 200)); }
        public boolean appendBarCode(String c, int w, int h, int align) { return c != null && !c.isEmpty() && items.add(() -> print("bar:" + c, h)); }
        public int startPrint() throws RemoteException {
            if (items.isEmpty()) return PrintRespCode.Print_NO_CONTENT;
            for (IntSupplier item : items) {
                int r = item.getAsInt();
                if (r != 0) return r;
            }
            items.clear();
            return PrintRespCode.Print_Success;
        }
    }

    /**
     * Waits ms of real time; the host's SystemClock, which only SystemClock.sleep moves there,
     * is moved on by as much, so that callers timing with it see the wait.
     */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        android.os.SystemClock.sleep(ms);
    }

    private final IIDCardManager.Stub idCard = new IIDCardManager.Stub() {
        public boolean powerOn() { return SystemUidService.power(SystemUidService.RAIL_IDCARD, true); }
        public boolean powerOff() { return SystemUidService.power(SystemUidService.RAIL_IDCARD, false); }
        public boolean isIDCardReady() { return SystemUidService.rails[SystemUidService.RAIL_IDCARD]; }
        public IDCardInfo searchIDCard() { return isIDCardReady() ? card : null; }
        /** Waits up to timeout ms for a card on the powered reader. */
        public IDCardInfo searchIDCard2(int timeout) {
            IDCardInfo c;
            for (long waited = 0; (c = searchIDCard()) == null && isIDCardReady() && waited < timeout; waited += 100) pause(100);
            return c;
        }
        public IDCardInfo readIDCard(int timeout) { return searchIDCard2(timeout); }
    };

    private final IScannerManager.Stub scanner = new IScannerManager.Stub() {
        private boolean open;

        public boolean open() { return open = true; }
        /** One read window of the engine: the code in front of it, once, or an empty result. */
        public byte[] scan() {
            if (!open) return null;
            byte[] c = code;
            code = null;
            // An empty read still waits 100 ms, so a caller polling scan in a loop waits between
            // tries instead of spinning.
            if (c == null) pause(100);
            return c == null ? new byte[0] : c;
        }
        public byte[] QRCode(int type) { return scan(); }
        public boolean close() {
            open = false;
            return true;
        }
        public byte[] getVersion() { return "P999-SCN stand-in".getBytes(); }
    };

    private final IFingerManager.Stub fingerprint = new IFingerManager.Stub() {
        private boolean calibrated;

        public boolean powerOn() { return SystemUidService.power(SystemUidService.RAIL_FINGER, true); }
        public boolean powerOff() {
            fingerHandle = 0;
            return SystemUidService.power(SystemUidService.RAIL_FINGER, false);
        }
        private boolean isOpen(int handle) { return handle != 0 && handle == fingerHandle; }
        /** A handle while the sensor is powered, else 0. */
        public int openDevice() {
            if (!SystemUidService.rails[SystemUidService.RAIL_FINGER]) return 0;
            calibrated = false;
            return fingerHandle = ++handles;
        }
        public int closeDevice(int handle) {
            if (!isOpen(handle)) return -1;
            fingerHandle = 0;
            return 0;
        }
        public int calibration(int handle) {
            if (!isOpen(handle)) return -1;
            calibrated = true;
            return 0;
        }
        /** Copies the sensor's image into the caller's buffer after calibration; -2 when no finger is on it. */
        public int getImage(int handle, byte[] image) {
            if (!isOpen(handle) || !calibrated) return -1;
            if (finger == null) return -2;
            System.arraycopy(finger, 0, image, 0, Math.min(finger.length, image.length));
            return 0;
        }
        /** 1 when the image has any dark (ridge) pixel. */
        public int isPressFinger(int handle, byte[] image) { return getImageQuality(handle, image) > 0 ? 1 : 0; }
        /** Share of dark pixels, in percent. */
        public int getImageQuality(int handle, byte[] image) {
            if (!isOpen(handle) || image == null || image.length == 0) return -1;
            int dark = 0;
            for (byte b : image) if ((b & 0xFF) < 128) dark++;
            return dark * 100 / image.length;
        }
        /** The template is the image folded to its length: each byte XORs the image bytes at the same index modulo that length. */
        public int createTemplate(int handle, byte[] image, byte[] template) {
            if (getImageQuality(handle, image) <= 0 || template == null || template.length == 0) return -1;
            Arrays.fill(template, (byte) 0);
            for (int i = 0; i < image.length; i++) template[i % template.length] ^= image[i];
            return 0;
        }
        /** Score 0-100: the share of equal bytes. */
        public int compareTemplates(int handle, byte[] a, byte[] b) {
            if (!isOpen(handle) || a == null || b == null || a.length != b.length || a.length == 0) return -1;
            int same = 0;
            for (int i = 0; i < a.length; i++) if (a[i] == b[i]) same++;
            return same * 100 / a.length;
        }
        public String getLibraryVersion() { return "P999-FPLIB stand-in"; }
        public String getVersion() { return "P999-FP stand-in"; }
    };

    private final ITerminalManager.Stub terminal = new ITerminalManager.Stub() {
        public boolean useCustomBaudrate(int b) {
            baudrate = b;
            return true;
        }
        public boolean useNormalBaudrate() { return useCustomBaudrate(115200); }
        public boolean switchUpgradeMode(int fw) {
            upgradeMode = fw;
            return true;
        }
        /** Takes the image in 1 KB blocks, reporting progress after each, then leaves upgrade mode. */
        public void updatePrinterFirmware(byte[] content, IUpdateCallback cb) throws RemoteException {
            if (upgradeMode < 0) {
                cb.onError("F3", "not in upgrade mode");
                return;
            }
            // Nothing is written to a printer: the blocks are only counted for progress. For 2500
            // bytes, progress reports 40, 81 and 100. Empty content reports no progress and still
            // completes with true.
            for (int done = 0; done < content.length; ) {
                done = Math.min(done + 1024, content.length);
                cb.onProgress(done * 100 / content.length);
            }
            firmware = content;
            upgradeMode = -1;
            cb.onCompleted(true);
        }
    };
}
