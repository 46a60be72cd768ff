package com.evretec.p999.utils;

public class BCDDecode {

    /**
     * Packs two digits a byte, the first in the high half: "0014" gives {0x00, 0x14}. An odd
     * count gets a leading 0.
     */
    public static byte[] str2Bcd(String s) {
        if (s.length() % 2 != 0) s = "0" + s;
        byte[] bcd = new byte[s.length() / 2];
        for (int i = 0; i < bcd.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            bcd[i] = (byte) ((hi << 4) | lo);
        }
        return bcd;
    }
}
