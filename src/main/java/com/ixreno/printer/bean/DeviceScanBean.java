package com.ixreno.printer.bean;

/**
 * A scanned Bluetooth device as BlePrinter keeps it; BlePrinter only creates one, so it holds no
 * fields yet.
 */
public class DeviceScanBean {
}
