package com.fenratia.srpaas.video.ui.activity;

import static com.fenratia.srpaas.video.ui.activity.InMeeting.dialog;
import static com.fenratia.srpaas.video.ui.activity.InMeeting.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.SDKBackEvent;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.CameraModelImpl;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.model.impl.LocalControlModelImpl;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.srpaas.video.model.entry.ChatModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The tools of issue 7, each opened from the meeting screen against the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeetingToolsTest {

    @Test
    public void footBarMutesSpeakerCameraAndSwitchesCamera() throws Exception {
        try (InMeeting m = new InMeeting("700001")) {
            LocalControlModelImpl control = LocalControlModelImpl.getInstance();
            boolean mic = control.getMicState();
            m.click(null, R.id.btnMute);
            assertEquals(!mic, control.getMicState());
            int speak = control.getSpeakerState();
            m.click(null, R.id.btnSpeaker);
            assertEquals(speak == 1 ? 0 : 1, control.getSpeakerState());
            boolean closed = CameraModelImpl.getInstance().getOpenOrCloseCamera();
            m.click(null, R.id.btnVideo);
            assertEquals(!closed, CameraModelImpl.getInstance().getOpenOrCloseCamera());
            m.click(null, R.id.btnCamera);
            ListView cameras = popup().getContentView().findViewById(R.id.camera_more_list);
            assertEquals(2, cameras.getCount());
            cameras.performItemClick(null, 1, 1);
            assertEquals(1, CameraModelImpl.getInstance().getCurrentCamera());
            assertFalse(popup().isShowing());
        }
    }

    @Test
    public void participantListControlsAMemberAndMutesAll() throws Exception {
        try (InMeeting m = new InMeeting("700002")) {
            MemberInfo bob = m.remote(900, "Bob");
            LocalControlModelImpl control = LocalControlModelImpl.getInstance();
            m.control(bob, "mute_control");
            assertTrue(bob.isIsmuted());
            m.control(bob, "set_locak_video");
            assertEquals(900, m.model.getLockId());
            m.control(m.me(), "update_name");
            ((EditText) dialog().findViewById(R.id.change_name_edit)).setText("Anna");
            m.click(dialog().getWindow().getDecorView(), R.id.complete_change_name_btn);
            assertEquals("Anna", m.me().getTername());
            m.click(null, R.id.btnParticipant);
            m.click(popup().getContentView(), R.id.all_mute);
            m.click(dialog().getWindow().getDecorView(), R.id.btn_force);
            assertTrue(control.isForceMute());
            m.click(popup().getContentView(), R.id.btn_force_id);
            m.click(dialog().getWindow().getDecorView(), R.id.btn_sure);
            assertFalse(control.isForceMute());
            m.click(popup().getContentView(), R.id.more_btn);
            ListView more = dialog().findViewById(R.id.partivipant_control_list);
            more.performItemClick(null, 0, 0);
            m.idle();
            ((EditText) dialog().findViewById(R.id.confId_tv)).setText("123");
            m.click(dialog().getWindow().getDecorView(), R.id.btn_sure);
            assertEquals(m.act.getString(R.string.sr_invite), InMeeting.toast());
            m.control(bob, "set_prestener");
            assertEquals(900, m.model.getMasterId());
            m.control(bob, "kick_out");
            assertEquals(null, m.model.getMemberInfo(900));
            // The chair forces the mute: my microphone button now raises my hand.
            SDKBackEvent.getInstance().onConfForceMuteAllTermCallBack(true);
            control.setMicState(true);
            m.click(null, R.id.btnMute);
            assertTrue(m.model.isHandUp());
        }
    }

    @Test
    public void moreMenuLocksRecordsAndShowsStreamInfos() throws Exception {
        Configure.isStreamInfo = true;
        try (InMeeting m = new InMeeting("700003")) {
            LocalControlModelImpl control = LocalControlModelImpl.getInstance();
            m.more("lockmeet");
            assertTrue(control.isLockConfState());
            m.more("record");
            m.click(dialog().getWindow().getDecorView(), R.id.btn_sure);
            assertEquals(1, control.getMeetingRecord());
            m.more("record");
            m.click(dialog().getWindow().getDecorView(), R.id.btn_sure);
            assertEquals(0, control.getMeetingRecord());
            m.more("statistics");
            assertTrue(((TextView) popup().getContentView().findViewById(R.id.send_stream_tv)).getText().length() > 0);
            popup().dismiss();
            ConfigureModelImpl.platformType = 5;
            m.click(null, R.id.btnMore);
            m.click(popup().getContentView(), R.id.btnStream);
            assertEquals("Ann", ((TextView) popup().getContentView().findViewById(R.id.tv_terminal_nickname)).getText().toString());
        } finally {
            Configure.isStreamInfo = false;
            ConfigureModelImpl.platformType = 0;
        }
    }

    @Test
    public void chatSendsToAMemberAndShowsWhatComesBack() throws Exception {
        try (InMeeting m = new InMeeting("700004")) {
            m.remote(900, "Bob");
            m.more("chat");
            ChattingListActivity chat = m.started(ChattingListActivity.class);
            ListView members = chat.findViewById(R.id.chat_participant_list);
            for (int i = 0; i < members.getCount(); i++) {
                if (((MemberInfo) members.getItemAtPosition(i)).getTermid() == 900) members.getAdapter().getView(i, null, members).findViewById(R.id.participant_item).performClick();
            }
            ((EditText) dialog().findViewById(R.id.btn_edit_message)).setText("hello");
            m.click(dialog().getWindow().getDecorView(), R.id.btn_message_send);
            SDKBackEvent.getInstance().OnRecvConfMessageCallBack(900, "{\"message\":\"hi Ann\",\"to_suid\":" + m.me().getSuid() + ",\"from_suid\":900,\"type\":0}");
            m.idle();
            List<ChatModel> talk = m.model.getChatMessageList(900, true);
            assertEquals("hello", talk.get(0).getContent());
            assertEquals("hi Ann", talk.get(1).getContent());
            ListView shown = dialog().findViewById(R.id.message_list);
            assertEquals(2, shown.getCount());
        }
    }

    @Test
    public void liveStreamStartsWithItsSettingsAndStops() throws Exception {
        try (InMeeting m = new InMeeting("700005")) {
            LocalControlModelImpl control = LocalControlModelImpl.getInstance();
            m.more("live");
            OnliveMeetSetActivity live = m.started(OnliveMeetSetActivity.class);
            ((EditText) live.findViewById(R.id.onlive_subject_txt)).setText("Weekly");
            ((EditText) live.findViewById(R.id.onlive_master_txt)).setText("Ann");
            live.findViewById(R.id.tvBtn).performClick();
            assertFalse(live.isFinishing()); // a protected stream needs its password
            ((EditText) live.findViewById(R.id.onlive_pwd_txt)).setText("42");
            live.findViewById(R.id.tvBtn).performClick();
            m.idle();
            assertTrue(live.isFinishing());
            assertEquals(1, control.getOnliveConfState());
            assertTrue(control.getLivePalyUrl().endsWith("/live/700005"));
            m.more("live");
            assertEquals(0, control.getOnliveConfState());
        }
    }

    @Test
    public void headBarTestButtonOpensTheSdkTestDialog() throws Exception {
        try (InMeeting m = new InMeeting("700006")) {
            m.click(null, R.id.btnTest);
            assertTrue(popup().isShowing());
            assertTrue(popup().getContentView().findViewById(R.id.btn_srlogstart) != null);
        }
    }
}

