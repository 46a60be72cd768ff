package com.fenratia.srpaas.base.util.receiver;

import com.fenratia.srpaas.base.NetBean;

public interface NetChangeObserver {
    void onNetConnected(NetBean netBean);

    void onNetDisConnect();
}
