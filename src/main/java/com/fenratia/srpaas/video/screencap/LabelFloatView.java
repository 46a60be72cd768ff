/*
 * Shows a full-screen overlay window that hosts a LabelView drawing surface for annotating on top
 * of other content. The constructor builds non-focusable, full-screen window params, inflates the
 * layout, puts the LabelView inside its inner frame and attaches itself to the WindowManager.
 * Public methods pass pen type, colour, line type, undo/redo and screen-size changes on to the
 * LabelView. setPaintColor and setLineType each open or close a popup picker anchored to the inner
 * frame, and each closes the other picker first. hide() closes both pickers, and destroy() hides
 * the overlay and then detaches it from the window.
 */
package com.fenratia.srpaas.video.screencap;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.widget.dialog.ChooseColorDialog;
import com.fenratia.srpaas.video.widget.dialog.ChooseLineDialog;
import com.fenratia.srpaas.video.widget.view.LabelView;

public class LabelFloatView extends FrameLayout {
    SRLog log = new SRLog(LabelFloatView.class.getName(), Configure.LOG_LEVE);

    private Context mContext;
    private WindowManager.LayoutParams mWmParams;
    private WindowManager mWindowManager;
    private FrameLayout mFlFloatLogo;
    private LabelView labelView;
    private int mScreenWidth;
    private int mScreenHeight;


    /**
     * Each flag is true from the moment its picker is requested until the matching close method
     * runs, so a second request acts as a toggle.
     */
    private boolean isShowColorDialog = false;
    private boolean isShowLineDialog = false;
    private ChooseColorDialog colorDialog;
    private ChooseLineDialog lineDialog;

    public LabelFloatView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The application context is kept for the LabelView and the pickers, while the window
        // manager comes from the context passed in.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        mWmParams = new WindowManager.LayoutParams();

        // ShotScreenUtil sets the window type on these params first; the lines below do not change
        // it.
        ShotScreenUtil.getInstance().getWindowLayoutParamsType(context, mWmParams);

