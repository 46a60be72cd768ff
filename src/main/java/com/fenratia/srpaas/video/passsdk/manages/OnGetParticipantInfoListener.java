/*
 * Receives either the list of participants on success, or an error code and message on failure.
 */
package com.fenratia.srpaas.video.passsdk.manages;

import java.util.List;

public interface OnGetParticipantInfoListener {
    void onSuccess(List<Participant> participants);

    void onFailed(int errorCode, String errorMsg);
}
