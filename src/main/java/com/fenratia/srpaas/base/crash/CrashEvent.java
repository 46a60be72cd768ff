package com.fenratia.srpaas.base.crash;

import java.util.Observable;

/** Tells the observers that the process is about to die of an uncaught exception. */
public class CrashEvent extends Observable {

    private static final CrashEvent instance = new CrashEvent();

    public static CrashEvent getInstance() {
        return instance;
    }

    public void crash(Throwable e) {
        setChanged();
        notifyObservers(e);
    }
}
