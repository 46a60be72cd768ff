/*
 * Runnable whose run only calls RskApi.checkDevice.
 */
package app.print.controller;

import com.jallelin.api.RskApi;

public final class PrintCloseTask implements Runnable {
    @Override
    public void run() {
        RskApi.checkDevice();
    }
}
