package com.printer.sdk.utils;

/** Stand-in for the XD printer SDK's Utils (vendor jar, not served). */
public class Utils {

    /** The first len bytes (at most all of them) as hex pairs, separated by spaces. */
    public static String bytesToHexString(byte[] src, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < src.length; i++) {
            sb.append(i == 0 ? "" : " ").append(String.format("%02X", src[i] & 0xFF));
        }
        return sb.toString();
    }
}
