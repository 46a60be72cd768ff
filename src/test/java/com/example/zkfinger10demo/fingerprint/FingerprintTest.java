/*
 * Drives the Fingerprint component end to end on a simulated USB sensor and checks the maps its
 * listener sends. Each callback map goes into a blocking queue that next() polls, so each action
 * is followed by reading its answers in order, while a capture releases a semaphore instead.
 * Enrolment, identification, deletion and clearing run after startBehindLicence, which connects
 * capture-only and then initialises the engine directly. tearDown destroys the component, clears
 * the static capture-only flag and frees the engine, so no state carries into the next test.
 */
package com.example.zkfinger10demo.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.example.zkfinger10demo.DBManager;
import com.example.zkfinger10demo.UsbHost;
import com.quanetia.android.biometric.module.fingerprintreader.ZKFingerService;
import com.quanetia.biometric.SlkIDCap;
import com.quanetia.zkfinger.ZKFingerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
    /**
     * Filled by the listener and drained by next(); an answer left unread would shift every later
     * assertion by one.
     */
    private final BlockingQueue<Map<String, Object>> results = new LinkedBlockingQueue<>();
    /**
     * Starts with no permits, and each catureOk adds one.
     */
    private final Semaphore captured = new Semaphore(0);
    private AppCompatActivity activity;
    private Fingerprint fingerprint;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fingerprint = new Fingerprint(activity);
        fingerprint.setFingerprintListener(new Fingerprint.FingerprintListener() {
            @Override
            public void callback(String operation, Map<String, Object> res) {
                results.add(res);
            }

            @Override
            public void catureOk() {
                captured.release();
            }

            @Override
            public void log(String msg) {
            }
        });
    }

    @After
    public void tearDown() {
        // Also resets the static capture-only flag, which a test may leave set, and frees the
        // engine that startBehindLicence initialised.
        fingerprint.onDestroy();
        ZKFingerConfig.setOnlyCapture(false);
        ZKFingerService.free();
    }

    private Map<String, Object> next() throws InterruptedException {
        // Waits up to 20 seconds; null means no callback came, which is reported as "no answer".
        Map<String, Object> res = results.poll(20, TimeUnit.SECONDS);
        assertNotNull("no answer", res);
        return res;
    }

    private String press(int finger, int press) throws InterruptedException {
        SlkIDCap.putImage(UsbHost.finger(finger, press));
        Map<String, Object> res = next();
        // Returns the msg entry when present and otherwise error; a map with neither key becomes
        // the text "null".
        return String.valueOf(res.containsKey("msg") ? res.get("msg") : res.get("error"));
    }

    /**
     * Clicks the positive button of the latest alert dialog, which delete and clear both raise,
     * then idles the main looper so the work the click posted runs.
     */
    private void answerDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Capture-only start, then the test itself starts the engine: past the licence check. */
    private void startBehindLicence() throws InterruptedException {
        // Capture-only lets the connect succeed without a licence. With the flag cleared
        // afterwards, init is called directly and must return 0.
        ZKFingerConfig.setOnlyCapture(true);
        UsbHost.attach(0x120, true);
        // Makes enrolments also go to the local database, which enrolIdentifyDeleteAndClear reads
        // back.
        fingerprint.saveLocalFlag = true;
        fingerprint.onBnStart();
        assertEquals("connect success!", next().get("msg"));
        ZKFingerConfig.setOnlyCapture(false);
        assertEquals(0, ZKFingerService.init());
    }

    /**
     * Three presses of one finger, with press indexes 0, 1 and 2; the messages count down the
     * presses still needed.
     */
    private void enrol(String id, int finger) throws InterruptedException {
        fingerprint.onBnRegister(id);
        assertEquals("Please press your finger 3 times.", next().get("msg"));
        assertEquals("You need to press the 2 times fingerprint", press(finger, 0));
        assertEquals("You need to press the 1 times fingerprint", press(finger, 1));
        assertEquals("enroll succ", press(finger, 2));
    }

    @Test
    public void connectWithEngineIsRefusedWithoutLicence() throws Exception {
        UsbHost.attach(0x120, true);
        fingerprint.onBnStart();
        Map<String, Object> res = next();
        assertEquals("connect failed!", res.get("error"));
        // The refusal carries code "0" next to the error text.
        assertEquals("0", res.get("code"));
        fingerprint.onBnStop();
        assertEquals("Device not connected!", next().get("msg"));
    }

    @Test
    public void captureOnlyConnectsCapturesAndDisconnects() throws Exception {
        ZKFingerConfig.setOnlyCapture(true);
        // Uses product id 0x124 here; the connect answer carries the sensor's width, height,
        // firmware version and serial.
        UsbHost.attach(0x124, true);
        fingerprint.onBnStart();
        Map<String, Object> res = next();
        assertEquals("connect success!", res.get("msg"));
        assertEquals(256, res.get("width"));
        assertEquals(360, res.get("height"));
        assertEquals("1.3", res.get("firmware version"));
        // The serial is the one UsbHost.attach builds into the device.
        assertEquals("FP0042", res.get("serial"));

        byte[] image = UsbHost.finger(1, 0);
        SlkIDCap.putImage(image);
        assertTrue(captured.tryAcquire(20, TimeUnit.SECONDS));
        Bitmap bitmap = fingerprint.getCapturedImage();
        assertEquals(360, bitmap.getHeight());
        // Pixel (100, 300) sits at index 300*256+100 of the row-major image, and its grey value
        // masked to 0..255 must equal the bitmap's red channel.
        assertEquals(image[300 * 256 + 100] & 0xFF, Color.red(bitmap.getPixel(100, 300)));

        fingerprint.onBnStop();
        assertEquals("Device closed!", next().get("msg"));
        // onDestroy still answers after onBnStop, with its own message.
        fingerprint.onDestroy();
        assertEquals("closed success", next().get("msg"));
    }

    @Test
    public void enrolIdentifyDeleteAndClear() throws Exception {
        startBehindLicence();
        // An id containing a single quote has to survive storage, identification and deletion.
        enrol("o'7", 7);
        enrol("8", 8);
        DBManager db = new DBManager();
        // Opens the same database file that the component writes under the activity's files
        // directory.
        db.opendb(activity.getFilesDir() + "/zkfinger10.db");
        assertEquals(2, db.getCount());

        fingerprint.onBnIdentify();
        assertEquals("waiting identify", next().get("msg"));
        // Press index 3 has fresh noise and matches none of the enrolled images, yet it must
        // identify as o'7.
        assertTrue(press(7, 3).startsWith("identify succ, userid:o'7, score:"));

        fingerprint.onBnDelete("o'7");
        answerDialog();
        assertEquals("Delete success !", next().get("msg"));
        assertEquals(1, ZKFingerService.count());
        // Only user 8 remains in the database after the delete.
        assertEquals("8", db.queryUserList().keySet().iterator().next());

        fingerprint.onBnClear();
        answerDialog();
        assertEquals("Clear success！", next().get("msg"));
        assertEquals(0, ZKFingerService.count());
        assertEquals(0, db.getCount());
    }

    @Test
    public void enrolAndIdentifyRejectWrongFingers() throws Exception {
        startBehindLicence();
        enrol("7", 7);
        // Registering an id that is already enrolled is refused before any press.
        fingerprint.onBnRegister("7");
        assertEquals("The user[7] had registered!", next().get("msg"));
        // next() here discards the prompt to press three times.
        fingerprint.onBnRegister("9");
        next();
        // A fresh press of finger 7 while enrolling 9 is recognised as 7's finger, and the
        // enrolment is cancelled.
        assertEquals("the finger already enroll by 7,cancel enroll", press(7, 4));
        fingerprint.onBnRegister("9");
        next();
        // First press of finger 9; a different finger on the second press breaks the enrolment.
        press(9, 0);
        assertTrue(press(10, 0).startsWith("please press the same finger 3 times for the enrollment"));
        // The next press is answered as an identification, and finger 11 is not found.
        assertEquals("identify fail, ret=0", press(11, 0));
        fingerprint.onBnDelete("9");
        // 9 was never enrolled, so the delete answers with an error and shows no dialog.
        assertEquals("The user no registered", next().get("error"));
    }

    @Test
    public void startStopAndUnplugErrors() throws Exception {
        // No device is attached yet, so start fails, and register and clear are refused.
        fingerprint.onBnStart();
        assertEquals("Device not found!", next().get("error"));
        fingerprint.onBnRegister("1");
        assertEquals("Please start capture first", next().get("msg"));
        fingerprint.onBnClear();
        assertEquals("not start", next().get("msg"));

        ZKFingerConfig.setOnlyCapture(true);
        // Permission is not granted, so the connect waits for the permission result.
        UsbDevice device = UsbHost.attach(0x120, false);
        fingerprint.onBnStart();
        // The user refuses the permission that onBnStart asked for.
        activity.sendBroadcast(new Intent("com.example.zkfinger10demo.USB_PERMISSION").setPackage(activity.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        // Idling the main looper delivers the broadcast to the component's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("connect failed!", next().get("error"));

        // Attaching the same device again, now granted, updates its permission in the shadow.
        UsbHost.attach(0x120, true);
        fingerprint.onBnStart();
        assertEquals("connect success!", next().get("msg"));
        // A second start while already connected is only reported.
        fingerprint.onBnStart();
        assertEquals("Device already connected!", next().get("msg"));
        // The detach broadcast for the connected device closes it.
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Device closed!", next().get("msg"));
    }
}
