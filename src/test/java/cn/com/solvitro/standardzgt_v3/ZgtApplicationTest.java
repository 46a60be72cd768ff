package cn.com.solvitro.standardzgt_v3;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenratia.srpaas.video.ui.activity.SRVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's start: ZgtApplication, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ZgtApplicationTest {

    @Test
    public void startProbesThePrinterAndTracksEveryScreenButTheMeetingScreen() throws Exception {
        ZgtApplication app = (ZgtApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ZgtApplication.getInstance());
        for (int i = 0; i < 1000 && ShadowLog.getLogsForTag("sdk").isEmpty(); i++) { // the printer probe answers
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowLog.getLogsForTag("sdk").get(0).msg.contains("isOldDev"));
        MainUiActivity home = Robolectric.buildActivity(MainUiActivity.class).setup().get();
        assertSame(home, app.topActivity);
        Robolectric.buildActivity(SRVideoActivity.class).setup().pause().stop().destroy();
        assertSame(home, app.topActivity);
    }
}
