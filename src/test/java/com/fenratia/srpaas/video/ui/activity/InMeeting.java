/*
 * Starts a meeting on SRVideoActivity under Robolectric and offers helpers that drive it the way a
 * user or the engine would. The constructor grants camera and audio permissions and overlay
 * drawing, and registers the system screen-capture activity and two cameras. It then launches the
 * screen with join extras and waits until MeetVideoModelImpl reports state 1 and a local term id.
 * Every interaction helper ends by running the main looper through idle() or await(), so the
 * caller can assert straight afterwards. started() builds and remembers the activities the screen
 * starts, and close() destroys them before it ends the meeting and the screen.
 */
package com.fenratia.srpaas.video.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.srpaas.video.R;

import com.fenratia.srpaas.video.event.SDKBackEvent;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.MeetVideoModelImpl;

import org.fenratia.srpaas.entry.TermInfo;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A meeting started on the meeting screen against the engine stand-in, with a remote member. */
public class InMeeting implements AutoCloseable {
    /**
     * A process-wide singleton, so tests read the same instance that the activity updates.
     */
    public final MeetVideoModelImpl model = MeetVideoModelImpl.getInstance();
    public final ActivityController<SRVideoActivity> screen;
    public final SRVideoActivity act;
    /**
     * Controllers built by started(); close() destroys them first.
     */
    private final List<ActivityController<?>> others = new ArrayList<>();

    public InMeeting(String confId) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // The device's system UI asks for screen capture.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.android.systemui", "com.android.systemui.media.MediaProjectionPermissionActivity"));
        // Cameras 0 and 1 get facing 0 and 1, the platform's back and front values, so the camera
        // popup can list two.
        for (int i = 0; i < 2; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = i;
            ShadowCamera.addCameraInfo(i, info);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SRVideoActivity.class)
                .putExtra("join_type", 3).putExtra("nickName", "Ann").putExtra("confid", confId).putExtra("token", "tk");
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so its views can be clicked and measured.
        screen = Robolectric.buildActivity(SRVideoActivity.class, start).setup().visible();
        act = screen.get();
        await(() -> model.getMeetingState() == 1 && model.getCurrentTermId() != 0);
    }

    /** Runs the main looper until done (at most 5 s). */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // Each round advances looper time by 20 ms and also sleeps 20 ms of real time so worker
        // threads can post their results; the loop ends at the first round where done holds, or
        // after 1000 rounds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A final idle runs whatever is already due, and done is read again, so false means the
        // condition never held.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    public void idle() throws InterruptedException {
        // A fixed five rounds, about 100 ms of looper and real time, for work that has no
        // condition to wait on.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the given window (the screen when null) and lets the events run. */
    public void click(View root, int id) throws InterruptedException {
        (root == null ? act.getWindow().getDecorView() : root).findViewById(id).performClick();
        idle();
    }

    /** A remote terminal joins, as the engine reports it. */
    public MemberInfo remote(int termId, String name) throws InterruptedException {
        TermInfo t = new TermInfo();
        t.setTermid(termId);
        // The suid equals the term id; usertype 1 and an open camera are set before the join is
        // raised.
        t.setSuid(termId);
        t.setTername(name);
        t.setOnline(true);
        t.setUsertype(1);
        t.setIscamera_on(true);
        SDKBackEvent.getInstance().onNewTermJoinCallBack(t);
        // Returns the model's own entry, which control() later matches by identity.
        await(() -> model.getMemberInfo(termId) != null);
        return model.getMemberInfo(termId);
    }

    /** Opens the participant list, then the control dialog of a member, and picks one control. */
    public void control(MemberInfo who, String item) throws InterruptedException {
        click(null, R.id.btnParticipant);
        ListView list = popup().getContentView().findViewById(R.id.participant_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Matching is by identity, so who must be the object the model holds; the click goes
            // to a freshly built row view for that position.
            if (list.getItemAtPosition(i) == who) list.getAdapter().getView(i, null, list).findViewById(R.id.participant_item).performClick();
        }
        ListView controls = dialog().findViewById(R.id.partivipant_control_list);
        for (int i = 0; i < controls.getCount(); i++) {
            if (item.equals(controls.getItemAtPosition(i))) controls.getAdapter().getView(i, null, controls).findViewById(R.id.control_item_layout).performClick();
        }
        idle();
    }

    /** Picks one entry of the More menu. */
    public void more(String key) throws InterruptedException {
        click(null, R.id.btnMore);
        ListView list = popup().getContentView().findViewById(R.id.partivipant_control_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
        idle();
    }

    /** The activity the meeting screen started last, created and shown. */
    public <T extends Activity> T started(Class<T> type) throws InterruptedException {
        // getNextStartedActivity consumes the intent, so each started activity is taken only once.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not launch started activities by itself, so the captured intent is
        // built into an activity here.
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        others.add(c);
        idle();
        return c.get();
    }

    /** The text the latest toast dialog shows. */
    public static String toast() {
        return ((TextView) dialog().findViewById(R.id.tv)).getText().toString();
    }

    public MemberInfo me() {
        return model.getMemberInfo(model.getCurrentTermId());
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Override
    public void close() throws InterruptedException {
        for (ActivityController<?> c : others) c.pause().stop().destroy();
        // Only a meeting still in state 1 is ended, and the wait lets the activity react and
        // finish.
        if (model.getMeetingState() == 1) {
            model.endMeeting(true, "");
            await(() -> act.isFinishing());
        }
        // Skips a screen that ending the meeting already destroyed.
        if (!act.isDestroyed()) screen.pause().stop().destroy();
        idle();
    }
}
