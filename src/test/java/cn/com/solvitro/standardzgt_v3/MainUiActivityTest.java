/*
 * Builds MainUiActivity under Robolectric and checks two things. The home window has no support
 * action bar and shows the app name exactly once. Each of the six tiles starts WebViewActivity for
 * a result, with the base URL plus its route, while the start-up permission request includes
 * location, camera and microphone.
 */
package cn.com.solvitro.standardzgt_v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainUiActivityTest {

    @Test
    public void theHomeScreenShowsOneTitleBar() {
        MainUiActivity activity = Robolectric.buildActivity(MainUiActivity.class).setup().visible().get();
        assertNull(activity.getSupportActionBar());
        List<String> texts = AppStart.shownTexts(activity.getWindow().getDecorView(), new ArrayList<>());
        // Counting exact matches among the shown texts means a second visible title, such as one
        // drawn by an action bar, would fail the test.
        assertEquals(1, Collections.frequency(texts, activity.getString(R.string.app_name)));
    }

    @Test
    public void tilesOpenTheWebScreenOnTheirRoutesAndPermissionsAreAsked() {
        MainUiActivity activity = Robolectric.buildActivity(MainUiActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // containsAll lets the request name further permissions besides these three.
        assertTrue(Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));

        String baseurl = activity.getString(R.string.baseurl);
        int[] tiles = {R.id.reportline, R.id.checkin, R.id.taskenable, R.id.finishtask, R.id.statistics, R.id.personage};
        String[] routes = {"report", "signcard", "wait", "historicaltaske", "statistics", "personage"};
        // tiles and routes are parallel arrays and the request code must equal the index, so the
        // third tile, taskenable, must open baseurl + "wait" with request code 2.
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            // Each call takes the next recorded start, so every iteration checks the activity its
            // own click started.
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(baseurl + routes[i], started.intent.getStringExtra("url"));
            assertEquals(i, started.requestCode);
        }
    }
}
