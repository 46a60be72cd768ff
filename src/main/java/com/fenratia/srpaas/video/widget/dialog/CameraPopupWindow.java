/*
 * Popup window listing the available cameras through MoreCameraListAdapter, which also receives
 * the isCurrentCamera value. Tapping a row reports that entry's camera type through
 * changeCameraType and then calls onCancel. Dismissing the window also calls onCancel, so a
 * listener that dismisses inside onCancel receives onCancel twice. The window's size follows the
 * screen orientation, and showPopupWindow toggles it open or closed.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.MoreCameraListAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.CamerasEntry;
import com.fenratia.srpaas.video.util.TvToolsUtil;

import java.util.List;

public class CameraPopupWindow  extends PopupWindow {

    private static final SRLog log = new SRLog(CameraPopupWindow.class.getName(), Configure.LOG_LEVE);

    private Activity activity;

    private List<CamerasEntry> cameraList = null;
    private int isCurrentCamera = 0;

    private int popupHeight;

    private ClickListenerInterface clickListener;
    private MoreCameraListAdapter mAdapter;

    public CameraPopupWindow(final Activity context, List<CamerasEntry> cameraList,int isCurrentCamera) {
        activity = context;
        this.cameraList = cameraList;
        this.isCurrentCamera = isCurrentCamera;
        View view = null;
        if (TvToolsUtil.isBox()) {
            view = LayoutInflater.from(context).inflate(R.layout.sr_more_camera_dialog, null);
        } else {
           view = LayoutInflater.from(context).inflate(R.layout.sr_more_camera_dialog, null);
        }
        // The list and adapter are wired before measuring so the measured size includes them.
        findview(view);

        // 计算v的宽高
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 设置弹出窗体的视图
        setContentView(view);
        // 设置弹出窗体的宽高
        DisplayMetrics dm = CommonUtils.getDM(activity);
        int uwidth = dm.widthPixels;
        int uheight = dm.heightPixels;
        log.E("mControlVideoScene....." + dm.widthPixels + " : " + dm.heightPixels + " : " + dm.density);

        // Landscape uses a quarter of the width and the height minus 50 px; portrait uses a third
        // of the width and half the height plus 150. For example, 1920x1080 gives 480x1030, and
        // 1080x1920 gives 360x1110.
        if (uwidth > uheight) {//横屏
            setWidth(uwidth /4);
        } else {
            setWidth(uwidth /3);
        }

        if (uwidth > uheight) {//横屏
            setHeight(uheight - 50);
        } else {
            setHeight(uheight / 2 + 150);
        }

        // The measured height is taken with UNSPECIFIED specs, and in this class it is used only
        // in the log line in showPopupWindow.
        popupHeight = getContentView().getMeasuredHeight();

        // 设置弹出窗体可点击
        setFocusable(true);
        // Focusable and outside-touchable, together with the transparent background set below, let
        // a touch outside the window or the back key dismiss it.
        setOutsideTouchable(true);

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // 设置弹出窗体显示时的动画
        setAnimationStyle(R.style.popwin_anim_fade_in_out_style);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                log.E("MoreSetupPopupWindow....Dismiss....");
                if (null != clickListener) {
                    clickListener.onCancel();
                }
            }
        });
    }

    private void findview(View view) {
        ListView partivipant_control_list = (ListView) view.findViewById(R.id.camera_more_list);
        mAdapter = new MoreCameraListAdapter(activity, cameraList,isCurrentCamera);
        partivipant_control_list.setAdapter(mAdapter);
        partivipant_control_list
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int position, long id) {
                        // Falls back to type 0 when the position is out of range or the entry is
                        // null, and still reports that 0 to the listener.
                        int cameraType = 0;
                        if(cameraList != null && cameraList.size() > position){
                            CamerasEntry camerasEntry = cameraList.get(position);
                            if(camerasEntry != null){
                                cameraType = camerasEntry.getCameraType();
                                log.E("camerasEntry  getCameraType: "+camerasEntry.getCameraType()+" getCameraName: "+camerasEntry.getCameraName());
                            }
                        }

                        if (null != clickListener) {
                            clickListener.changeCameraType(cameraType);
                            // onCancel follows the camera change, so the listener can close the
                            // popup after switching.
                            clickListener.onCancel();
                        }
                    }
                });
    }

    /**
     * 监听类
     *
     */
    public interface ClickListenerInterface {
        public void changeCameraType(int cameraType);
        public void onCancel();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }


    //显示弹窗
    public void showPopupWindow(View parent) {
        // Calling this while the window is showing closes it instead, which fires the dismiss
        // listener's onCancel.
        if (!this.isShowing()) {
            if (TvToolsUtil.isBox()) {
                // On a box device the window is pinned to the left edge with no offset; elsewhere
                // it sits at the bottom-left, 20 px up.
                this.showAtLocation(parent, Gravity.LEFT, 0, 0);
            } else {
                // The logged half-height value is not used for positioning.
                log.E("showPopupWindow...popupHeight: "+(popupHeight / 2 - 35));
                this.showAtLocation(parent, Gravity.LEFT|Gravity.BOTTOM, 0, 20);
            }
        } else {
            this.dismiss();
        }
    }
}
