/*
 * Receives whether a meeting has a password, or a failure code and message.
 */
package org.fenratia.srpaas.http.callback;

public interface OnHasPwdCallBack {
    void onSuccess(boolean hasPwd);

    void onFailed(int errorCode, String errorMsg);
}
