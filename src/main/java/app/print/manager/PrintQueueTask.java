/*
 * Timer task that takes at most one queued print command per tick, under the manager's queueLock,
 * and runs it through handleCommand. The Timer starts the next tick only after this one returns,
 * so a slow command holds back the rest.
 */
package app.print.manager;

import android.util.Log;

import app.print.data.PrintData;

import java.util.TimerTask;

public class PrintQueueTask extends TimerTask {
    public final PrintManager printer;

    public PrintQueueTask(final PrintManager printer) {
        this.printer = printer;
    }

    public void run() {
        if (this.printer.queue.size() < 1)
            return;
        synchronized (this.printer.queueLock) {
            if (this.printer.queue.peek() == null) {
                this.printer.queue.clear();
                return;
            }
            PrintData entry = this.printer.queue.poll();
            if (entry == null)
                return;
            String act = entry.action;
            Object obj = entry.obj;
            Log.e(PrintManager.logTag(), "action : " + act + ",obj : " + obj);
            this.printer.handleCommand(act, obj);
        }
    }
}
