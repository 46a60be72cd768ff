/*
 * Drives two settings screens. IpSetActivity turns its address and port fields into the web app
 * URL it opens. ServerSettingActivity loads its six fields from ServerSetting and saves them back
 * only when every one still has text after trimming.
 */
package cn.com.solvitro.standardzgt_v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.com.solvitro.standardzgt_v3.shareparams.ServerSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Order matters: the loop fills the first five with v0 to v4, so serverip gets v0 and
     * serverapiport, the fourth, gets v3.
     */
    private static final int[] FIELDS = {R.id.serverip, R.id.serverport, R.id.serverapiip, R.id.serverapiport, R.id.mediaip, R.id.mediaport};

    @Test
    public void ipSettingShowsTheBaseAddressAndOpensTheWebApp() {
        IpSetActivity activity = Robolectric.buildActivity(IpSetActivity.class).setup().get();
        assertEquals("127.0.0.1", ((EditText) activity.findViewById(R.id.ipedt)).getText().toString());
        assertEquals("8080", ((EditText) activity.findViewById(R.id.portedt)).getText().toString());
        ((EditText) activity.findViewById(R.id.portedt)).setText("9000");
        activity.findViewById(R.id.setting).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9000/cgp/#/", started.getStringExtra("url"));
    }

    @Test
    public void serverSettingsSaveOnlyWhenAllSixAreFilled() {
        ServerSetting stored = new ServerSetting(RuntimeEnvironment.getApplication());
        // Stored before the activity is built, so the field must show it as soon as the screen is
        // created.
        stored.setMediaport("5000");
        ServerSettingActivity activity = Robolectric.buildActivity(ServerSettingActivity.class).setup().get();
        assertEquals("5000", ((EditText) activity.findViewById(R.id.mediaport)).getText().toString());

        for (int i = 0; i < FIELDS.length - 1; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText("v" + i);
        }
        ((EditText) activity.findViewById(R.id.mediaport)).setText(" ");
        activity.findViewById(R.id.sendtv).performClick();
        assertEquals("服务器信息请填写完整", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", stored.getServerip());

        ((EditText) activity.findViewById(R.id.mediaport)).setText(" 6000 ");
        // Surrounding spaces are trimmed before saving, so " 6000 " is stored as "6000" and the
        // screen finishes.
        activity.findViewById(R.id.sendtv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("v0", stored.getServerip());
        assertEquals("v3", stored.getServerapiport());
        assertEquals("6000", stored.getMediaport());
    }
}
