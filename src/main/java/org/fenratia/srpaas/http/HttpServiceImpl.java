/*
 * Each lookup fills a HashMap through HttpServiceImplFactory, posts it to the pass URL plus a
 * fixed path, and hands OkHttp a Reply subclass. The Reply sends failures to the caller's own
 * onFailed through a method reference. On success, its onOk turns the parsed bean into the
 * callback's result. The instance is a lazily created singleton shared by all callers and holds no
 * per-request state, so calls can overlap.
 */
package org.fenratia.srpaas.http;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.srpaas.common.http.okhttp.callback.JsonGenericsSerializator;

import org.fenratia.srpaas.entry.MeeingListParams;
import org.fenratia.srpaas.http.bean.BaseBean;
import org.fenratia.srpaas.http.bean.MeetDetailInfoBean;
import org.fenratia.srpaas.http.bean.MeetingListBean;
import org.fenratia.srpaas.http.callback.OnHasPwdCallBack;
import org.fenratia.srpaas.http.callback.OnMeetingDetailInfoCallBack;
import org.fenratia.srpaas.http.callback.OnMeetingListCallBack;
import org.fenratia.srpaas.sdk.SRPaasSDK;
import org.fenratia.srpaas.util.StringUtil;

import java.util.HashMap;

import okhttp3.Call;

/**
 * The SDK's REST client: parameters from HttpServiceImplFactory, posted to the pass URL, replies
 * parsed with Gson and converted by the factory. Callbacks arrive on the main thread; a reply
 * whose code is not 200 is reported as onFailed(code, msg), a failed request as onFailed(-1, ...).
 */
public class HttpServiceImpl implements HttpService {

    static final String MEETING_LIST = "/conference/list";
    static final String MEETING_PWD = "/conference/hasPwd";
    static final String MEETING_INFO = "/conference/info";
    private static final SRLog log = new SRLog(HttpServiceImpl.class.getName());
    private static HttpServiceImpl instance;

    /**
     * Synchronized so that two threads calling at first use still end up with one instance.
     */
    public static synchronized HttpService getInstance() {
        if (instance == null) {
            instance = new HttpServiceImpl();
        }
        return instance;
    }

    /** Reply of the password lookup. */
    public static class PwdBean extends BaseBean {
        /**
         * data may be missing from the reply; getMeetingPwd then reports false.
         */
        public Data data;

        public static class Data {
            public boolean hasPwd;
        }
    }

    /**
     * The signature matches onFailed in every callback interface, so callBack::onFailed can be
     * passed wherever a Failure is needed.
     */
    interface Failure {
        void onFailed(int errorCode, String errorMsg);
    }


    /**
     * The pass URL is read on every request, so a changed base takes effect on the next call; the
     * path is appended as it is, giving base + /conference/list.
     */
    private static String url(String path) {
        return SRPaasSDK.getInstance().getPassUrl() + path;
    }

    /** Parses the reply into T: code 200 goes to onOk, any other code and a failed request to failure. */
    abstract static class Reply<T extends BaseBean> extends GenericsCallback<T> {
        private final Failure failure;

        Reply(Failure failure) {
            super(new JsonGenericsSerializator());
            this.failure = failure;
        }

        abstract void onOk(T bean);

        @Override
        public void onError(Call call, Exception e, int id) {
            failure.onFailed(-1, e.getMessage());
        }

        @Override
        public void onResponse(T bean, int id) {
            // The constant comes first in the comparison, so a null code goes to failure instead
            // of throwing. For example, code 500 with msg x gives onFailed(500, x); code abc gives
            // onFailed(0, ...) because StringToInt returns 0; a null bean gives onFailed(-1, "").
            if (bean != null && "200".equals(bean.code)) {
                onOk(bean);
            } else {
                failure.onFailed(bean == null ? -1 : StringUtil.StringToInt(bean.code), bean == null ? "" : bean.msg);
            }
        }
    }

    private static <T extends BaseBean> void post(String path, HashMap<String, String> params, Reply<T> callback) {
        // Every post is logged at error level, with the path only and no parameters.
        log.E("HttpServiceImpl..post:" + path);
        OkHttpUtils.post().url(url(path)).params(params).build().execute(callback);
    }

    @Override
    public void getMeetingList(MeeingListParams p, final OnMeetingListCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Here the company id comes from the meeting service, not from the params object, whereas
        // getMeetingInfo takes it as an argument.
        HttpServiceImplFactory.getBaseParam(params, p.getAppId(), p.getSecretKey(),
                SRPaasSDK.getInstance().getMeetingService().getCompanyID());
        HttpServiceImplFactory.getMeetListParam(params, p.getToken(), p.getTimestamp(), p.getStart(), p.getNumber());
        // The anonymous subclass fixes the reply type as MeetingListBean for the JSON
        // serializator.
        post(MEETING_LIST, params, new Reply<MeetingListBean>(callBack::onFailed) {
            @Override
            void onOk(MeetingListBean bean) {
                callBack.onSuccess(HttpServiceImplFactory.setMeetingList(bean));
            }
        });
    }

    @Override
    public void getMeetingPwd(String appId, String token, String meetId, String companyId,
                              final OnHasPwdCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        HttpServiceImplFactory.getMeetingPwdParam(params, appId, token, meetId, companyId);
        post(MEETING_PWD, params, new Reply<PwdBean>(callBack::onFailed) {
            @Override
            void onOk(PwdBean bean) {
                // A 200 reply without data counts as no password.
                callBack.onSuccess(bean.data != null && bean.data.hasPwd);
            }
        });
    }

    @Override
    public void getMeetingInfo(String appId, String secretKey, String token, String meetingId, String companyId,
                               final OnMeetingDetailInfoCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        HttpServiceImplFactory.getBaseParam(params, appId, secretKey, companyId);
        // The base parameters go in first, then the meeting parameters, into the same map.
        HttpServiceImplFactory.getMeetingInfoParam(params, token, meetingId);
        post(MEETING_INFO, params, new Reply<MeetDetailInfoBean>(callBack::onFailed) {
            @Override
            void onOk(MeetDetailInfoBean bean) {
                callBack.onSuccess(HttpServiceImplFactory.setMeetDetailInfo(bean));
            }
        });
    }
}
