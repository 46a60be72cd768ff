package com.evretec.p999.sdk.aidl.terminal;

/** Progress of a firmware update, called back by the terminal service. */
interface IUpdateCallback {
    void onProgress(int progress);
    void onError(String errorCode, String errorMsg);
    void onCompleted(boolean bSuccess);
}
