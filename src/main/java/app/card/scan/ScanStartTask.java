/*
 * Powers the card reader off the calling thread, stores the result in initStatus and posts message
 * 2 so the listener hears it.
 */
package app.card.scan;

import com.jallelin.api.RskApi;

public class ScanStartTask implements Runnable {
    public final CardReader reader;

    public ScanStartTask(final CardReader reader) {
        this.reader = reader;
    }

    public void run() {
        this.reader.initStatus = RskApi.ICardOpenPower();
        this.reader.handler.removeMessages(2);
        this.reader.handler.sendEmptyMessageDelayed(2, 50L);
    }
}
