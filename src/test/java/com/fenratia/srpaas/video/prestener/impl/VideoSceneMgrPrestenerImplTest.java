/*
 * Plays one scene-switching sequence on a MeetingHost meeting, and each event is followed by
 * host.settle() so its posted UI work runs before anything is checked. Alone in meeting 880201, a
 * scene change hides the foot bar. Three terminals reported through SDKBackEvent then put
 * ScenceControl into gallery mode, which gives the ScrollLayout a third page. Two more scene
 * changes move the layout to that page and back, and ending the meeting through HuiJianSdk must
 * finish the activity before the try block closes the host.
 */
package com.fenratia.srpaas.video.prestener.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenratia.srpaas.video.MeetingHost;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.event.SDKBackEvent;
import com.fenratia.srpaas.video.third.HuiJianSdk;
import com.fenratia.srpaas.video.widget.view.ScenceControl;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;

import org.fenratia.srpaas.entry.TermInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The merged scene presenter switching the meeting's pages through ScenceControl. */
@RunWith(RobolectricTestRunner.class)
public class VideoSceneMgrPrestenerImplTest {

    @Test
    public void membersJoiningAddTheGalleryAndTheSceneButtonSwitchesToItAndBack() throws Exception {
        try (MeetingHost host = new MeetingHost()) {
            host.start("880201", "", true);
            ScrollLayout pages = host.activity().findViewById(R.id.video_scroll_layout);
            ControlEvent.getInstance().changeScence(); // alone: large and small swap, the bars hide
            host.settle();
            assertEquals(View.GONE, host.activity().findViewById(R.id.video_foot_layout).getVisibility());
            // Each terminal is settled before the next one joins, so every join callback has been
            // handled when the gallery check runs.
            for (int id = 101; id <= 103; id++) { // the engine reports three more terminals
                TermInfo term = new TermInfo();
                term.setTermid(id);
                term.setTername("T" + id);
                term.setOnline(true);
                SDKBackEvent.getInstance().onNewTermJoinCallBack(term);
                host.settle();
            }
            assertTrue(ScenceControl.getInstance().isGarraySenceMode());
            assertEquals(3, pages.getChildCount()); // drive, large, gallery
            ControlEvent.getInstance().changeScence();
            host.settle();
            // In gallery mode a scene change steps from the large page at index 1 to the gallery
            // at index 2, and the next change returns to index 1.
            assertEquals(2, pages.getCurScreen());
            ControlEvent.getInstance().changeScence();
            host.settle();
            assertEquals(1, pages.getCurScreen());
            HuiJianSdk.getInstance().endMeeting(host.app);
            host.await(() -> host.activity().isFinishing());
        }
    }
}
