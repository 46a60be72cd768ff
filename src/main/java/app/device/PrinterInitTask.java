/*
 * Opens the printer through the native API, then sets its speed to 25.
 */
package app.device;

import com.jallelin.api.RskApi;

public final class PrinterInitTask implements Runnable {

    @Override
    public void run() {
        RskApi.nativePrintOpen();
        RskApi.nativePrintSetSpeed((byte) 25);
    }
}
