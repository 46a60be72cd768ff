/*
 * Runs a meeting for tests under Robolectric. It starts a local conference REST server and records
 * each notification HuiJianSDKEvent sends as a "code msg" string. Robolectric only records started
 * services and activities, so drive() builds and runs them itself. await polls a condition while
 * sleeping, idling the main looper and driving components, so the meeting's threads and the main
 * thread make progress together. close unregisters the observer, destroys the screen and service
 * and stops the server, which suits try-with-resources.
 */
package com.fenratia.srpaas.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.fenratia.srpaas.video.passsdk.manages.HuiJianSDKEvent;
import com.fenratia.srpaas.video.server.ConfServer;
import com.fenratia.srpaas.video.third.HuiJianSdk;
import com.fenratia.srpaas.video.ui.activity.SRVideoActivity;

import org.fenratia.srpaas.standin.ConfRestServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a meeting under Robolectric: the conference server stand-in on 127.0.0.1, the
 * states HuiJianSDKEvent's observers get, and the services and activities the module starts,
 * handed to Robolectric as Android would run them.
 */
public class MeetingHost implements Observer, AutoCloseable {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written from update, possibly on another thread, so the helpers here lock the list itself
     * before reading or writing it.
     */
    public final List<String> states = new ArrayList<>();
    public final ConfRestServer server;
    /**
     * Null until drive sees ConfServer's first start, and null again after it is stopped.
     */
    public ServiceController<ConfServer> service;
    /**
     * Replaced when a new SRVideoActivity starts while the previous one is finishing or absent.
     */
    public ActivityController<SRVideoActivity> screen;

    public MeetingHost() throws IOException {
        // Started here so that server.url() can be handed to the SDK calls.
        server = new ConfRestServer("v3", "tk", null).start();
        HuiJianSDKEvent.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each notification is expected to be a NotifyCmd; any other argument throws
        // ClassCastException.
        HuiJianSDKEvent.NotifyCmd cmd = (HuiJianSDKEvent.NotifyCmd) arg;
        synchronized (states) {
            states.add(cmd.code + " " + cmd.msg);
        }
    }

    public boolean hasState(int code) {
        synchronized (states) {
            // Matches the code followed by a space, so hasState(1002) looks for the prefix "1002
            // ", which a "10020 ..." entry lacks.
            return states.stream().anyMatch(s -> s.startsWith(code + " "));
        }
    }

    /** The device's cameras: 0 at the back, 1 at the front (the module's default). */
    public void addCameras() {
        for (int i = 0; i < 2; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Facing values 0 and 1 are Camera.CameraInfo's back and front constants.
            info.facing = i;
            ShadowCamera.addCameraInfo(i, info);
        }
    }

    public void start(String confId, String pwd, boolean video) throws InterruptedException {
        HuiJianSdk.getInstance().startMeeting(app, "app", "sk", server.url(), "u1", "tk", "Ann", confId, pwd, video);
        // Waits for state 10020, then gives a few rounds more for the work posted after it.
        await(() -> hasState(10020));
        settle();
    }

    public void join(String confId, String pwd) throws InterruptedException {
        HuiJianSdk.getInstance().joinMeeting(app, "app", "sk", server.url(), "u1", "tk", "Ann", confId, pwd);
        // && binds tighter than ||, so this is done when the screen opened and is already
        // finishing, or when 10020 arrived.
        await(() -> activity() != null && activity().isFinishing() || hasState(10020));
        settle();
    }

    /** Clicks a view of the foot bar or of the latest dialog. */
    public void click(android.view.View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        settle();
    }

    public String headText() {
        // Reads the tvLoading text of the current screen; it throws if no screen has started.
        return ((android.widget.TextView) activity().findViewById(R.id.tvLoading)).getText().toString();
    }

    public SRVideoActivity activity() {
        return screen == null ? null : screen.get();
    }

    /** Runs the main looper and the started components until done (at most 20 s). */
    public boolean await(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds, each sleeping at least 20 ms, give about 20 seconds.
        return await(done, 1000);
    }

    /** A few rounds more, for the work the last step posted. */
    public void settle() throws InterruptedException {
        // A condition that is never true runs all 10 rounds, about 200 ms.
        await(() -> false, 10);
    }

    private boolean await(BooleanSupplier done, int rounds) throws InterruptedException {
        // done is checked before each round, so a condition already met returns at once without
        // idling anything.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            drive();
        }
        // The last check is the result, and false means the wait timed out.
        return done.getAsBoolean();
    }

    private void drive() {
        ShadowApplication shadow = shadowOf(app);
        // Each recorded start of ConfServer is delivered as a start command; the service is
        // created only on the first start.
        for (Intent s; (s = shadow.getNextStartedService()) != null; ) {
            if (ConfServer.class.getName().equals(s.getComponent().getClassName())) {
                if (service == null) service = Robolectric.buildService(ConfServer.class, s).create();
                service.withIntent(s).startCommand(0, 1);
            }
        }
        // A stop of ConfServer destroys it and clears the field, so the next start creates it
        // afresh.
        for (Intent s; (s = shadow.getNextStoppedService()) != null; ) {
            if (service != null && ConfServer.class.getName().equals(s.getComponent().getClassName())) {
                service.destroy();
                service = null;
            }
        }
        // Other activities are skipped. A new SRVideoActivity is built and shown unless an open,
        // unfinished one exists, and that one gets onNewIntent instead.
        for (Intent a; (a = shadow.getNextStartedActivity()) != null; ) {
            if (!SRVideoActivity.class.getName().equals(a.getComponent().getClassName())) continue;
            if (screen == null || screen.get().isFinishing()) {
                screen = Robolectric.buildActivity(SRVideoActivity.class, a).setup().visible();
            } else {
                screen.newIntent(a);
            }
        }
    }

    @Override
    public void close() {
        HuiJianSDKEvent.getInstance().deleteObserver(this);
        // Takes the screen through pause, stop and destroy unless it is already destroyed.
        if (screen != null && !screen.get().isDestroyed()) screen.pause().stop().destroy();
        if (service != null) service.destroy();
        // The server closes last, after the components that talk to it.
        server.close();
    }
}
