package com.fenratia.srpaas.base.util.receiver;

import com.fenratia.srpaas.base.NetBean;

/** Hears NetStateReceiver; override what is needed. */
public class NetChangeObserver {
    public void onNetConnected(NetBean netBean) {
    }

    public void onNetDisConnect() {
    }
}
