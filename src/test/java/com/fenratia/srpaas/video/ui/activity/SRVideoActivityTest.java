/*
 * Drives the meeting screen end to end under Robolectric. Most tests open a MeetingHost, start or
 * join a meeting through the HuiJianSdk or ThirdApi entry points, and then check two things: the
 * views of the current activity, and the ordered list of state codes recorded in host.states.
 * try-with-resources closes the host even when an assertion fails. Asynchronous steps such as
 * joining, leaving and dialogs are given time to finish through host.await and host.settle before
 * the next check. Three tests instead work directly on CameraPrestenerImpl, LocalControlModelImpl
 * or LabelEvent.
 */
package com.fenratia.srpaas.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.fenratia.srpaas.video.MeetingHost;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.event.LabelEvent;
import com.fenratia.srpaas.video.event.SDKBackEvent;
import com.fenratia.srpaas.video.model.impl.LocalControlModelImpl;
import com.fenratia.srpaas.video.passsdk.manages.ConferenceInfo;
import com.fenratia.srpaas.video.passsdk.manages.OnGetMeetingInfoListener;
import com.fenratia.srpaas.video.passsdk.manages.OnGetParticipantInfoListener;
import com.fenratia.srpaas.video.passsdk.manages.Participant;
import com.fenratia.srpaas.video.prestener.impl.CameraPrestenerImpl;
import com.fenratia.srpaas.video.third.HuiJianSdk;
import com.fenratia.srpaas.video.third.ThirdApi;
import com.fenratia.srpaas.video.widget.dialog.JoinUrlConfirmDialog;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/** The meeting screen's jobs, from HuiJianSdk / ThirdApi through ConfServer to the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SRVideoActivityTest {

    /**
     * Collects member nicknames, meeting ids and failure texts from the listeners in the return
     * test. JUnit makes a new test instance per method, so each test starts with an empty list.
     */
    private final List<String> got = new ArrayList<>();

    /**
     * Looks the layout up on host.activity() at each call, so after a meeting swaps activities the
     * new screen's layout is returned.
     */
    private static ScrollLayout pages(MeetingHost host) {
        return host.activity().findViewById(R.id.video_scroll_layout);
    }

    /**
     * Holds the end, mute, video and camera buttons that the tests click.
     */
    private static View foot(MeetingHost host) {
        return host.activity().findViewById(R.id.video_foot_layout);
    }

    @Test
    public void videoMeetingShowsTheLargeSceneWithTheLocalPreviewThenEnds() throws Exception {
        // Cameras are added before a video start; the large page then shows the camera view's
        // first child and hides the default picture.
        try (MeetingHost host = new MeetingHost()) {
            host.addCameras();
            host.start("880101", "", true);
            ScrollLayout pages = pages(host);
            assertEquals(2, pages.getChildCount()); // drive page, large page
            // Current screen 1 means the meeting opens on the large page, not on the drive page at
            // index 0.
            assertEquals(1, pages.getCurScreen());
            View large = pages.getChildAt(1);
            assertEquals("Ann", ((TextView) large.findViewById(R.id.tv_termName)).getText().toString());
            assertEquals(View.VISIBLE, ((android.view.ViewGroup) large.findViewById(R.id.cameraView)).getChildAt(0).getVisibility());
            assertEquals(View.GONE, large.findViewById(R.id.defaultPic).getVisibility());
            assertEquals("880101", host.headText());
            // Ending through the SDK finishes the screen later, so the finish is awaited rather
            // than asserted at once.
            HuiJianSdk.getInstance().endMeeting(host.app);
            host.await(() -> host.activity().isFinishing());
            // Exactly two entries means no other state was reported between joining and ending.
            assertEquals("[10020 入会成功, 10022 离开会议]", host.states.toString());
        }
    }

    @Test
    public void theAppsCameraPresenterHasNoScreenAndAUsbCameraRecovers() {
        // Built from the Application rather than from an activity, and used with no meeting
        // running.
        CameraPrestenerImpl camera = new CameraPrestenerImpl(RuntimeEnvironment.getApplication());
        camera.stopCapture(); // as the application does after a crash
        // A capture report of (true, 1) marks the camera failed; a later (false, 0) report clears
        // it, even after stopCapture.
        camera.onUsbCameraCaptureListener(true, 1);
        assertTrue(camera.isCameraFail());
        camera.onUsbCameraCaptureListener(false, 0);
        assertFalse(camera.isCameraFail());
    }

    @Test
    public void audioMeetingKeepsTheCameraOffAndItsButtonsDisabled() throws Exception {
        try (MeetingHost host = new MeetingHost()) {
            host.addCameras();
            // The third argument false makes this an audio meeting, so the large page is the only
            // child, at index 0.
            host.start("880102", "", false);
            View large = pages(host).getChildAt(0);
            assertEquals(1, pages(host).getChildCount()); // an audio meeting gets no drive page
            assertEquals(View.VISIBLE, large.findViewById(R.id.defaultPic).getVisibility());
            assertFalse(foot(host).findViewById(R.id.btnVideo).isEnabled());
            assertFalse(foot(host).findViewById(R.id.btnCamera).isEnabled());
            HuiJianSdk.getInstance().endMeeting(host.app);
            host.await(() -> host.activity().isFinishing());
        }
    }

    @Test
    public void joinAndJoinByLinkEnterTheMeetingTheyName() throws Exception {
        try (MeetingHost host = new MeetingHost()) {
            // Join reaches the same screen as start, and the header shows the joined meeting id.
            host.join("880103", "");
            assertEquals("880103", host.headText());
            host.click(foot(host), R.id.btnEnd);
            // Leaving through btnLMeet finishes the activity at once, so no await is needed here.
            host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnLMeet);
            assertTrue(host.activity().isFinishing());
            // Cleared so the final assertion covers only the link join and the chair's end.
            host.states.clear();
            ThirdApi.getIntance(host.app).joinMeetingUrlConf(host.app, "/api/v3", "app", "sk", host.server.url(),
                    "/i?id=", "u1", "Ann", "880104", "");
            // Waits for the join state, then settles so the header is updated before it is read.
            host.await(() -> host.hasState(10020));
            host.settle();
            assertEquals("880104", host.headText());
            // A chair-side end is recorded as 10021, not the 10022 that the other endings in these
            // tests report.
            SDKBackEvent.getInstance().onChairEndConfCallBack(1, "Bob"); // the chair ends it
            host.await(() -> host.activity().isFinishing());
            host.settle();
            assertEquals("[10020 入会成功, 10021 主持人结束会议]", host.states.toString());
        }
    }

    @Test
    public void aLinkToAnotherMeetingAsksLeavesThisOneAndJoinsTheOther() throws Exception {
        try (MeetingHost host = new MeetingHost()) {
            host.start("880109", "", true);
            SRVideoActivity first = host.activity();
            ThirdApi.getIntance(host.app).joinMeetingUrlConf(host.app, "/api/v3", "app", "sk", host.server.url(),
                    "/i?id=", "u1", "Ann", "880110", "");
            // A link to a different meeting while 880109 runs raises JoinUrlConfirmDialog instead
            // of joining directly.
            host.await(() -> ShadowDialog.getLatestDialog() instanceof JoinUrlConfirmDialog);
            host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnSubmit);
            // Both conditions are needed: a new activity instance and the third state (the second
            // join) can each appear before the other.
            host.await(() -> host.activity() != first && host.states.size() == 3);
            assertEquals("[10020 入会成功, 10022 离开会议, 10020 入会成功]", host.states.toString());
            assertEquals("880110", host.headText());
            assertTrue(host.service != null); // the new meeting runs under a live ConfServer
            // Ending by meeting id through ThirdApi stops the service; the wait is on host.service
            // becoming null, and a fourth state, 10022, follows.
            ThirdApi.getIntance(host.app).endUrlConf(host.app, "880110");
            host.await(() -> host.service == null);
            assertEquals("[10020 入会成功, 10022 离开会议, 10020 入会成功, 10022 离开会议]", host.states.toString());
        }
    }

    @Test
    public void footBarEndDialogCancelsLeavesOrEndsTheMeeting() throws Exception {
        try (MeetingHost host = new MeetingHost()) {
            host.start("880105", "", true);
            host.click(foot(host), R.id.btnEnd);
            // Cancel closes the dialog and leaves the meeting running.
            host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnCMeet);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(host.activity().isFinishing());
            host.click(foot(host), R.id.btnEnd);
            // btnEMeet finishes the screen and records the leave state 10022.
            host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnEMeet);
            assertTrue(host.activity().isFinishing());
            assertTrue(host.hasState(10022));
            host.states.clear();
            host.join("880105", ""); // the chair ended it
            // Rejoining the ended meeting records only 10002 with empty text, with no join state.
            assertEquals("[10002 ]", host.states.toString());
        }
    }

    @Test
    public void returnsToTheRunningMeetingAndReportsItsMembersAndInfo() throws Exception {
        try (MeetingHost host = new MeetingHost()) {
            OnGetParticipantInfoListener members = new OnGetParticipantInfoListener() {
                public void onSuccess(List<Participant> list) {
                    for (Participant p : list) got.add(p.getNikeName());
                }

                public void onFailed(int code, String msg) {
                    got.add(code + " " + msg);
                }
            };
            OnGetMeetingInfoListener info = new OnGetMeetingInfoListener() {
                public void onSuccess(ConferenceInfo i) {
                    got.add(i.getConfId());
                }

                public void onFailed(int code, String msg) {
                    got.add(code + " " + msg);
                }
            };
            // Before any meeting, onBackMeeting returns false and both queries fail with code
            // 1001, which gives the first two entries of got.
            assertFalse(HuiJianSdk.getInstance().onBackMeeting(host.app));
            HuiJianSdk.getInstance().getParticipantInfoList(host.app, members);
            HuiJianSdk.getInstance().getMeetingInfo(host.app, info);
            host.start("880106", "", true);
            SRVideoActivity screen = host.activity();
            // While a meeting runs onBackMeeting returns true; settle lets the resulting work
            // finish before the intent is delivered.
            assertTrue(HuiJianSdk.getInstance().onBackMeeting(host.app));
            host.settle();
            // A RETURN_TO_CONF intent delivered to the running screen keeps the same activity
            // instance, as assertSame checks.
            host.screen.newIntent(new Intent(SRVideoActivity.class.getName() + ".action.RETURN_TO_CONF"));
            assertSame(screen, host.activity());
            assertEquals("880106", host.headText());
            HuiJianSdk.getInstance().getParticipantInfoList(host.app, members);
            HuiJianSdk.getInstance().getMeetingInfo(host.app, info);
            // The order of entries follows the calls: two failures before the meeting, then the
            // member's nickname, then the meeting id.
            assertEquals("[1001 未入会,无法获取参会人, 1001 未入会,无法获取会议信息, Ann, 880106]", got.toString());
            HuiJianSdk.getInstance().endMeeting(host.app);
            host.await(() -> host.activity().isFinishing());
        }
    }

    @Test
    public void errorsReachTheScreenAndTheObservers() throws Exception {
        try (MeetingHost host = new MeetingHost()) {
            // The meeting is started with "9" as its second argument; the later join with "1" is
            // then refused.
            host.start("880107", "9", true);
            host.click(foot(host), R.id.btnEnd);
            host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnLMeet);
            host.states.clear();
            host.join("880107", "1");
            // The error text is shown in the header, the screen finishes, and only state 10004 is
            // recorded.
            assertEquals("会议密码错误", host.headText());
            assertTrue(host.activity().isFinishing());
            assertEquals("[10004 ]", host.states.toString());
            // The seventh argument, the nickname, is empty, so the screen shows "nickName is null"
            // and finishes.
            HuiJianSdk.getInstance().startMeeting(host.app, "app", "sk", host.server.url(), "u1", "tk", "", "880111", "", true);
            host.await(() -> "nickName is null".equals(host.headText()));
            assertTrue(host.activity().isFinishing());
        }
        try (MeetingHost host = new MeetingHost()) {
            String url = host.server.url();
            // The server is closed first, so both comma-joined addresses are unreachable; the
            // start reports only 10023 and no activity is ever opened.
            host.server.close();
            HuiJianSdk.getInstance().startMeeting(host.app, "app", "sk", url + "," + url, "u1", "tk", "Ann", "880108", "", true);
            host.await(() -> host.hasState(10023));
            assertEquals("[10023 ]", host.states.toString());
            assertEquals(null, host.activity());
        }
    }

    @Test
    public void aCallAnsweredWithoutRingingLeavesTheMutedMicMutedAfterHangUp() throws Exception {
        try (MeetingHost host = new MeetingHost()) {
            host.start("880112", "", false);
            LocalControlModelImpl control = LocalControlModelImpl.getInstance();
            // Mutes only if not already muted, so the click cannot toggle a muted mic back on;
            // getMicState true means muted.
            if (!control.getMicState()) host.click(foot(host), R.id.btnMute);
            assertTrue(control.getMicState());
            // OFFHOOK followed by IDLE with no RINGING in between models a call answered without
            // ringing.
            for (String call : new String[]{TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE}) {
                host.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, call));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // hang-up is handled 1 s late
                host.settle();
            }
            // After the hang-up is handled, the mic that was muted before the call is still muted.
            assertTrue(control.getMicState());
            HuiJianSdk.getInstance().endMeeting(host.app);
            host.await(() -> host.activity().isFinishing());
        }
    }

    @Test
    public void aPostMadeWhileObserversRunLeavesTheEarlierPostIntact() {
        List<Object> seen = new ArrayList<>();
        // last records each command type in the order it arrives; first reacts to SHOW by posting
        // STOP from inside the notification.
        Observer last = (o, cmd) -> seen.add(((LabelEvent.NotifyCmd) cmd).type);
        Observer first = (o, cmd) -> {
            if (((LabelEvent.NotifyCmd) cmd).type == LabelEvent.NotifyType.SHOW_LABEL_SENCE) LabelEvent.getInstance().stopLabel();
        };
        LabelEvent.getInstance().addObserver(last);
        LabelEvent.getInstance().addObserver(first); // the later one is told first
        try {
            // first gets SHOW and posts STOP, which reaches last before the outer SHOW does,
            // giving STOP then SHOW; the SHOW post is still delivered afterwards.
            LabelEvent.getInstance().showLabel();
        } finally {
            // LabelEvent is a shared instance, so both observers are removed even on failure to
            // keep them out of other tests.
            LabelEvent.getInstance().deleteObserver(first);
            LabelEvent.getInstance().deleteObserver(last);
        }
        assertEquals("[STOP_LABEL_SENCE, SHOW_LABEL_SENCE]", seen.toString());
    }
}
