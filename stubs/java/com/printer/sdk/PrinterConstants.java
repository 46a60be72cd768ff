package com.printer.sdk;

/** Stand-in for the XD Bluetooth printer SDK's constants (vendor jar, not served): the one used. */
public class PrinterConstants {

    public enum PAlign {
        NONE
    }
}
