/*
 * Callback for a meeting-info request: onSuccess receives a ConferenceInfo, and onFailed an error
 * code and message.
 */
package com.fenratia.srpaas.video.passsdk.manages;

public interface OnGetMeetingInfoListener {
    void onSuccess(ConferenceInfo info);

    void onFailed(int errorCode, String errorMsg);
}
