/*
 * Serializable bean with three package-visible string fields, strx, stry and partcode, each with a
 * plain getter and setter; being Serializable, it can be put into an Intent extra or a Bundle.
 */
package cn.com.solvitro.standardzgt_v3.bean;

import java.io.Serializable;

public class MapDataBean implements Serializable {

    String strx;
    String stry;
    String partcode;

    public String getStrx() {
        return strx;
    }

    public void setStrx(String strx) {
        this.strx = strx;
    }

    public String getStry() {
        return stry;
    }

    public void setStry(String stry) {
        this.stry = stry;
    }

    public String getPartcode() {
        return partcode;
    }

    public void setPartcode(String partcode) {
        this.partcode = partcode;
    }
}
