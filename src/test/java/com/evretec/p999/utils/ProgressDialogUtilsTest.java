/*
 * Tests ProgressDialogUtils' countdown dialog, which shows the message with the remaining count in
 * brackets and runs its countdown on myThread, posting updates to the main looper through the
 * given Handler.
 */
package com.evretec.p999.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogUtilsTest {

    @Test
    public void countdown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogUtils utils = new ProgressDialogUtils();
        // A count of 1 ends the countdown quickly; the dialog first shows Reading(1).
        utils.showDialog(activity, "Reading", 1, new Handler(Looper.getMainLooper()));
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(pd.isShowing());
        assertEquals("Reading(1)", shadowOf(pd).getMessage().toString());
        // Waits for the countdown thread for up to 5 seconds.
        utils.myThread.join(5000);
        // Runs the updates the thread posted to the main looper; only then does the dialog show
        // Reading(0) and close.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reading(0)", shadowOf(pd).getMessage().toString());
        assertFalse(utils.isShowProgressDialog());
        assertFalse(pd.isShowing());
        // Calling dismiss on a dialog that has already closed leaves it closed.
        utils.dismiss();
        assertFalse(pd.isShowing());
    }

    @Test
    public void dismissEndsTheCountdown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogUtils utils = new ProgressDialogUtils();
        utils.showDialog(activity, "Reading", 5, new Handler(Looper.getMainLooper()));
        // The thread is held before dismiss, so the test can wait on the same countdown it
        // started.
        Thread countdown = utils.myThread;
        // Dismissing mid-countdown ends the thread, and the join bounds the wait to 5 seconds.
        utils.dismiss();
        countdown.join(5000);
        assertFalse(utils.isShowProgressDialog());
    }
}
