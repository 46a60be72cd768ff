/*
 * Builds custom Android toasts from layout resources through one shared, lazily created instance
 * obtained with getInstance. ToastShowTop shows a full-width text banner at the top of the screen
 * for the short duration. ToastShowCenter shows centred text with its image hidden and hands the
 * toast to showMyToast, which re-shows it once per second on a background thread and then cancels
 * it. Each call replaces the stored toast field with a new Toast.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;

public class ToastCommom {
    SRLog log = new SRLog(ToastCommom.class.getName(),Configure.LOG_LEVE);
    private static ToastCommom toastCommom;
    private Toast toast;
    int i = 0;
    private ToastCommom(){
    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ToastCommom getInstance() {
        if (toastCommom == null) {
            toastCommom = new ToastCommom();
        }
        return toastCommom;
    }

    public void ToastShowTop(Context contex, ViewGroup vg,String tvString) {
        // The application context is used both for inflation and for the Toast, so the toast is
        // built against it rather than against the caller's context.
        Context con = contex.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(con);
        // With a non-null vg the inflated layout is attached to vg and inflate returns vg itself;
        // with null the new layout is returned on its own.
        View view = inflater.inflate(R.layout.sr_tips_layout, vg);
        TextView tv = (TextView) view.findViewById(R.id.termName);
        tv.setText(tvString);

        toast = new Toast(con);

        // Width is the display width in pixels taken from CommonUtils.getDM, so the text spans the
        // screen; height wraps the text.
        LinearLayout.LayoutParams thisparams= new LinearLayout.LayoutParams(CommonUtils.getDM(con).widthPixels,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(thisparams);

        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public void ToastShowCenter(Context contex, ViewGroup vg,String tvString,int duration) {
        Context con = contex.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(con);
        View view = inflater.inflate(R.layout.sr_toast_dialog, vg);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        img.setVisibility(View.GONE);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(tvString);

        toast = new Toast(con);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);

        showMyToast(toast, duration);

    }

    /**
     * 自定义显示Toast时间
     *
     * @param toast
     * @param second
     */
    public void showMyToast(final Toast toast, final int second) {
        // Runs 'second' passes, each showing the toast and then sleeping one second, before
        // cancelling it. For second = 3 the toast is shown at about 0, 1 and 2 seconds and
        // cancelled near 3 seconds, while second <= 0 cancels at once. An interrupt only cuts one
        // sleep short, and the count still advances.
        new Thread(new Runnable() {
            int tempSecond = 0;
            @Override
            public void run() {
                while (tempSecond < second) {
                    toast.show();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    tempSecond++;
                }
                toast.cancel();
            }
        }).start();
    }

}
