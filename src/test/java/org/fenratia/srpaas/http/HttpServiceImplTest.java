/*
 * Checks that REST failures reach the callbacks as a code and a message. A stale token gets 401 on
 * the meeting list, an unknown meeting number gets 404 on the password lookup, and once the local
 * server is closed the list call fails with -1. Callbacks are delivered through the main looper,
 * so await keeps idling it until enough results have come in.
 */
package org.fenratia.srpaas.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.fenratia.srpaas.entry.ConferenceInfo;
import org.fenratia.srpaas.entry.MeeingListParams;
import org.fenratia.srpaas.http.callback.OnHasPwdCallBack;
import org.fenratia.srpaas.http.callback.OnMeetingListCallBack;
import org.fenratia.srpaas.sdk.SRPaasSDK;
import org.fenratia.srpaas.standin.ConfRestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The REST client's failures: a refused token, an unknown meeting, an unreachable server. */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceImplTest {

    private final List<String> got = new ArrayList<>();

    /**
     * At most 1000 rounds of 20 ms, about 20 seconds; after that it returns with whatever arrived,
     * and the asserts show the actual list.
     */
    private void await(int n) throws InterruptedException {
        for (int i = 0; i < 1000 && got.size() < n; i++) {
            Thread.sleep(20);
            // Idling the main looper runs the callbacks posted to it, which would otherwise never
            // reach got.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private final OnMeetingListCallBack listCallBack = new OnMeetingListCallBack() {
        public void onSuccess(List<ConferenceInfo> list) { got.add("list " + list); }
        public void onFailed(int code, String msg) { got.add(code + " " + msg); }
    };

    @Test
    public void failuresReachTheCallerWithTheirCode() throws Exception {
        try (ConfRestServer server = new ConfRestServer("v3", "tk", null).start()) {
            server.addMeeting(new ConfRestServer.Meeting("11", "801", "Weekly", "", "Ann"));
            // The SDK's base URL is pointed at the local server for the calls that follow.
            SRPaasSDK.getInstance().setPassUrl(server.url() + "/api/v3");
            MeeingListParams params = new MeeingListParams();
            params.setToken("stale");
            HttpServiceImpl.getInstance().getMeetingList(params, listCallBack);
            await(1);
            HttpServiceImpl.getInstance().getMeetingPwd("app", "tk", "999", "", new OnHasPwdCallBack() {
                public void onSuccess(boolean hasPwd) { got.add("pwd " + hasPwd); }
                public void onFailed(int code, String msg) { got.add(code + " " + msg); }
            });
            // Leaving the try block closes the server before the third call.
            await(2);
        }
        // No server is listening any more, so this call fails with -1 instead of an HTTP status.
        HttpServiceImpl.getInstance().getMeetingList(new MeeingListParams(), listCallBack);
        await(3);
        assertEquals("401 token invalid", got.get(0));
        assertEquals("404 meeting not exist", got.get(1));
        assertTrue(got.get(2), got.get(2).startsWith("-1 "));
    }
}
