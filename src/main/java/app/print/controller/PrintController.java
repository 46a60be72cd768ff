/*
 * Hands the printer between instances through two broadcasts, then creates a PrintManager. The
 * constructor registers a receiver, broadcasts close_other_print and schedules initDriver 300 ms
 * later on timeoutHandler. An instance that receives that request closes its driver, drops the
 * shared print callback, unregisters and replies with close_other_rev; the reply makes the
 * requester initialise at once. The static printing flag and the callbacks are shared by all
 * instances.
 */
package app.print.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.print.contract.PrintContract;
import app.print.manager.PrintManager;

import com.selvelix.printapi.CheckDevcieCallback;
import com.selvelix.printapi.ICallback;
import com.jallelin.api.RskApi;

public class PrintController implements PrintContract {
    public static boolean printing;
    public static ICallback printCallback;
    public static CheckDevcieCallback deviceCallback;

    /**
     * This Handler is built during class initialisation with no Looper argument, so it runs on
     * that thread's Looper. printing changes only while a deviceCallback is set, becoming true
     * when arg1 is 1.
     */
    public static Handler callbackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (deviceCallback != null) {
                printing = message.arg1 == 1;
                deviceCallback.DevcieCallback(printing);
            }
            return false;
        }
    });
    public BroadcastReceiver receiver;
    // set while our own broadcast is on its way, so that the receiver skips it
    public boolean broadcastPending;
    public Context context;
    public PrintManager driver;

    /**
     * The receiver is registered before the broadcast goes out, so a reply cannot arrive unheard.
     * With no other instance, initDriver runs after 300 ms; a reply after 50 ms runs it at once
     * and removes the delayed message. The static printCallback is replaced for all instances.
     */
    public PrintController(Context context, ICallback callback) {
        this.context = context;
        printCallback = callback;
        setReceiverEnabled(true);
        // ask any other instance to release the printer before the driver is created
        sendAction("sdk_action.close_other_print");
        timeoutHandler.removeMessages(0x1101);
        timeoutHandler.sendEmptyMessageDelayed(0x1101, 300);
    }

    public static String getLogTag() {
        return "a.b.a.b.c.a";
    }

    public String getSdkVersion() {
        return RskApi.getVersion();
    }

    /**
     * The flag is set before sending so it is already in place when the receiver runs.
     */
    public final void sendAction(String s) {
        broadcastPending = true;
        Intent intent = new Intent();
        intent.setAction(s);
        context.sendBroadcast(intent);
    }

    public final void setReceiverEnabled(boolean flag) {
        if (flag) {
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("sdk_action.close_other_print");
            intentfilter.addAction("sdk_action.close_other_rev");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String s = intent.getAction();
                    Log.d(PrintController.getLogTag(), "close_other >> " + s);
                    // The first delivery after each sendAction is dropped as this instance's own
                    // echo, whatever its action.
                    if (broadcastPending) {
                        broadcastPending = false;
                        return;
                    }
                    Log.d("a.b.a.b.c.a", "close_other >> ");
                    if ("sdk_action.close_other_print".compareTo(s) == 0) {
                        // another instance wants the printer: release it and answer
                        Log.d("a.b.a.b.c.a", "close_other close_other_print >> ");
                        if (driver != null) {
                            driver.close();
                        }

                        if (PrintController.printCallback != null) {
                            PrintController.printCallback = null;
                        }

                        // Unregistering before replying means this instance hears neither its own
                        // reply nor later requests.
                        PrintController.this.setReceiverEnabled(false);
                        sendAction("sdk_action.close_other_rev");
                    } else if ("sdk_action.close_other_rev".compareTo(s) == 0) {
                        // the other instance has released the printer: initialise now
                        Log.d("a.b.a.b.c.a", "close_other close_other_rev >> ");
                        // Removing the pending 300 ms message keeps initDriver from running a
                        // second time.
                        timeoutHandler.removeMessages(0x1101);
                        timeoutHandler.sendEmptyMessage(0x1101);
                    }
                }
            };

            context.registerReceiver(receiver, intentfilter);
        } else if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0x1101) {
                initDriver();
            }
            return false;
        }
    });

    public final void initDriver() {
        // RskApi.listener is static, so the latest initDriver call wins. The listener reads
        // printCallback only when a print ends, so it sees later changes, including null after a
        // release.
        RskApi.listener = new PrintOverListener() {
            public void onPrintOver() {
                Log.d("sdk", "---printOver---");
                if (printCallback != null) {
                    printCallback.PrintOver();
                }
            }
        };
        driver = new PrintManager(context, printing);
    }

    public interface PrintOverListener extends RskApi.Listener {
        void onPrintOver();
    }
}
