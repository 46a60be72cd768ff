/*
 * Opens WebViewActivity with a url extra and checks the page load, the toolbar, the progress bar
 * and the file chooser. choose hands the web chrome client's onShowFileChooser a callback that
 * stores its answer in received and sets answered. In the chooser's dialog, item 0 takes a photo
 * and item 1 picks from the album.
 */
package cn.com.solvitro.standardzgt_v3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Set only by the chooser callback; received is not reset between choices, so answered tells
     * whether the callback ran.
     */
    private Uri[] received;
    private boolean answered;

    private WebViewActivity open() {
        Intent it = new Intent().putExtra("url", "http://127.0.0.1:8080/cgp/#/report");
        return Robolectric.buildActivity(WebViewActivity.class, it).setup().get();
    }

    private void choose(WebViewActivity activity) {
        answered = false;
        WebView webView = activity.findViewById(R.id.webview);
        ValueCallback<Uri[]> callback = value -> { received = value; answered = true; };
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
    }

    @Test
    public void loadsTheGivenAddressAndShowsProgress() {
        WebViewActivity activity = open();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://127.0.0.1:8080/cgp/#/report", shadow.getLastLoadedUrl());
        assertNull(activity.getSupportActionBar());
        assertEquals(true, activity.findViewById(R.id.toolbar).isShown());
        ProgressBar bar = activity.findViewById(R.id.progress);
        assertEquals(true, bar.isShown());
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
    }

    @Test
    public void albumPickReachesThePageAndALaterCancelAnswersNull() {
        WebViewActivity activity = open();
        choose(activity);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A RESULT_OK answer whose data is the picked Uri must reach the page as a one-element
        // array.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received);

        choose(activity);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Cancelling a dialog runs its cancel listener through a main-looper message, so the
        // looper is idled before answered is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, answered);
        // answered is true and received is null, so a cancelled chooser answers the page with null
        // rather than leaving it waiting.
        assertNull(received);
    }

    @Test
    public void cameraPhotoReachesThePage() throws Exception {
        // Clears FileProvider's cached roots so the camera output Uri is built for this test's
        // folders.
        ToolsTest.forgetFileProviderRoots();
        WebViewActivity activity = open();
        choose(activity);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The result carries no data intent; the page must still get the Uri the camera was told
        // to write to.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, received);
    }
}
