package org.fenratia.srpaas.http.callback;

import org.fenratia.srpaas.entry.ConferenceInfo;

import java.util.List;

public interface OnMeetingListCallBack {
    /** The meetings, null when the server has none. */
    void onSuccess(List<ConferenceInfo> conferenceInfos);

    void onFailed(int errorCode, String errorMsg);
}
