package cn.com.solvitro.standardzgt_v3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.print.controller.PrintController;

import com.fenratia.srpaas.video.ui.activity.SRVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: ZgtApplication, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ZgtApplicationTest {

    @Test
    public void startProbesThePrinterAndTracksEveryScreenButTheMeetingScreen() {
        ZgtApplication app = (ZgtApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ZgtApplication.getInstance());
        assertNotNull(PrintController.deviceCallback);
        MainUiActivity home = Robolectric.buildActivity(MainUiActivity.class).setup().get();
        assertSame(home, app.topActivity);
        Robolectric.buildActivity(SRVideoActivity.class).setup().pause().stop().destroy();
        assertSame(home, app.topActivity);
    }
}
