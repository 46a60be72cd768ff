/*
 * Asks the user to accept or refuse a share request, and treats it as refused after a countdown.
 * init inflates a two-button layout, sizes the window from the screen shape and starts a
 * one-second Timer. Each tick lowers mTime on the timer thread and posts it to mHandler on the
 * thread that built the dialog. A zero tick or either button reports to ClickListenerInterface and
 * stops the timer. Dismissal reports onDismiss, stops the timer and drops the handler, so later
 * ticks are ignored.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.rom.RomUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ResponseShareDialog extends Dialog {
    private static final int DISMISS_DIALOG = 100;
    private static final SRLog log = new SRLog(ResponseShareDialog.class.getName(), Configure.LOG_LEVE);
    private String msg;
    private Context mContext;
    private ClickListenerInterface clickListener;

    private TimerTask timerTask;
    private Timer mTimer;
    /**
     * Seconds left in the countdown; cancelTimer resets it to 10 so a new countdown starts full.
     */
    private int mTime = 10;

    public ResponseShareDialog(Context context, int theme, String msg) {
        super(context, theme);
        this.mContext = context.getApplicationContext();
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sr_simple_double_dialog, null);
        setContentView(view);
        TextView show_txt = (TextView) view.findViewById(R.id.show_txt);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_cancel.setOnClickListener(new clickListener());
        btn_sure.setOnClickListener(new clickListener());


        show_txt.setText(msg);
        int screenW = ParamUtil.getScreenWidth(mContext);
        int screenH = ParamUtil.getScreenHeight(mContext);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Landscape takes a third of the width and half the height, so 1920x1080 gives 640x540;
        // portrait 1080x1920 gives 980 wide and 1920/3-50 = 590 high.
        if (screenW > screenH) {
            params.width = screenW / 3;
            params.height = screenH / 2;
        } else {
            params.width = screenW - 100;
            params.height = screenH / 3 - 50;
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        binderTimer();

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                log.E("SRVideoActivity..Dismiss关闭申请共享弹框:");
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
                cancelTimer();
                // With mHandler null, a tick already running on the timer thread returns without
                // posting.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }
        });
    }

    /**
     * Call after the window exists. The window type changes only when the RomUtils ROM check
     * passes and the API level is 19 or lower; otherwise the default type stays.
     */
    public void setWindowType() {
        if (RomUtils.checkIsHuaweiRom() && Build.VERSION.SDK_INT <= 19) {
            getWindow().setType(2010);
        }
    }

    // Counts down once per second; the handler treats a timeout as a refusal
    private void binderTimer() {
        // Any earlier timer is stopped first, which also resets mTime to 10, so only one countdown
        // runs.
        cancelTimer();
        mTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The field is read once into a local, so a null written by onDismiss between the
                // check and the use cannot be seen.
                Handler handler = mHandler;
                if (handler == null) {
                    return;
                }
                mTime--;
                Message message = handler.obtainMessage();
                message.what = DISMISS_DIALOG;
                message.arg1 = mTime;
                handler.sendMessage(message);
            }
        };
        // The first run is immediate, so ticks carry 9, 8, ..., 0 and the zero tick arrives about
        // nine seconds after start.
        mTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * Built as a field initializer, so it exists before onCreate calls binderTimer and binds to
     * the looper of the thread constructing the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DISMISS_DIALOG) {
                int time = msg.arg1;
                // A timeout calls onCancel like the cancel button but does not dismiss the dialog;
                // closing it is left to the listener.
                if (time <= 0) {
                    log.E("10秒超时未处理的,默认做”拒绝”处理---");
                    if (clickListener != null) {
                        clickListener.onCancel();
                    }
                    cancelTimer();
                }
            }
        }
    };

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_sure) {
                if (clickListener != null) {
                    clickListener.onSure();
                }
                // Either button stops the countdown, so a later tick cannot also report a timeout.
                cancelTimer();
            } else if (id == R.id.btn_cancel) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
                cancelTimer();
            }
        }
    }

    public void setClicklistener(ClickListenerInterface cancelListener) {
        this.clickListener = cancelListener;
    }

    public interface ClickListenerInterface {
        public void onSure();

        public void onCancel();

        public void onDismiss();
    }

    /**
     * Can run more than once, since each part is skipped after it has been nulled.
     */
    private void cancelTimer() {
        mTime = 10;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
