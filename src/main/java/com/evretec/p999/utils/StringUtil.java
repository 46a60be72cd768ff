package com.evretec.p999.utils;

public class StringUtil {

    /**
     * Upper-case hex, two digits a byte with nothing between them: {0x02, 0x1F} gives "021F".
     */
    public static String byte2HexStr(byte[] b) {
        StringBuilder sb = new StringBuilder();
        if (b != null) {
            for (byte x : b) {
                sb.append(String.format("%02X", x & 0xFF));
            }
        }
        return sb.toString();
    }
}
