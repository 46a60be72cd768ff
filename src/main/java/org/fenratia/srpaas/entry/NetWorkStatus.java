package org.fenratia.srpaas.entry;

/** The engine's view of the network. */
public class NetWorkStatus {
    private int status;

    public int getStatus() {
        return status;
    }
}
