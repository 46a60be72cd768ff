package com.ixreno.printer.jq;

/** Stand-in for the JQ Bluetooth printer SDK's definitions (vendor jar, not served): those used. */
public class Printer_define {

    public enum PRINTER_MODEL {
        JLP351
    }

    public enum ALIGN {
        LEFT, CENTER, RIGHT
    }
}