        mWmParams.format = PixelFormat.RGBA_8888;
        // With FLAG_NOT_FOCUSABLE the overlay does not take key focus, so key input keeps going to
        // the windows behind it.
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWmParams.x = 0;
        mWmParams.y = 0;
        mWmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Both sizes must be read before createView runs, because createView uses them to size the
        // LabelView.
        mScreenWidth = ParamUtil.getScreenWidth(context);
        mScreenHeight = ParamUtil.getScreenHeight(context);
        addView(createView(context));
        // The overlay is attached as soon as it is constructed, so it appears without a call to
        // show().
        mWindowManager.addView(LabelFloatView.this, mWmParams);
    }

    private View createView(Context context) {
        View rootFloatView = LayoutInflater.from(context)
                .inflate(R.layout.sr_float_window_layout, null);
        mFlFloatLogo = (FrameLayout) rootFloatView.findViewById(R.id.label_float_view);
        // The LabelView always gets the smaller side first. For example, a 1920x1080 landscape
        // screen gives (1080, 1920), which is the same as the portrait values.
        if (mScreenWidth > mScreenHeight) {
            labelView = new LabelView(mContext, mScreenHeight, mScreenWidth);
        } else {
            labelView = new LabelView(mContext, mScreenWidth, mScreenHeight);
        }

        mFlFloatLogo.addView(labelView);
        // Measuring with UNSPECIFIED on both axes lets the root view work out its natural size
        // before it is added.
        rootFloatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return rootFloatView;
    }

    private void removeFloatView() {
        try {
            log.E("LabelFloatView....removeFloatView()");
            // removeView throws if the view is not attached, for example on a second destroy().
            // The catch prints the error so the call does not fail.
            mWindowManager.removeView(LabelFloatView.this);
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        log.E("LabelFloatView....hide()");
        // GONE hides the overlay but keeps it attached to the window, so show() can bring it back
        // cheaply.
        LabelFloatView.this.setVisibility(View.GONE);
        closeColorDialog();
        closeLineDialog();
    }

    public void show() {
        if (LabelFloatView.this.getVisibility() != View.VISIBLE) {
            log.E("LabelFloatView....show()");
            LabelFloatView.this.setVisibility(View.VISIBLE);
        }
    }

    public void destroy() {
        log.E("LabelFloatView....destroy()");
        // Hiding first dismisses any open picker while the overlay is still attached to the
        // window.
        hide();
        removeFloatView();
    }

    /**
     * 是否允许批注
     *
     * @param isTouch
     */
    public void onLabelTouch(final boolean isTouch) {
        log.E("LabelFloatView....onLabelTouch()..isTouch:" + isTouch);
        if (labelView == null) return;
        labelView.setOnTouch(isTouch);
        // A new listener replaces the old one on each call and keeps the isTouch value from that
        // call. When it is true, the parent and grandparent are asked not to intercept, so drawing
        // gestures stay with the LabelView. Returning false lets the LabelView's own touch
        // handling still run.
        labelView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isTouch) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }
        });
        // Turning annotation on also shows the overlay, and turning it off hides it and closes
        // both pickers.
        if (isTouch) {
            show();
        } else {
            log.E("LabelFloatView....onLabelTouch()");
            hide();
        }
    }

    public void setPanType(final int panType) {
        if (labelView == null) return;
        labelView.setPanType(panType);
    }

    /**
     * 画笔颜色
     *
     * @param menuHeight
     */
    public void setPaintColor(final int menuHeight, final int x, final int y) {
        try {
            // The line picker is closed first so that only one picker is open at a time.
            closeLineDialog();
            if (!isShowColorDialog) {
                // The flag is set before the picker is built. If a NullPointerException is caught
                // below, the flag stays set, so the next call takes the close branch and clears
                // it.
                isShowColorDialog = true;
                colorDialog = new ChooseColorDialog(mContext);
                colorDialog.setScreenPosition(x, y);
                colorDialog.showPopupWindow(mFlFloatLogo, menuHeight, 2);
                colorDialog.setClicklistener(new ChooseColorDialog.ClickListenerInterface() {
                    @Override
                    public void onChooese(int color, int colorType) {
                        // Picking a colour applies it to the pen and closes the picker, which also
                        // clears the flag.
                        if (labelView != null) labelView.setPaintColor(color);
                        closeColorDialog();
                    }
                });
            } else {
                closeColorDialog();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上一步
     */
    public void undo() {
        if (labelView == null) return;
        labelView.undo();
    }

    /**
     * 下一步
     */
    public void redo() {
        if (labelView == null) return;
        labelView.redo();
    }

    public void setLineType(final int menuHeight, final int x, final int y) {
        try {
            // This mirrors setPaintColor: the colour picker is closed first, and a second call
            // while the line picker is open closes it.
            closeColorDialog();
            if (!isShowLineDialog) {
                isShowLineDialog = true;
                lineDialog = new ChooseLineDialog(mContext);
                lineDialog.setScreenPosition(x, y);
                lineDialog.showPopupWindow(mFlFloatLogo, menuHeight, 2);
                lineDialog.setClicklistener(new ChooseLineDialog.ClickListenerInterface() {
                    @Override
                    public void onChooese(int lineType) {
                        if (labelView != null) labelView.setLineType(lineType);
                        closeLineDialog();
                    }
                });
            } else {
                closeLineDialog();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    private void closeColorDialog() {
        // The flag is cleared even when there is no dialog, so a stale true value cannot block the
        // next open.
        isShowColorDialog = false;
        if (colorDialog == null) return;
        if (colorDialog != null || colorDialog.isShowing()) {
            // Dropping the reference after dismiss means the next open always builds a new picker.
            colorDialog.dismiss();
            colorDialog = null;
        }
    }

    private void closeLineDialog() {
        isShowLineDialog = false;
        if (lineDialog == null) return;
        if (lineDialog != null || lineDialog.isShowing()) {
            lineDialog.dismiss();
            lineDialog = null;
        }

    }

    public void updateScreen() {
        if (labelView != null) {
            // Unlike the constructor, the current width and height are passed as they are, without
            // putting the smaller side first.
            int sw = ParamUtil.getScreenWidth(mContext);
            int sh = ParamUtil.getScreenHeight(mContext);
            labelView.updateScreen(sw, sh);
        }

    }


}
