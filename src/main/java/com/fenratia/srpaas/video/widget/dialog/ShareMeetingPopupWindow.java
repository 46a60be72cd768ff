/*
 * Shows a small share menu with picture, screen, whiteboard and cancel entries, sized from the
 * display and placed near the screen's bottom edge. The screen entry is shown only when the system
 * resolves the media projection permission activity, and that check also decides the extra menu
 * height. Each entry reports to a ClickListenerInterface as onDesktopSharing with type 1, 2 or 3,
 * then onCancel; dismissing the window also calls onCancel.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.util.rom.FloatWindowManager;

/**
 * @Class : 选择分享弹出菜单
 */

public class ShareMeetingPopupWindow extends PopupWindow {

    private static final SRLog log = new SRLog(ShareMeetingPopupWindow.class.getName(), Configure.LOG_LEVE);
    /**
     * Set in findview, which must run before the size is computed: 150 with the screen entry
     * shown, 75 without it.
     */
    private int extraPopupHeight = 0;
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private int popupWidth;
    private int popupHeight;
    private Intent intent;
    /**
     * Requires an Activity context: the picture and screen entries cast it to Activity before
     * asking for the floating-window permission.
     */
    @SuppressWarnings("deprecation")
    public ShareMeetingPopupWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入菜单布局
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.sr_share_meeting_dialog, null);
        // 设置按钮监听
        findview(view);
        // 设置菜单内容view
        DisplayMetrics dm = CommonUtils.getDM(context);
        // Raw display size in pixels; orientation is judged by which side is shorter.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setContentView(view);
        // 设置菜单弹出窗体的宽
        // 设置菜单弹出窗体的高
        if (screenWidth < screenHeight) {//竖平
            // Portrait, with screen share, 1080x1920: width 1080-100=980, height 1920/8+150=390.
            popupWidth = screenWidth - 100;
            popupHeight = screenHeight / 8 + extraPopupHeight;
        } else {//横屏
            // Landscape uses the shorter side for width, so 1920x1080 also gives 980 wide and
            // 240+150=390 tall.
            popupWidth = screenHeight - 100;
            popupHeight = screenWidth / 8 + extraPopupHeight;
        }
        this.setWidth(popupWidth);
        this.setHeight(popupHeight);
        // 设置菜单弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // A transparent, non-null background lets outside touches and the back key dismiss the
        // window.
        this.setBackgroundDrawable(dw);
        // Every dismissal, including taps outside, reports onCancel.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
    }

    /**
     * All four entries share one handler class that branches on the view id.
     */
    private void findview(View view) {
        LinearLayout sharePicLayout = (LinearLayout) view.findViewById(R.id.share_pic_layout);
        LinearLayout cancelLayout = (LinearLayout) view.findViewById(R.id.cancel_layout);
        LinearLayout share_screen_layout = (LinearLayout) view.findViewById(R.id.share_screen_layout);
        LinearLayout share_whiteboard_layout = (LinearLayout) view.findViewById(R.id.share_whiteboard_layout);

        sharePicLayout.setOnClickListener(new clickListener());
        cancelLayout.setOnClickListener(new clickListener());
        share_screen_layout.setOnClickListener(new clickListener());
        share_whiteboard_layout.setOnClickListener(new clickListener());
        // Decided once here, so the visible rows and extraPopupHeight always agree.
        if (isSupportScreenShare()) {
            share_screen_layout.setVisibility(View.VISIBLE);
            extraPopupHeight = 150;
        } else {//不支持屏幕共享时候
            share_screen_layout.setVisibility(View.GONE);
            extraPopupHeight = 75;
        }
    }

    /**
     * 监听
     */
    private ClickListenerInterface clickListener;

    public interface ClickListenerInterface {
        void onCancel();

        void onDesktopSharing(int type);

        /**
         * 调用提示信息
         */
        void ToastMakeText();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;

    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Type 1 (pictures) and type 2 (screen) are sent only after the floating-window check
            // returns true; onCancel follows whether or not it did.
            if (v.getId() == R.id.share_pic_layout) {//从相册获取图片
                log.E("AlbumHelper.....准备去获取相册...000");
                if (clickListener != null) {
                    // Returns whether the floating-window permission is in place; false means no
                    // share is started.
                    boolean isAgree = FloatWindowManager.getInstance().applyOrShowFloatWindow((Activity) context);
                    if (isAgree) {
                        log.E("AlbumHelper.....准备去获取相册...111");
                        clickListener.onDesktopSharing(1);
                    }
                    clickListener.onCancel();
                }
            } else if (v.getId() == R.id.cancel_layout) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            } else if (v.getId() == R.id.share_screen_layout) {//屏幕共享
                if (clickListener != null) {
                    boolean isAgree = FloatWindowManager.getInstance().applyOrShowFloatWindow((Activity) context);
                    if (isAgree) {
                        clickListener.onDesktopSharing(2);
                    }
                    clickListener.onCancel();
                }
            } else if (v.getId() == R.id.share_whiteboard_layout) {//同屏白板
                if (clickListener != null) {
                    // The whiteboard entry needs no permission check, so type 3 is always sent
                    // before onCancel.
                    clickListener.onDesktopSharing(3);
                    clickListener.onCancel();
                }
            }
        }

    }

    /**
     * 功能描述:监听手机底部空间，适配非全面屏的手机
     */

    public void showPopupWindow(View parent) {
        // 显示窗口
        if (!this.isShowing()) {
            //此处适配魅族手机上面有虚拟按键
            if (CommonUtils.isFlyme()) {
                // On Flyme phones in portrait the smart bar height is added to lift the menu above
                // it; landscape adds nothing.
                int FlymeH = screenWidth < screenHeight?CommonUtils.getSmartBarHeight(context):0;
                // Offsets are from the top-left with NO_GRAVITY: for 1080x1920 and a 390-tall
                // menu, x=(1080-980)/2=50 and y=1920-(390+30)=1500, leaving a 30-pixel gap at the
                // bottom.
                this.showAtLocation(parent, Gravity.NO_GRAVITY, (screenWidth - popupWidth) / 2, screenHeight - (popupHeight + 30+FlymeH));
            } else {
                this.showAtLocation(parent, Gravity.NO_GRAVITY, (screenWidth - popupWidth) / 2, screenHeight - (popupHeight + 30));
            }
        } else {
            // A second call while showing closes the menu, which calls onCancel through the
            // dismiss listener.
            this.dismiss();
        }
    }

    /**
     * 功能描述:检测系统是否支持屏幕共享
     */

    private boolean isSupportScreenShare() {
        // The Intent is built once and reused across calls.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClassName("com.android.systemui", "com.android.systemui.media.MediaProjectionPermissionActivity");
        // Support is ruled out only when the package manager resolves no activity for this
        // component; with a null context the check is skipped and true is returned.
        if (context != null && context.getPackageManager().resolveActivity(intent, 0) == null) {
            log.E("SRVideoActivity....不支持屏幕共享...");
            return false;
        }
        return true;
    }
}
