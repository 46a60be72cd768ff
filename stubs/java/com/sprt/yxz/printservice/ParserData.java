package com.sprt.yxz.printservice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the print service's ParserData (vendor jar, not served): the collected data it sends. */
public class ParserData implements Serializable {

    private final ArrayList<byte[]> data;
    private final byte[] data2;

    public ParserData(List<byte[]> data, byte[] data2) {
        this.data = data == null ? null : new ArrayList<byte[]>(data);
        this.data2 = data2;
    }

    public List<byte[]> getData() {
        return data;
    }

    public byte[] getData2() {
        return data2;
    }
}
