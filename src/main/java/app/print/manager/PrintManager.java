/*
 * Runs printer commands one at a time: callers enqueue action-name and payload pairs, and a
 * PrintQueueTask polls the queue every 100 ms on the Timer thread and passes each entry to
 * handleCommand, which maps the action to an RskApi call. The constructor queues a power-on
 * command first, and its outcome reaches PrintController.printCallback through the handler as
 * PrintInited(0) or PrintInited(-1). The static printing flag shows whether a command is running,
 * except in continuous mode. close stops the timer, powers the printer down and discards the
 * queue.
 */
package app.print.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import app.print.controller.PrintController;
import app.print.data.PrintData;

import com.selvelix.printapi.ICallback;
import com.jallelin.api.RskApi;

import printer.PrinterCommands;

import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PrintManager {
    public Queue<PrintData> queue;

    /**
     * PrintQueueTask holds this lock while it takes and runs one entry.
     */
    public Object queueLock = new Object();

    public Timer timer;

    /**
     * Static, so every PrintManager shares it.
     */
    public static boolean printing;

    public TimerTask queueTask;

    public Context context;

    /**
     * Continuous mode waits longer after power-on and leaves printing untouched.
     */
    public boolean continuous;

    /**
     * Runs on the Looper of the thread that constructed the manager, so PrintInited is called
     * there, 50 ms after the power-on result.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (PrintController.printCallback != null) {
                        Log.e(PrintManager.logTag(), "action : doPrint--doPrint-4-");
                        PrintController.printCallback.PrintInited(0);
                    }
                    break;
                case 2:
                    ICallback callback = PrintController.printCallback;
                    if (callback != null)
                        callback.PrintInited(-1);
                    break;
            }
            return false;
        }
    });

    public PrintManager(Context context, boolean continuous) {
        this.continuous = continuous;
        this.context = context;
        this.queue = new ConcurrentLinkedQueue<>();   // callers enqueue while the timer thread polls
        this.timer = new Timer();
        this.queueTask = new PrintQueueTask(this);
        this.timer.schedule(this.queueTask, 0L, 100L);
        PrintManager.this.enqueue(new PrintData("PRINT_AC_ON_POWER", null));
    }

    public void enqueue(PrintData data) {
        try {
            // Past 100 pending entries the whole queue is dropped, this entry included: with 101
            // queued, the next call leaves the queue empty. A null entry makes offer throw, and
            // the catch swallows it.
            if (this.queue.size() > 100) {
                this.queue.clear();
            } else {
                this.queue.offer(data);
            }
        } catch (Exception e) {
        }
    }

    public boolean isPrinting() {
        return printing;
    }

    public void close() {
        PrintManager.printing = false;
        if (this.timer != null)
            this.timer.cancel();
        if (this.queueTask != null)
            this.queueTask.cancel();
        RskApi.printClose();
        Log.e("degub", "-debug--ZGClosePower--");
        // Devices 11 and 12, and mode 1, power down through PrinterCommands; all others use the
        // native call.
        if (RskApi.GetDevice() != 11 && RskApi.GetDevice() != 12 && RskApi.mode != 1) {
            Log.e("degub", "-debug--ZGClosePower-1-");
            RskApi.nativeZGClosePower();
        } else {
            Log.e("degub", "-debug--ZGClosePower-0-");
            PrinterCommands.getInstance().closePower();
        }
        // With the queue null, a later enqueue throws inside its own catch and the entry is lost.
        RskApi.modelCode = -1;
        if (this.queue != null) {
            this.queue.clear();
            this.queue = null;
        }
    }

    public final void handleCommand(String act, Object obj) {
        // Power-on never touches printing; any other command sets it for its duration unless
        // continuous.
        if (!act.equals("PRINT_AC_ON_POWER")) {
            if (!this.continuous)
                PrintManager.printing = true;
        }
        try {
            if (act.equals("PRINT_AC_ON_POWER")) {
                // Anything queued behind the power-on entry is discarded before the printer is
                // opened.
                this.queue.clear();
                RskApi.openPower2();
                // Waits 1500 ms in continuous mode and 700 ms otherwise between power and open;
                // this blocks the timer thread, so queued commands wait too.
                SystemClock.sleep(this.continuous ? 1500L : 700L);
                // Without a context the printer is not opened and no PrintInited callback is sent.
                if (this.context != null) {
                    if (RskApi.printOpen(this.context) == 0) {
                        this.handler.removeMessages(1);
                        this.handler.sendEmptyMessageDelayed(1, 50L);
                    } else {
                        this.handler.removeMessages(2);
                        this.handler.sendEmptyMessageDelayed(2, 50L);
                    }
                }
            } else if (act.equals("PRINT_AC_MSG")) {
                if (obj != null) {
                    Log.d("a.b.a.b.a.b", "--PrintChars--0-");
                    RskApi.printChars(obj.toString());
                    Log.d("a.b.a.b.a.b", "--PrintChars--1-");
                }
            } else if (act.equals("PRINT_AC_LAYOUT")) {
                if (obj != null) {
                    int layout = (Integer) obj;
                    // Maps 0, 1 and 2 to 72, 73 and 74; any other value falls back to 72.
                    switch (layout) {
                        case 0:
                            layout = 72;
                            break;
                        case 1:
                            layout = 73;
                            break;
                        case 2:
                            layout = 74;
                            break;
                        default:
                            layout = 72;
                            break;
                    }
                    RskApi.setLayout((byte) layout);
                }
            } else if (act.equals("PRINT_AC_QRC")) {
                if (obj != null)
                    RskApi.printQR((String) obj);
            } else if (act.equals("PRINT_AC_IMG")) {
                if (obj != null) {
                    Log.d("a.b.a.b.a.b", "--PrintBitmap--0-");
                    RskApi.printBitmap((Bitmap) obj);
                    Log.d("a.b.a.b.a.b", "--PrintBitmap--1-");
                }
            } else if (act.equals("PRINT_AC_OVER")) {
                // Ending a job resets the QR width to 80 and waits 500 ms before telling the
                // listener the print is over.
                RskApi.setQrWidth(80);
                SystemClock.sleep(500L);
                // RskApi.listener must be a PrintController.PrintOverListener; any other type
                // throws ClassCastException, which the catch below prints.
                if (RskApi.listener != null)
                    ((PrintController.PrintOverListener) RskApi.listener).onPrintOver();
            } else if (act.equals("PRINT_AC_BAR")) {
                if (obj != null)
                    RskApi.printBarCode((String) obj);
            } else if (act.equals("PRINT_AC_SET_DOT_LINE")) {
                if (obj != null)
                    RskApi.setDotLine(((Byte) obj).byteValue());
            } else if (act.equals("PRINT_AC_BLACK_SERCH")) {
                if (obj != null)
                    RskApi.printBlackSearch(((Byte) obj).byteValue());
            } else if (act.equals("PRINT_AC_BACK_LINES")) {
                if (obj != null)
                    RskApi.printBackLines(((Byte) obj).byteValue());
            } else if (act.equals("PRINT_AC_SET_GRAY")) {
                if (obj != null)
                    RskApi.setGray(((Byte) obj).byteValue());
            } else if (act.equals("PRINT_AC_SET_SPEED")) {
                if (obj != null)
                    RskApi.setSpeed((Byte) obj);
            } else if (act.equals("PRINT_AC_SET_QR_WIDTH")) {
                if (obj != null)
                    RskApi.setQrWidth(((Integer) obj).intValue());
            } else if (act.equals("PRINT_AC_SET_FONT_MAGNIFY")) {
                if (obj != null)
                    RskApi.setFontMagnify(((Byte) obj).byteValue());
            } else if (act.equals("PRINT_AC_SET_BOLD")) {
                if (obj != null)
                    RskApi.setBold(((Integer) obj).intValue());
            }
            if (!act.equals("PRINT_AC_ON_POWER")) {
                if (!this.continuous)
                    PrintManager.printing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String logTag() {
        return "a.b.a.b.a.b";
    }
}
