package com.fenratia.srpaas.video.model.bean;

/** A terminal whose frames the engine is asked to hand up (flag: video type). */
public class RenderCallback {
    private int id;
    private int flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
