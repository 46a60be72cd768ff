/*
 * Checks HuiJianSdk and its helpers ThirdApi, HuiJianVersionResful and VideoProperties against
 * local ConfRestServer instances under Robolectric. Callbacks or an Observer turn most
 * asynchronous results into strings and append them to got. Each test polls with Rsk.await until
 * enough entries exist, then asserts on their order. server(version) supplies a server with two
 * meetings and a properties body, and deadUrl() supplies an address whose server is already
 * closed, which drives the fallback paths. Where a test changes Configure flags or adds a
 * HuiJianSDKEvent observer, it puts them back in a finally block.
 */
package com.fenratia.srpaas.video.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static com.jallelin.api.Rsk.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.passsdk.manages.HuiJianSDKEvent;
import com.fenratia.srpaas.video.util.SRUtil;

import org.fenratia.srpaas.entry.ConferenceInfo;
import org.fenratia.srpaas.entry.MeetDetailInfo;
import org.fenratia.srpaas.http.callback.OnHasPwdCallBack;
import org.fenratia.srpaas.http.callback.OnMeetingDetailInfoCallBack;
import org.fenratia.srpaas.http.callback.OnMeetingListCallBack;
import org.fenratia.srpaas.sdk.SRPaasSDK;
import org.fenratia.srpaas.standin.ConfRestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/** The facade's jobs against the conference-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HuiJianSdkTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Results in arrival order; JUnit builds a new test instance for each method, so each test
     * starts with an empty list.
     */
    private final List<String> got = new ArrayList<>();

    /**
     * Writes each returned meeting as getSubject(), a space and getConfName(), which for the
     * fixtures gives entries like "801 Weekly", and writes a failure as its code and message.
     */
    private final OnMeetingListCallBack list = new OnMeetingListCallBack() {
        public void onSuccess(List<ConferenceInfo> infos) {
            for (ConferenceInfo i : infos) got.add(i.getSubject() + " " + i.getConfName());
        }

        public void onFailed(int code, String msg) {
            got.add(code + " " + msg);
        }
    };

    /**
     * The version argument is what the server reports to the REST version lookup; other tests pass
     * null and an empty string. The two meetings differ in their fourth field, empty for 801 and
     * "9" for 802, and the password test expects 802 to report a password.
     */
    private static ConfRestServer server(String version) throws IOException {
        ConfRestServer s = new ConfRestServer(version, "tk", "isSupportIM=true\nisChat=false\nLOG_LEVE=3\n").start();
        s.addMeeting(new ConfRestServer.Meeting("11", "801", "Weekly", "", "Ann"));
        s.addMeeting(new ConfRestServer.Meeting("12", "802", "Review", "9", "Bob"));
        return s;
    }

    /**
     * The URL outlives the closed server, so requests sent to it cannot connect and take the
     * failure paths.
     */
    private static String deadUrl() throws IOException {
        ConfRestServer s = new ConfRestServer(null, "", null).start();
        s.close();
        return s.url();
    }

    @Test
    public void meetingListPasswordAndDetailsComeFromTheServer() throws Exception {
        try (ConfRestServer s = server("v3")) {
            // With the trailing 1, 1 arguments only one meeting comes back, 802, which must be the
            // first entry.
            HuiJianSdk.getInstance().getMeetingList(ctx, "app", "sk", s.url(), "tk", "", 1, 1, list);
            await(() -> !got.isEmpty());
            String api = s.url() + "/api/v3";
            ThirdApi.getIntance(ctx).hasPwd(api, "app", "tk", "802", "", new OnHasPwdCallBack() {
                public void onSuccess(boolean hasPwd) { got.add("pwd " + hasPwd); }
                public void onFailed(int code, String msg) { got.add(code + " " + msg); }
            });
            // Each await waits for exactly one more entry, so the list holds the meeting, then the
            // password answer, then the detail.
            await(() -> got.size() > 1);
            ThirdApi.getIntance(ctx).getMeetDetailInfo("app", "sk", api, "tk", "11", new OnMeetingDetailInfoCallBack() {
                public void onSuccess(MeetDetailInfo info) { got.add(info.getSubject() + " " + info.getConfName()); }
                public void onFailed(int code, String msg) { got.add(code + " " + msg); }
            });
            await(() -> got.size() > 2);
        }
        assertEquals("[802 Review, pwd true, 801 Weekly]", got.toString());
    }

    @Test
    public void loginLooksUpTheVersionThenLogsTheAccountIn() throws Exception {
        try (ConfRestServer s = server("v3")) {
            HuiJianSdk.getInstance().onLogin(ctx, "13800000000", "pw", "app", "sk", s.url(), "");
            await(() -> SRPaasSDK.getInstance().getAuthServer().getAccount() != null);
        }
        assertEquals("13800000000", SRPaasSDK.getInstance().getAuthServer().getAccount().getAccount());
        assertEquals("v3", SRUtil.getRestfulVersion(ctx));
    }

    @Test
    public void versionLookupFallsBackToV2AndToTheProxyAndReportsAnUnreachableServer() throws Exception {
        try (ConfRestServer old = server(null)) {
            HuiJianSdk.getInstance().getMeetingList(ctx, "app", "sk", old.url(), "tk", "", 0, 0, list);
            await(() -> !got.isEmpty());
            assertEquals("v2", SRUtil.getRestfulVersion(ctx));
        }
        try (ConfRestServer proxy = server("v3")) {
            // The root is a comma-separated pair: the first address is dead and the second server
            // answers.
            HuiJianSdk.getInstance().getMeetingList(ctx, "app", "sk", deadUrl() + "," + proxy.url(), "tk", "", 0, 1, list);
            // The first lookup listed both meetings, so a third entry means the second server
            // answered; with 0, 1 it returns only 801.
            await(() -> got.size() > 2);
        }
        Observer states = (o, cmd) -> got.add("state " + ((HuiJianSDKEvent.NotifyCmd) cmd).code);
        HuiJianSDKEvent.getInstance().addObserver(states);
        try {
            HuiJianSdk.getInstance().getMeetingList(ctx, "app", "sk", deadUrl() + "," + deadUrl(), "tk", "", 0, 0, list);
            await(() -> got.contains("state 10023"));
        } finally {
            // Removed in finally so the shared event singleton stops feeding this test's list,
            // even when the wait fails.
            HuiJianSDKEvent.getInstance().deleteObserver(states);
        }
        assertEquals("[801 Weekly, 802 Review, 801 Weekly]", got.subList(0, 3).toString());
        assertTrue(got.contains("state 10023"));
    }

    @Test
    public void anEmptyVersionIsReportedAsV2AndADomainPortReplacesTheFilesPort() throws Exception {
        try (ConfRestServer s = server("")) {
            HuiJianVersionResful.getInstance(ctx).loadRestfulVersion(s.url(), "sk", "tk", "", "/api/version/get", new HuiJianVersionResful.LoadVersionCallBack() {
                public void onVersion(String result, String localDomain, String companyID) { got.add(result); }
                public void onConnectFailer() { got.add("connect"); }
                public void onError(int ret, String msg) { got.add("error " + ret); }
            });
            await(() -> !got.isEmpty());
        }
        assertEquals("[v2]", got.toString());
        assertEquals("http://10.0.0.2:8080/conf/v.properties", VideoProperties.downLoadUrl("http://127.0.0.1:9000/conf/v.properties", "//10.0.0.2:8080"));
    }

    @Test
    public void clientPropertiesFromTheServerAreApplied() throws Exception {
        // Configure is static and shared with later tests, so the flags loadProperties may
        // overwrite are saved here and restored in finally; LOG_LEVE is reset to 0 instead.
        boolean[] kept = {Configure.isNativeFile, Configure.isLogFile, Configure.isRecord, Configure.isOnlive,
                Configure.isChat, Configure.isGalleryPort};
        try (ConfRestServer s = server("v3")) {
            VideoProperties.loadProperties(s.url(), ctx);
            // The properties body sets LOG_LEVE=3, so reaching 3 shows the body was fetched and
            // applied.
            await(() -> Configure.LOG_LEVE == 3);
            assertEquals(3, Configure.LOG_LEVE);
            assertFalse(Configure.isChat || Configure.isOpenImChat);
        } finally {
            Configure.LOG_LEVE = 0;
            Configure.isNativeFile = kept[0];
            Configure.isLogFile = kept[1];
            Configure.isRecord = kept[2];
            Configure.isOnlive = kept[3];
            Configure.isChat = kept[4];
            Configure.isGalleryPort = kept[5];
        }
    }

    @Test
    public void firstRunCleanupANullUrlAndAReconnectKeepTheirSettings() throws Exception {
        // mContext is static, so it is cleared by reflection whatever earlier tests left in it.
        Field stored = ThirdApi.class.getDeclaredField("mContext");
        stored.setAccessible(true);
        stored.set(null, null); // the app's first call, before getIntance
        ThirdApi.cleanSharedPreference(ctx, 7);
        SharedPreferences sp = ctx.getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        assertEquals(7, sp.getInt("version_code", 0));
        ThirdApi api = ThirdApi.getIntance(ctx);
        // Even with null for the second and the last argument, the root URL is stored as
        // pass_url_root.
        api.initServerAddr(ctx, null, "app", "sk", "http://conf.example", null);
        assertEquals("http://conf.example", sp.getString("pass_url_root", ""));
        api.reconectJoinMeet("801", "", 4); // an audio meeting drops
        // After the reconnect request and this check, the next started service must carry the join
        // type 4 given above.
        ThirdEvent.getInstance().isReconnectMeeting();
        assertEquals(4, shadowOf((Application) ctx).getNextStartedService().getIntExtra("join_type", 0));
    }
}
