/*
 * Checks that Robolectric's application is the ZgtApplication singleton, that its start logs under
 * the tag sdk with isOldDev in the first line, and that topActivity follows MainUiActivity.
 */
package cn.com.solvitro.standardzgt_v3;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenratia.srpaas.video.ui.activity.SRVideoActivity;
import com.jallelin.api.Rsk;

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
        Rsk.await(() -> !ShadowLog.getLogsForTag("sdk").isEmpty()); // the printer probe answers
        assertTrue(ShadowLog.getLogsForTag("sdk").get(0).msg.contains("isOldDev"));
        MainUiActivity home = Robolectric.buildActivity(MainUiActivity.class).setup().get();
        assertSame(home, app.topActivity);
        // SRVideoActivity goes through its whole life, yet topActivity stays the home screen, so
        // that screen is never recorded as top.
        Robolectric.buildActivity(SRVideoActivity.class).setup().pause().stop().destroy();
        assertSame(home, app.topActivity);
    }
}
