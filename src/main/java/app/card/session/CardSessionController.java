/*
 * Owns one CardReader session and hands the shared hardware over to another component through two
 * broadcast actions. startReader builds a fresh reader and powers it on a background thread;
 * closeReader powers it down and unregisters the receiver. On the print action the receiver closes
 * the reader and answers with the rev action; on the rev action it restarts the reader through the
 * handler. The stopping flag marks a broadcast this instance sent, so its own receiver skips it
 * once.
 */
package app.card.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.card.contract.SessionContract;
import app.card.scan.CardReader;
import app.card.scan.ScanStartTask;

import com.selvelix.iccardapi.IcSacnListener;
import com.jallelin.api.RskApi;

public class CardSessionController implements SessionContract {
    public CardReader reader;

    public Context context;

    public boolean withPhoto;

    public boolean stopping;

    public BroadcastReceiver receiver;

    /**
     * Message 4097 restarts the reader on the Looper of the thread that constructed this
     * controller.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == 4097)
                CardSessionController.startReaderDeferred(CardSessionController.this);
            return false;
        }
    });

    public IcSacnListener listener;

    public final void broadcastAction(String action) {
        // Set before sending so that this instance's receiver, if still registered, takes the echo
        // as its own and only clears the flag.
        this.stopping = true;
        Intent intent = new Intent();
        intent.setAction(action);
        this.context.sendBroadcast(intent);
    }

    public final void closeReader() {
        if (this.reader != null) {
            // Setting -1 first makes any tick that runs during shutdown skip the read before the
            // timers are gone.
            this.reader.initStatus = -1;
            this.reader.stop();
            RskApi.ICardClosePower();
        }
        registerCloseReceiver(false);
    }

    public final void registerCloseReceiver(boolean on) {
        if (on) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("sdk_action.close_other_print");
            filter.addAction("sdk_action.close_other_rev");
            this.receiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    String ikey = intent.getAction();
                    Log.d(CardSessionController.logTag(), "close_other >> " + ikey);
                    if (CardSessionController.this.stopping) {
                        CardSessionController.setStopping(CardSessionController.this, false);
                        return;
                    }
                    Log.d("a.b.a.a.b.a", "close_other >> ");
                    if ("sdk_action.close_other_print".compareTo(ikey) == 0) {
                        Log.d("a.b.a.a.b.a", "close_other close_other_print >> ");
                        // closeReader unregisters this receiver before the rev broadcast goes out,
                        // so that broadcast does not come back here; stopping is then cleared
                        // explicitly.
                        CardSessionController.this.closeReader();
                        CardSessionController.this.broadcastAction("sdk_action.close_other_rev");
                        CardSessionController.setStopping(CardSessionController.this, false);
                    } else if ("sdk_action.close_other_rev".compareTo(ikey) == 0) {
                        Log.d("a.b.a.a.b.a", "close_other close_other_rev >> ");
                        // Removing first keeps at most one restart pending when rev arrives
                        // repeatedly.
                        CardSessionController.this.handler.removeMessages(4097);
                        CardSessionController.this.handler.sendEmptyMessage(4097);
                    }
                }
            };
            this.context.registerReceiver(this.receiver, filter);
        } else if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    public final void startReader() {
        // A new reader for each start, so no flags or timers carry over from the last session.
        this.reader = new CardReader();
        this.reader.withPhoto = this.withPhoto;
        this.reader.initStatus = -1;
        this.reader.listener = this.listener;
        new Thread(new ScanStartTask(this.reader)).start();
    }

    public static String logTag() {
        return "a.b.a.a.b.a";
    }

    public static void startReaderDeferred(CardSessionController cardSessionController) {
        cardSessionController.startReader();
    }

    public static boolean setStopping(CardSessionController cardSessionController, boolean stopping) {
        cardSessionController.stopping = stopping;
        return stopping;
    }
}
