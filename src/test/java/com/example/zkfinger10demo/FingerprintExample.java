/*
 * Walks the fingerprint component through one session on a simulated USB sensor. It attaches a
 * device with permission already granted, connects in capture-only mode, feeds one synthetic image
 * and prints its size once the capture callback fires, then stops. It then starts again with the
 * engine and prints the licence type next to the limit constant. A semaphore carries the
 * listener's capture callback over to the test thread.
 */
package com.example.zkfinger10demo;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.example.zkfinger10demo.fingerprint.Fingerprint;
import com.quanetia.android.biometric.module.fingerprintreader.ZKFingerService;
import com.quanetia.biometric.SlkIDCap;
import com.quanetia.zkfinger.ZKFingerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Plugs a fingerprint sensor in (with USB permission), connects in capture-only mode, captures
 * once, then tries the match engine, which refuses to start without a licence.
 * Run: mvn -q test -Dtest=FingerprintExample
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintExample {
    @Test
    public void run() throws Exception {
        // With granted true the connect needs no permission broadcast, unlike the refused case in
        // FingerprintTest.
        UsbHost.attach(0x120, true);
        Semaphore captured = new Semaphore(0);
        Fingerprint fingerprint = new Fingerprint(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        fingerprint.setFingerprintListener(new Fingerprint.FingerprintListener() {
            @Override
            public void callback(String operation, Map<String, Object> res) {
                System.out.println("callback: " + res);
            }

            @Override
            public void catureOk() {
                captured.release();
            }

            @Override
            public void log(String msg) {
            }
        });

        // Set before onBnStart so that this start connects for capture only.
        ZKFingerConfig.setOnlyCapture(true);
        fingerprint.onBnStart();
        // Queues finger 1's first press for the sensor to deliver.
        SlkIDCap.putImage(UsbHost.finger(1, 0));
        // If no capture arrives within 5 seconds the print is skipped and the run goes on to stop
        // the device.
        if (captured.tryAcquire(5, TimeUnit.SECONDS)) {
            Bitmap image = fingerprint.getCapturedImage();
            System.out.println("captured image: " + image.getWidth() + " x " + image.getHeight());
        }
        fingerprint.onBnStop();

        // The second start uses the engine, and its outcome arrives through the listener's
        // callback print.
        ZKFingerConfig.setOnlyCapture(false);
        fingerprint.onBnStart();
        System.out.println("engine licence type: " + ZKFingerService.getLicenseType() + " (LIC_TYPE_LIMIT = " + ZKFingerService.LIC_TYPE_LIMIT + ")");
        // onDestroy releases the component at the end of the run.
        fingerprint.onDestroy();
    }
}
