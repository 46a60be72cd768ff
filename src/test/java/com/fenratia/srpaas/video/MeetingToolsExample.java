/*
 * Opens a meeting screen through InMeeting with two remote members. It then works the foot bar's
 * tools and menu entries one by one, saving a PNG after each and printing the mute and lock states
 * the model reports. save draws the activity's decor view into a bitmap, and for a popup or dialog
 * in its own window it paints that window's root on top at its screen position. The static
 * stream-info flag is set for the run and reset in finally.
 */
package com.fenratia.srpaas.video;

import static com.fenratia.srpaas.video.ui.activity.InMeeting.dialog;
import static com.fenratia.srpaas.video.ui.activity.InMeeting.popup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.LocalControlModelImpl;
import com.fenratia.srpaas.video.ui.activity.InMeeting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Opens the main tools of a meeting on the meeting screen (engine stand-in in the process), saves
 * each as a PNG under target/screens/ and prints what the engine answered.
 * Run: mvn -q test -Dtest=MeetingToolsExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MeetingToolsExample {

    /** The screen with the tool's window drawn over it where it lies. */
    static void save(InMeeting m, String name, View tool) throws Exception {
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        View screen = m.act.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        screen.draw(c);
        if (tool != null) {
            int[] at = new int[2];
            tool.getLocationOnScreen(at);
            // The tool lives in a separate window, so the canvas is moved to the tool's screen
            // position before the tool is drawn over the screen.
            c.translate(at[0], at[1]);
            tool.draw(c);
        }
        File f = new File("target/screens/tools-" + name + ".png");
        // Creates target/screens when missing; the path is relative to the working directory.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + " -> " + f);
    }

    @Test
    public void tools() throws Exception {
        // This flag is static, so the finally block turns it off again for other tests.
        Configure.isStreamInfo = true;
        try (InMeeting m = new InMeeting("880100")) {
            // Adds remote members with terminal ids 900 and 901; only Bob is kept, for the mute
            // control below.
            MemberInfo bob = m.remote(900, "Bob");
            m.remote(901, "Cid");
            save(m, "meeting", null);
            m.click(null, R.id.btnParticipant);
            save(m, "participants", popup().getContentView().getRootView());
            // Applies the mute control to Bob, then prints his mute flag as the model holds it.
            m.control(bob, "mute_control");
            System.out.println("Bob muted by the chair: " + bob.isIsmuted());
            m.click(null, R.id.btnMore);
            save(m, "more", popup().getContentView().getRootView());
            popup().dismiss();
            m.more("lockmeet");
            System.out.println("Meeting locked: " + LocalControlModelImpl.getInstance().isLockConfState());
            m.more("statistics");
            save(m, "stream-info", popup().getContentView().getRootView());
            popup().dismiss();
            m.click(null, R.id.btnCamera);
            save(m, "cameras", popup().getContentView().getRootView());
            popup().dismiss();
            m.click(null, R.id.btnShare);
            save(m, "share-menu", popup().getContentView().getRootView());
            popup().dismiss();
            m.click(null, R.id.btnEnd);
            // The end button opens a dialog, which is saved from its own window's decor view.
            save(m, "end", dialog().getWindow().getDecorView());
            dialog().dismiss();
        } finally {
            Configure.isStreamInfo = false;
        }
    }
}
