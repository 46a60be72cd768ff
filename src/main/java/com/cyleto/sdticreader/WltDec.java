/*
 * Exposes the native wlt2bmp routine, loading its library at class initialization.
 */
package com.cyleto.sdticreader;

public class WltDec {

    /**
     * 解析wlt
     */
    public  static native  int wlt2bmp(byte[]InDat,byte[]OutInfoData);
    static
    {
        System.loadLibrary("wltdetobmp");
    }


}
