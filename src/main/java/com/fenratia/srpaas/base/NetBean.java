package com.fenratia.srpaas.base;

/**
 * The network that came up: its type for the engine (1 wifi, 2 mobile, 3 other) and the
 * ConnectivityManager type.
 */
public class NetBean {

    private int netType;
    private int type;

    public NetBean(int netType, int type) {
        this.netType = netType;
        this.type = type;
    }

    public int getNetType() {
        return netType;
    }

    public int getType() {
        return type;
    }
}
