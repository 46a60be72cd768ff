package com.fenratia.srpaas.video;

import com.fenratia.srpaas.video.third.HuiJianSdk;

import cn.com.solvitro.standardzgt_v3.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts a video meeting through HuiJianSdk against the stand-ins (conference server on 127.0.0.1,
 * engine in the process), saves the meeting screen as target/screens/SRVideoActivity.png, ends
 * the meeting and prints the states the observers got.
 * Run: mvn -q test -Dtest=MeetingExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MeetingExample {

    @Test
    public void meeting() throws Exception {
        try (MeetingHost host = new MeetingHost()) {
            host.addCameras();
            HuiJianSdk.getInstance().startMeeting(host.app, "app", "sk", host.server.url(), "u1", "tk",
                    "Ann", "880001", "", true);
            host.await(() -> host.hasState(10020) && host.activity() != null);
            host.settle();
            AppStart.save(host.activity());
            HuiJianSdk.getInstance().endMeeting(host.app);
            host.await(() -> host.activity().isFinishing());
            System.out.println("Meeting screen closed: " + host.activity().isFinishing());
            System.out.println("States: " + host.states);
        }
    }
}
