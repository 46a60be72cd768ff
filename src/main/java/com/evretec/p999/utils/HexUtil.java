package com.evretec.p999.utils;

public class HexUtil {

    /**
     * Hex dump for logs, bytes separated by a space: {0x02, 0x1F} gives "02 1F".
     */
    public static String toString(byte[] b) {
        if (b == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }
}
