/*
 * Declares the meeting server lookups. Each call returns at once and reports later through its
 * callback, either by onSuccess or by onFailed with a code and message.
 */
package org.fenratia.srpaas.http;

import org.fenratia.srpaas.entry.MeeingListParams;
import org.fenratia.srpaas.http.callback.OnHasPwdCallBack;
import org.fenratia.srpaas.http.callback.OnMeetingDetailInfoCallBack;
import org.fenratia.srpaas.http.callback.OnMeetingListCallBack;

/** The SDK's REST calls on the meeting server (base: SRPaasSDK's pass URL). */
public interface HttpService {

    void getMeetingList(MeeingListParams params, OnMeetingListCallBack callBack);

    /**
     * Unlike the other two calls, this one takes no secret key.
     */
    void getMeetingPwd(String appId, String token, String meetId, String companyId, OnHasPwdCallBack callBack);

    void getMeetingInfo(String appId, String secretKey, String token, String meetingId, String companyId,
                        OnMeetingDetailInfoCallBack callBack);
}
