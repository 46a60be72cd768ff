/*
 * Receives a converted meeting detail on success, or a failure code and message.
 */
package org.fenratia.srpaas.http.callback;

import org.fenratia.srpaas.entry.MeetDetailInfo;

public interface OnMeetingDetailInfoCallBack {
    void onSuccess(MeetDetailInfo meetDetailInfo);

    void onFailed(int errorCode, String errorMsg);
}
