/*
 * A mutable bean that pairs an int uid with a nikeName string. Both fields keep their defaults, 0
 * and null, until the setters are called.
 */
package com.fenratia.srpaas.video.passsdk.manages;

/** A participant as the host sees it. */
public class Participant {
    private int uid;
    private String nikeName;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }
}
