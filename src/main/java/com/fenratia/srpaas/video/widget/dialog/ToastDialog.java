/*
 * Shows short messages as a Dialog that dismisses itself after a delay, and keeps the latest
 * message in the static viewdialog field. Each static show method first calls handleHide to
 * dismiss the current message, then builds a new ToastDialog from one of three constructors, sets
 * its duration and calls showDialog. showDialog posts mShow and, when the duration is positive,
 * also posts a delayed mHide on the instance's Handler. mShow shows whatever viewdialog currently
 * refers to, and mHide goes through the static handleHide. Dialogs must be constructed on a thread
 * with a Looper, because the Handler binds to it.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.util.rom.RomUtils;

public class ToastDialog extends Dialog {
    private static final SRLog log = new SRLog(ToastDialog.class.getName(), Configure.LOG_LEVE);

    /**
     * Durations are in milliseconds and serve as the delay before mHide runs.
     */
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;

    /**
     * 实现Single式的单实例
     */
    private static ToastDialog viewdialog = null;
    /**
     * Bound to the constructing thread's Looper, so posted show and hide work runs on that thread.
     */
    private final Handler mHandler = new Handler();

    private final Runnable mShow = new Runnable() {
        @Override
        public void run() {
            handleShow();
        }
    };

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            handleHide();
        }
    };

    /**
     * Milliseconds before automatic hiding; zero or a negative value keeps the dialog up until it
     * is hidden explicitly.
     */
    private int mDuration = LENGTH_SHORT;
    private int mGravity = Gravity.CENTER;


    /**
     *  单单 textView
     * @param context
     * @param theme
     * @param msg
     */
    public ToastDialog(Context context, int theme, String msg) {
        super(context, theme);

        setContentView(R.layout.sr_toast_dialog);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        ImageView img = (ImageView) findViewById(R.id.img);
        img.setVisibility(View.GONE);
        // Both window dimensions wrap their content, so the dialog is only as large as the
        // message.
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText(msg);
    }

    public ToastDialog(Context context, int theme, String msg,int x,int y) {
        super(context, theme);

        setContentView(R.layout.sr_tips_layout);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom-centre gravity, x shifts the window sideways and y is the distance up from
        // the bottom edge; showToPosition passes the caller's offsets straight through.
        lp.gravity = Gravity.BOTTOM| Gravity.CENTER;
        lp.x = x;
        lp.y = y;
        dialogWindow.setAttributes(lp);
        // 背景透明
        LinearLayout layout = (LinearLayout) findViewById(R.id.tipLayout);
        layout.setBackgroundResource(0);
        TextView tv = (TextView) findViewById(R.id.termName);
        tv.setText(msg);
        // The text size is applied in raw pixels taken from the dimension resource, so it is not
        // scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.meet_control_txt));
    }
    /**
     *  textView，可选显示图片
     * @param context
     * @param theme
     * @param msg
     * @param timeout 是否显示图片
     */
    public ToastDialog(Context context, int theme, String msg,boolean timeout) {
        super(context, theme);

        setContentView(R.layout.sr_toast_dialog);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        ImageView img = (ImageView) findViewById(R.id.img);
        // The drawable is set in both branches; only its visibility depends on the flag.
        if (timeout){
            img.setVisibility(View.VISIBLE);
        }else {
            img.setVisibility(View.GONE);
        }
        img.setBackgroundResource(R.drawable.home_selected_normal);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText(msg);
    }

    /**
     * The caller chooses the duration and whether a touch outside dismisses the dialog, and
     * isImage picks the variant with the image.
     */
    public static void show(Context context, String msg, int duration,boolean isTouch,boolean isImage) {
        handleHide();
        viewdialog = new ToastDialog(context, R.style.sr_custom_dialog, msg,isImage);
        viewdialog.mDuration = duration;
        viewdialog.setCanceledOnTouchOutside(isTouch);
        viewdialog.showDialog();
    }
    public static void showToGravity(Context context, String msg) {
        handleHide();
        viewdialog = new ToastDialog(context, R.style.sr_custom_dialog, msg);
        // Fixed one-second display, with outside touches ignored.
        viewdialog.mDuration = 1000;
        viewdialog.setCanceledOnTouchOutside(false);
        viewdialog.setWindowType();
        viewdialog.showDialog();
    }
    public static void showToTop(Context context, String msg, int duration,boolean isImage) {
        handleHide();
        viewdialog = new ToastDialog(context, R.style.sr_custom_dialog, msg,isImage);
        viewdialog.mDuration = duration;
        viewdialog.setCanceledOnTouchOutside(true);
        viewdialog.setWindowType();
        viewdialog.showDialog();
    }

    public static void showToPosition(Context context, String msg,int x,int y) {
        handleHide();
        // Box devices get a different dialog style; the text and position are the same in both
        // cases.
        if (TvToolsUtil.isBox()){
            viewdialog = new ToastDialog(context, R.style.sr_tips_box_dialog, msg,x,y);
        }else {
            viewdialog = new ToastDialog(context, R.style.sr_tips_dialog, msg,x,y);
        }
        viewdialog.mDuration = LENGTH_SHORT;
        viewdialog.setCanceledOnTouchOutside(true);
        viewdialog.setWindowType();
        viewdialog.showDialog();
    }

    /**
     * Acts only when the stored dialog is showing: it drops the pending auto-hide, dismisses the
     * dialog and clears the reference. A dialog that is not yet showing keeps its reference.
     * Exceptions are printed and swallowed.
     */
    public static void handleHide() {
        try {
            if (viewdialog != null && viewdialog.isShowing()) {
                viewdialog.mHandler.removeCallbacks(viewdialog.mHide);
                viewdialog.dismiss();
                viewdialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getGravity() {
        return mGravity;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /**
     * Showing is posted rather than done directly, so it happens on the Handler's thread after the
     * current work. A positive duration such as 2000 schedules mHide two seconds later.
     */
    public void showDialog() {
        mHandler.post(mShow);
        if (mDuration > 0) {
            mHandler.postDelayed(mHide, mDuration);
        }
    }

    @Override
    public void hide() {
        mHandler.post(mHide);
    }

    public void hideText(Context context) {
        handleHide();
    }


    /**
     * Acts on the static viewdialog rather than on this instance, and does nothing if that dialog
     * is already showing.
     */
    private void handleShow() {
        try {
            if(viewdialog != null && !viewdialog.isShowing())
                viewdialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWindowType(){
        // On a Huawei ROM at API level 19 or lower the window gets the TYPE_SYSTEM_ERROR type; in
        // all other cases the type is left unchanged.
        if (RomUtils.checkIsHuaweiRom()&&Build.VERSION.SDK_INT<=19){
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        }

    }
}
