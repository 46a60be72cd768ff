package com.printer.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.printer.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for PrinterInstance of the XD Bluetooth printer SDK and its print-service client (vendor
 * jar, not served). The latest instance made is the one getPrinterInstance() gives. A connection
 * opens only to a printer that the adapter has paired, and is reported to the handler as 101
 * (connected), 102 (failed) or 103 (closed). What the open printer is asked to print, and every
 * print-service hook, is kept in {@link #received} in order, so that a run can read it back; with no
 * open connection the hooks answer -1 and keep nothing.
 */
public class PrinterInstance {

    private static PrinterInstance current;

    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private final BluetoothDevice device;
    private final Handler handler;
    private boolean connected;

    private PrinterInstance(BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    public static synchronized PrinterInstance getPrinterInstance() {
        if (current == null) {
            current = new PrinterInstance(null, null);
        }
        return current;
    }

    public static synchronized PrinterInstance getPrinterInstance(BluetoothDevice device, Handler handler) {
        current = new PrinterInstance(device, handler);
        return current;
    }

    public boolean openConnection() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        connected = device != null && adapter != null && adapter.getBondedDevices().contains(device);
        report(connected ? 101 : 102);
        return connected;
    }

    public void closeConnection() {
        connected = false;
        report(103);
    }

    private void report(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /** Keeps the command while a connection is open; answers whether it was kept. */
    private boolean print(String command) {
        if (connected) {
            received.add(command);
        }
        return connected;
    }

    public void setFont(int language, int width, int height, int bold, int underline) {
        print("font " + language + "," + width + "," + height + "," + bold + "," + underline);
    }

    public void setPrinter(int command, int value) {
        print("set " + command + "=" + value);
    }

    public void printText(String text) {
        print("text: " + text);
    }

    public void printImage(android.graphics.Bitmap bitmap, PrinterConstants.PAlign align, int left, int last) {
        print("image " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + align + " at " + left + " (" + last + ")");
    }

    public int doBeforePrint() {
        return print("before print") ? 0 : -1;
    }

    public int doAfterPrint() {
        return print("after print") ? 0 : -1;
    }

    public int doOnReceiveParserdata(int type, byte[] data) {
        return data == null ? -1 : doOnReceiveParserdata(type, data, data.length);
    }

    public int doOnReceiveParserdata(int type, List<byte[]> data) {
        if (data == null || !connected) {
            return -1;
        }
        int total = 0;
        for (byte[] part : data) {
            total += doOnReceiveParserdata(type, part);
        }
        return total;
    }

    public int doOnReceiveParserdata(int type, byte[] data, int count) {
        if (data == null || !connected) {
            return -1;
        }
        int n = Math.min(count, data.length);
        received.add("data " + type + ": " + Utils.bytesToHexString(data, n));
        return n;
    }

    public void endAidl() {
        received.add("endAidl");
    }
}
