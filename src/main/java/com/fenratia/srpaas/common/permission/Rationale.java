package com.fenratia.srpaas.common.permission;

/** A permission request waiting for the user's answer to the rationale. */
public interface Rationale {
    void cancel();

    void resume();
}
