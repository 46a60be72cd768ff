/*
 * Pops up a panel of test buttons and turns each press into a command for a listener. The
 * constructor inflates the layout, binds every button to a shared click handler and sets the
 * popup's size, focus, outside-touch, animation and translucent background. showPopupWindow
 * toggles the popup near the top of the host window. Seven buttons send a two-element array whose
 * first entry is "gbz" and whose second names the action; the volume button calls onVolume
 * instead.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.fenratia.srpaas.video.R;

public class SDKTestDialog extends PopupWindow {
    private Button btn_start;
    private Button btn_wavstart;
    private Button btn_wavstop;
    private Button btn_mediacorelogstart;
    private Button btn_mediacorelogstop;
    private Button btn_srlogstart;
    private Button btn_srlogstop;
    private Button btn_volume;
    private Context mContext;
    /**
     * The context as passed in is kept alongside the application context because only an Activity
     * supplies a window to anchor the popup.
     */
    private Context mHostContext;
    private ClickListenerInterface clickListener;

    public SDKTestDialog(Context context) {
        this.mContext = context.getApplicationContext();
        this.mHostContext = context;
        // Inflated without a parent, so the width and height set on the popup below decide its
        // size.
        View mSearchView = LayoutInflater.from(mContext).inflate(R.layout.sr_sdk_test_view, null);
        findview(mSearchView);
        setContentView(mSearchView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // Together with the background set below, this lets touches outside the popup close it.
        this.setOutsideTouchable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.sr_AnimBottom);
        // colorAlpha 背景虚化效果
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Each button gets its own instance of the same inner click class, which tells buttons apart
     * by view id.
     */
    private void findview(View view) {
        btn_start = (Button) view.findViewById(R.id.btn_start);
        btn_wavstart = (Button) view.findViewById(R.id.btn_wavstart);
        btn_wavstop = (Button) view.findViewById(R.id.btn_wavstop);
        btn_mediacorelogstart = (Button) view.findViewById(R.id.btn_mediacorelogstart);
        btn_mediacorelogstop = (Button) view.findViewById(R.id.btn_mediacorelogstop);
        btn_srlogstart = (Button) view.findViewById(R.id.btn_srlogstart);
        btn_srlogstop = (Button) view.findViewById(R.id.btn_srlogstop);
        btn_volume = (Button) view.findViewById(R.id.btn_volume);

        btn_start.setOnClickListener(new clickListener());
        btn_wavstart.setOnClickListener(new clickListener());
        btn_wavstop.setOnClickListener(new clickListener());
        btn_mediacorelogstart.setOnClickListener(new clickListener());
        btn_mediacorelogstop.setOnClickListener(new clickListener());
        btn_srlogstart.setOnClickListener(new clickListener());
        btn_srlogstop.setOnClickListener(new clickListener());
        btn_volume.setOnClickListener(new clickListener());
    }

    /**
     * Toggles: a call while showing dismisses instead. The anchor is the Activity's decor view
     * when the host context is an Activity and btn_start otherwise. The popup is centred
     * horizontally, 200 pixels below the top.
     */
    public void showPopupWindow() {
        if (!this.isShowing()) {
            // 在顶部居中显示popupwindow
            View anchor = mHostContext instanceof Activity
                    ? ((Activity) mHostContext).getWindow().getDecorView() : btn_start;
            this.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
        } else {
            this.dismiss();
        }
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each branch builds a fresh array, so the listener may keep or change what it gets;
            // for example btn_wavstart sends {"gbz", "wavstart"}. With no listener set, or an
            // unknown id, a press does nothing.
            int id = v.getId();

            if (id == R.id.btn_start) {
                String[] cmd = new String[]{"gbz", "start"};
                if (clickListener != null) {
                    clickListener.onSdkTest(cmd);
                }
            } else if (id == R.id.btn_wavstart) {
                String[] cmd = new String[]{"gbz", "wavstart"};
                if (clickListener != null) {
                    clickListener.onSdkTest(cmd);
                }
            } else if (id == R.id.btn_wavstop) {
                String[] cmd = new String[]{"gbz", "wavstop"};
                if (clickListener != null) {
                    clickListener.onSdkTest(cmd);
                }
            } else if (id == R.id.btn_mediacorelogstart) {
                String[] cmd = new String[]{"gbz", "mediacorelogstart"};
                if (clickListener != null) {
                    clickListener.onSdkTest(cmd);
                }
            } else if (id == R.id.btn_mediacorelogstop) {
                String[] cmd = new String[]{"gbz", "mediacorelogstop"};
                if (clickListener != null) {
                    clickListener.onSdkTest(cmd);
                }
            } else if (id == R.id.btn_srlogstart) {
                String[] cmd = new String[]{"gbz", "srlogstart"};
                if (clickListener != null) {
                    clickListener.onSdkTest(cmd);
                }
            } else if (id == R.id.btn_srlogstop) {
                String[] cmd = new String[]{"gbz", "srlogstop"};
                if (clickListener != null) {
                    clickListener.onSdkTest(cmd);
                }
            } else if (id == R.id.btn_volume) {
                if (clickListener != null) {
                    clickListener.onVolume();
                }
            }
        }
    }

    public void setClicklistener(ClickListenerInterface cancelListener) {
        this.clickListener = cancelListener;
    }

    /**
     * onSdkTest always receives exactly two strings; onVolume carries no data.
     */
    public interface ClickListenerInterface {
        public void onSdkTest(String[] cmd);

        public void onVolume();
    }
}
