/*
 * Runs a background loop that reads scanner data through RskApi and hands each decoded result to a
 * listener on the Handler's thread. The reader thread starts paused; resumeReading lets it poll,
 * collect a burst of bytes until a read returns nothing, decode them and post a what=1 message to
 * resultHandler. The handler reaches the listener through target, which it casts to ScanBarHolder.
 * stopScan, and autoStop after each result, pause the loop and stop the scanner.
 */
package app.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.scan.model.ScanBarHolder;

import com.selvelix.scanbarapi.IScanBarListener;
import com.jallelin.api.RskApi;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ScanBarManager {
    public static ScanBarManager instance = new ScanBarManager();
    public ScanCallback callback;
    public ScanReaderThread readerThread;
    public ScanBarTarget target;
    public int encodingType = 0; // 0 decodes as UTF-8, anything else as GB2312
    public boolean autoStop = false;
    public boolean powerOn;

    /**
     * Pausing first stops the loop from starting a new read, though a burst already being
     * collected still finishes. The native stop result is returned unchanged.
     */
    public int stopScan() {
        readerThread.pause();

        return RskApi.ScannerStop();
    }

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that builds the
     * manager. Because instance is built during class initialisation, that thread must have a
     * Looper, and results are delivered on it.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The target is read when the message is handled, not when it was posted.
                    ScanBarTarget target = ScanBarManager.this.target;
                    String result = (String) msg.obj;
                    IScanBarListener listener = ((ScanBarHolder)target).state.listener;
                    if (listener != null) {
                        listener.doScanResult(result);
                    }
                    break;
                }

                case 2: {
                    Bundle data = (Bundle) msg.obj;
                    ScanCallback callback = ScanBarManager.this.callback;
                    data.getByteArray("scanData");
                    // ScanCallback declares no method to hand the data to
                    throw null;
                }
            }
            super.handleMessage(msg);
        }
    };

    public class ScanReaderThread extends Thread {
        public boolean stopped;
        public boolean paused;

        /**
         * The thread starts paused, so after start() it blocks in waitWhilePaused until
         * resumeReading is called.
         */
        public ScanReaderThread() {
            stopped = false;
            paused = true;
        }

        /**
         * notify wakes a wait in waitWhilePaused and interrupt breaks a sleep. The loop then sees
         * stopped and ends, whether it was waiting, sleeping or polling.
         */
        public synchronized void terminate() {
            try {
                stopped = true;
                paused = false;
                notify();
                interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            try {
                byte[] bytes = new byte[1000];
                byte[] readBuffer = new byte[1000];
                String data = "";
                while (!stopped && !isInterrupted()) {
                    if (!paused){
                        int len = RskApi.ScannerRead(bytes, 1000);
                        if (len > 0){
                            // A read of a single byte below 0x14 is dropped. Java bytes are
                            // signed, so a lone byte of 0x80 or above is negative and is dropped
                            // too.
                            if (len != 1 || bytes[0] >= 0x14) {
                                // keep reading until the scanner has nothing more to send
                                int i = 0;
                                do {
                                    // The clamp guards against a reported length larger than the
                                    // buffer. readBuffer doubles when full: with i = 900 and len =
                                    // 300 it grows to 2000. It keeps that size for later scans
                                    // while i restarts at 0.
                                    len = Math.min(len, bytes.length);
                                    if (len > readBuffer.length - i) {
                                        readBuffer = Arrays.copyOf(readBuffer, Math.max(readBuffer.length * 2, i + len));
                                    }
                                    System.arraycopy(bytes, 0, readBuffer, i, len);
                                    i += len;
                                    Thread.sleep(200);
                                    len = RskApi.ScannerRead(bytes, 1000);
                                } while (len > 0);

                                // on failure the previous result is kept
                                if (encodingType == 0)
                                    try {
                                        data = new String(readBuffer, 0, i, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                    }
                                else
                                    try {
                                        data = new String(readBuffer, 0, i, "GB2312");
                                    } catch (UnsupportedEncodingException e) {
                                    }

                                if (target != null) {
                                    final Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = data;
                                    resultHandler.sendMessage(msg);
                                }

                                // Pausing here sends the next pass into waitWhilePaused until
                                // resumeReading is called again.
                                if (autoStop){
                                    readerThread.pause();
                                    RskApi.ScannerStop();
                                }
                            }
                        }
                        else Thread.sleep(10);

                    } else waitWhilePaused();
                }
            } catch (InterruptedException e) {
                System.out.println("Exiting by Exception");
            }
        }

        /**
         * The flag is only checked at the next pass of the loop, so a read already under way is
         * not cut short.
         */
        public synchronized void pause() {
            paused = true;
        }

        public synchronized void resumeReading() {
            paused = false;
            notify();
        }

        public final void waitWhilePaused() {
            try {
                synchronized (this) {
                    while (paused) wait(); // resumeReading may come before the wait
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface ScanCallback {
    }

    public interface ScanBarTarget {
    }
}
