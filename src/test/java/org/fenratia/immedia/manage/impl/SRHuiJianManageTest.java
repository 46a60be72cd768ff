/*
 * Follows meetings from an IM start request to their end through the singleton manager and the
 * video model, reading the notices off one blocking queue in the order they arrive. listen
 * registers a meeting listener that tags each kind of callback, so one string shows both the kind
 * and its data. The singletons outlive each test, so every finally removes what it added and
 * clears ImMeetManage, and the last test checks that the IM services stop calling their listeners
 * once these are removed.
 */
package org.fenratia.immedia.manage.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenratia.srpaas.video.model.impl.MeetVideoModelImpl;
import com.fenratia.srpaas.video.passsdk.manages.HuiJianSDKEvent;
import com.fenratia.srpaas.video.yueyun.im.ImMeetManage;

import org.fenratia.immedia.notify.OnIMServiceListener;
import org.fenratia.immedia.notify.OnMeetingNotifyListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SRHuiJianManageTest {

    private final BlockingQueue<String> notices = new LinkedBlockingQueue<>();

    private String next() throws InterruptedException {
        // Waits up to 20 seconds for each notice and returns "(none)" when none comes, so a
        // missing notice fails the next assert with a readable value instead of null.
        String s = notices.poll(20, TimeUnit.SECONDS);
        return s == null ? "(none)" : s;
    }

    private SRHuiJianManage listen() {
        SRHuiJianManage im = SRHuiJianManage.getInstance();
        im.addMeetingNotifyListner(new OnMeetingNotifyListener() {
            public void joinOrcreatMeetNotify(String json) { notices.add("join " + json); }
            public void endOrleaveMeetNotify(String json) { notices.add("end " + json); }
            public void meetExceptionNotify(String json) { notices.add("error " + json); }
            public void meetingStatus(int status) { notices.add("status " + status); }
        });
        return im;
    }

    @Test
    public void meetingStartedFromImIsReportedToTheHostUntilItIsLeft() throws Exception {
        SRHuiJianManage im = listen();
        // The observer turns each SDK NotifyCmd into "state <code>" on the same queue, so its
        // order against the listener's notices is checked too.
        Observer states = (o, cmd) -> notices.add("state " + ((HuiJianSDKEvent.NotifyCmd) cmd).code);
        HuiJianSDKEvent.getInstance().addObserver(states);
        ImMeetManage.getInstance();
        try {
            // The start request carries the IM user, the target and the nickname; the join notice
            // is expected to carry MEET_IM_TYPE 1, this IM user and conference 801 from the model
            // start.
            im.getMeetingService().startMeeting("{\"IM_USERID\":\"u1\",\"TO_IM_USERID\":\"g7\",\"IM_NICK_NAME\":\"Ann\"}");
            MeetVideoModelImpl.getInstance().startMeeting("Ann", "801", "");

            // On start the order is join notice, status 1, then SDK state; on end it is SDK state,
            // end notice, then status 0.
            String join = next();
            assertTrue(join, join.startsWith("join ") && join.contains("\"MEET_IM_TYPE\":1")
                    && join.contains("\"IM_USERID\":\"u1\"") && join.contains("\"CONF_ID\":\"801\""));
            assertEquals("status 1", next());
            assertEquals("state 10020", next());
            assertEquals("Ann", MeetVideoModelImpl.getInstance().getCurrentMemberInfo().getTername());

            // While the meeting runs, a state query repeats status 1.
            im.getMeetingService().getCurrentMeetingState();
            assertEquals("status 1", next());

            MeetVideoModelImpl.getInstance().endMeeting(false, "bye");
            assertEquals("state 10022", next());
            String end = next();
            assertTrue(end, end.startsWith("end ") && end.contains("\"CONF_ID\":\"801\""));
            assertEquals("status 0", next());
        } finally {
            HuiJianSDKEvent.getInstance().deleteObserver(states);
            im.removeMeetingNotifyListner();
            ImMeetManage.getInstance().clear();
        }
    }

    @Test
    public void anEndedImMeetingLeavesNoInviteBehindAndInvitesArriveAfterClear() throws Exception {
        SRHuiJianManage im = listen();
        // Clearing first means no invite left from another test can turn this start into a join
        // notice.
        ImMeetManage.getInstance().clear();
        ImMeetManage.getInstance();
        try {
            // An IM end before the meeting starts leaves nothing behind, so the model start that
            // follows gives status 1 with no join notice.
            im.getMeetingService().endMeeting("");
            MeetVideoModelImpl.getInstance().startMeeting("Ann", "802", "");
            assertEquals("status 1", next()); // no invite, so no join notice
            MeetVideoModelImpl.getInstance().endMeeting(false, "bye");
            assertTrue(next().startsWith("end "));
            assertEquals("status 0", next());
            // After the plain meeting has ended, a new IM request still works, and its join notice
            // carries u2.
            im.getMeetingService().startMeeting("{\"IM_USERID\":\"u2\",\"TO_IM_USERID\":\"g8\",\"IM_NICK_NAME\":\"Ann\"}");
            MeetVideoModelImpl.getInstance().startMeeting("Ann", "803", "");
            String join = next();
            assertTrue(join, join.startsWith("join ") && join.contains("\"MEET_IM_TYPE\":1") && join.contains("\"IM_USERID\":\"u2\""));
            assertEquals("status 1", next());
            MeetVideoModelImpl.getInstance().endMeeting(false, "bye");
            assertTrue(next().startsWith("end "));
            assertEquals("status 0", next());
        } finally {
            im.removeMeetingNotifyListner();
            ImMeetManage.getInstance().clear();
        }
    }

    @Test
    public void imServicesHandTheirJsonToTheirListenersWhileRegistered() {
        SRHuiJianManage im = SRHuiJianManage.getInstance();
        List<String> got = new ArrayList<>();
        im.addOnIMServiceListener(new OnIMServiceListener() {
            public void openImChat(String json) { got.add("chat " + json); }
            public void createGroup(String json) { got.add("group " + json); }
        });
        im.addOnIMNotifyListener(json -> got.add("notify " + json));
        im.addOnIMLoginListener(json -> got.add("login " + json));
        im.addOnImLoginNotifyListener(json -> got.add("logged " + json));
        // The same five calls run twice, once with the listeners registered and once after all
        // four are removed.
        Runnable calls = () -> {
            im.getIMService().openImChat("{a}");
            im.getIMService().createGroup("{b}");
            im.getIMNotifyService().createGroupNotify("{c}");
            im.getIMLoginService().loginIM("{d}");
            im.getImLoginNotifyService().notifLoginIM("{e}");
        };
        calls.run();
        im.removeOnIMServiceListener();
        im.removeOnIMNotifyListener();
        im.removeonIMLoginNotifyListener();
        im.removeOnImLoginNotifyListener();
        calls.run();
        // Only the first run's five entries are present, so the second run reached no listener.
        assertEquals(Arrays.asList("chat {a}", "group {b}", "notify {c}", "login {d}", "logged {e}"), got);
    }
}
