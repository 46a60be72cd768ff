package com.fenratia.srpaas.video.ui.activity;

import static com.fenratia.srpaas.video.ui.activity.InMeeting.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.event.SDKBackEvent;
import com.fenratia.srpaas.video.model.impl.CameraModelImpl;
import com.fenratia.srpaas.video.model.impl.LocalControlModelImpl;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
