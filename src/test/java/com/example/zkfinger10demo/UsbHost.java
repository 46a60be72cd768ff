/*
 * Provides the test side of a fingerprint sensor. attach registers a USB device with Robolectric's
 * UsbManager shadow. finger renders deterministic greyscale images in which the blob layout
 * identifies the finger and the noise differs with each press.
 */
package com.example.zkfinger10demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/** The host's part: a fingerprint sensor on the USB bus, and fingers to lay on it. */
public class UsbHost {
    /**
     * pid becomes the device's product id, and granted sets whether the app already holds
     * permission for it.
     */
    public static UsbDevice attach(int pid, boolean granted) {
        // One interface with two bulk endpoints of 512-byte packets: 0x81 has the IN direction bit
        // set, and 0x01 is OUT.
        UsbInterface usbInterface = new UsbInterface(0, 0, null, 0xFF, 0, 0);
        usbInterface.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, 2, 512, 0), new UsbEndpoint(0x01, 2, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/007", 0x1b55, pid, 0, 0, 0, "ZK", "Live20R", "1.0",
                new UsbConfiguration[]{configuration}, "FP0042", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "FP0042";
                    }
                });
        // The shadow records the device together with its permission state, so calling attach
        // again with another granted value updates that permission.
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usbManager).addOrUpdateUsbDevice(device, granted);
        return device;
    }

    /** A 256 x 360 image of finger `id`: a few ridge blobs, plus noise that differs with each press. */
    public static byte[] finger(int id, int press) {
        // Seeded by id alone, so every press of one finger gets the same 8 blobs.
        Random shape = new Random(id);
        double[][] blobs = new double[8][];
        for (int i = 0; i < blobs.length; i++) {
            // Each blob holds a centre x in 0..255, a centre y in 0..359, a spread of 30..79 and a
            // signed amplitude of -80..79.
            blobs[i] = new double[]{shape.nextInt(256), shape.nextInt(360), 30 + shape.nextInt(50), shape.nextInt(160) - 80};
        }
        // The noise seed changes with the press, for example finger 7 press 2 gives 7002 and press
        // 3 gives 7003.
        Random noise = new Random(1000L * id + press);
        byte[] image = new byte[256 * 360];
        for (int y = 0; y < 360; y++) {
            for (int x = 0; x < 256; x++) {
                // Base grey 128 plus uniform noise of -10..10.
                double v = 128 + noise.nextInt(21) - 10;
                for (double[] b : blobs) {
                    double dx = x - b[0], dy = y - b[1];
                    // A Gaussian bump: the full amplitude at the blob's centre, and about 0.61 of
                    // it at one spread away, since exp(-0.5) is about 0.61.
                    v += b[3] * Math.exp(-(dx * dx + dy * dy) / (2 * b[2] * b[2]));
                }
                // Clamped to 0..255 before the cast, so values above 127 wrap to negative bytes
                // and readers mask them with & 0xFF. Pixels are stored row-major at index y*256+x.
                image[y * 256 + x] = (byte) Math.max(0, Math.min(255, v));
            }
        }
        return image;
    }
}
