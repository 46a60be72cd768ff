package com.fenratia.srpaas.video.third;

/** The host hears why a start or join could not go on. */
public interface ThirdApiListener {
    void onJoinError(int errorCode, String errorMsg);
}
