/*
 * Shows a draggable toolbar for screen sharing and annotation, floating over other apps, and
 * forwards its button presses to a FloatViewListener. The constructor builds the view, measures it
 * and adds it to the WindowManager at once, so creating the object puts it on screen; only
 * destroy() takes it off again. dispatchTouchEvent moves the window once a touch travels more than
 * 10 px and sets mDraging, which stops that gesture from also counting as a click. On a touch-up
 * that is not a drag, it records the tag view's screen position. onClick passes that position to
 * the colour and line-type callbacks, and it uses the position to put the window back after the
 * tool row is shown or hidden.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.LabelEvent;
import com.fenratia.srpaas.video.util.ParamUtil;

public class ShareMenuFloatView extends FrameLayout implements View.OnClickListener {

    SRLog log = new SRLog(ShareMenuFloatView.class.getName(), Configure.LOG_LEVE);
    private WindowManager.LayoutParams mWmParams;
    private WindowManager mWindowManager;
    private float mTouchStartY;
    private float mTouchStartX;
    /**
     * Becomes true once a move passes the threshold and stays true until the next ACTION_DOWN, so
     * any onClick arriving in between is ignored.
     */
    private boolean mDraging;
    private int mScreenWidth;
    private FrameLayout mShareTagView;
    private LinearLayout label_util_layout;
    private RadioButton label_draw_btn;
    private FloatViewListener clickListener;
    private RadioButton btn_stop_share;
    private RadioButton anno_open_id;
    private RadioButton anno_id;
    private RadioButton anno_color_id;
    private RadioButton anno_repeal_id;
    private RadioButton anno_clean_id;
    private RadioButton anno_line_type_id;

    public ShareMenuFloatView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context mContext) {
        // The application context is used for both the window manager lookup and the layout
        // inflation in createView.
        Context context = mContext.getApplicationContext();
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams();

        // Sets mWmParams.type to an overlay type chosen by SDK level; this has to happen before
        // the addView call below.
        ShotScreenUtil.getInstance().getWindowLayoutParamsType(context, mWmParams);
        mWmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        // A non-focusable window takes no key input, and touches outside its bounds go to the
        // windows behind it.
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        mScreenWidth = ParamUtil.getScreenWidth(context);
        // Starts two thirds of the way across the screen, e.g. x = 1080 * 2 / 3 = 720 on a 1080 px
        // wide screen.
        mWmParams.x = mScreenWidth * 2 / 3;// 刚进入的横坐标
        mWmParams.y = 50;// 刚进入的纵坐标
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        addView(createView(context));
        mWindowManager.addView(this, mWmParams);
        log.E("ShareMenuFloatView.....init()...");
    }

    private View createView(Context context) {
        View rootFloatView = LayoutInflater.from(context).inflate(R.layout.sr_float_share_menu, null);
        mShareTagView = (FrameLayout) rootFloatView.findViewById(R.id.tag_float_view);
        findView(rootFloatView);
        // Measures with UNSPECIFIED specs so the root has its natural size before it is attached
        // to any window.
        rootFloatView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        log.E("ShareMenuFloatView.....createView()...");
        return rootFloatView;
    }

    private void findView(View rootFloatView) {
        // Every view is looked up inside the tag_float_menu container; each cast fails with
        // ClassCastException if the layout declares a different widget type.
        label_util_layout = (LinearLayout) rootFloatView.findViewById(R.id.tag_float_menu).findViewById(R.id.label_util_layout);
        label_draw_btn = (RadioButton) rootFloatView.findViewById(R.id.tag_float_menu).findViewById(R.id.label_draw_btn);

        btn_stop_share = (RadioButton) rootFloatView.findViewById(R.id.tag_float_menu).findViewById(R.id.pj_float_view_icon_imageView);

        anno_open_id = (RadioButton) rootFloatView.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_open_id);
        anno_id = (RadioButton) rootFloatView.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_id);
        anno_color_id = (RadioButton) rootFloatView.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_color_id);
        anno_repeal_id = (RadioButton) rootFloatView.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_repeal_id);
        anno_clean_id = (RadioButton) rootFloatView.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_clean_id);
        anno_line_type_id = (RadioButton) rootFloatView.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_line_type_id);

        label_draw_btn.setOnClickListener(this);
        btn_stop_share.setOnClickListener(this);

        anno_open_id.setOnClickListener(this);
        anno_id.setOnClickListener(this);
        anno_color_id.setOnClickListener(this);
        anno_repeal_id.setOnClickListener(this);
        anno_clean_id.setOnClickListener(this);
        anno_line_type_id.setOnClickListener(this);
        // The tool row starts hidden, so the measurement taken just after covers only the bar
        // without the row.
        label_util_layout.setVisibility(View.GONE);
        getShareTagWH();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // 获取相对屏幕的坐标，即以屏幕左上角为原点
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mTouchStartX = event.getX();
                    mTouchStartY = event.getY();
                    mDraging = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float mMoveStartX = event.getX();
                    float mMoveStartY = event.getY();
                    // 如果移动量大于10才移动
                    if (Math.abs(mTouchStartX - mMoveStartX) > 10
                            || Math.abs(mTouchStartY - mMoveStartY) > 10) {
                        mDraging = true;
                        // 更新浮动窗口位置参数
                        mWmParams.x = (int) (x - mTouchStartX);
                        mWmParams.y = (int) (y - mTouchStartY);
                        mWindowManager.updateViewLayout(this, mWmParams);
                        // Returning false without calling super means the children never get this
                        // move event.
                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // After a drag, the up or cancel event is not passed on, so no child sees a
                    // click; mDraging stays set for the onClick guard.
                    if (mDraging) {
                        // 如果是拖动就消费掉
                        return false;
                    }
                    mTouchStartY = mTouchStartX = 0;
                    mDraging = false;

                    // The tag view's on-screen origin is saved for the colour and line-type
                    // callbacks and for updateFloatViewLayout; both stay 0 until the first
                    // touch-up that is not a drag.
                    int[] location = new int[2];
                    mShareTagView.getLocationOnScreen(location);
                    positionX = location[0];
                    positionY = location[1];
                    break;

            }
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException illegalArgumentException) {
            return false;
        }
    }

    /**
     * Detaches the window first and then drops the children; any failure, such as a second
     * removal, is only printed.
     */
    private void removeFloatView() {
        try {
            log.E("ShareMenuFloatView.....removeFloatView...");
            mWindowManager.removeView(this);
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Changes visibility only; the window stays added and still takes up its layout slot.
     */
    public void hide() {
        log.E("ShareMenuFloatView.....hide()...");
        setVisibility(View.GONE);
    }

    public void show() {
        log.E("ShareMenuFloatView.....show()...111111111");
        if (this.getVisibility() != View.VISIBLE) {
            log.E("ShareMenuFloatView.....show()...");
            setVisibility(View.VISIBLE);
        }
    }


    private int mShareTagWidth = 0;
    private int mShareTagHeight = 0;

    /***
     * 测量悬浮标注栏的宽高
     */
    public void getShareTagWH() {
        try {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mShareTagView.measure(w, h);
            mShareTagWidth = mShareTagView.getMeasuredWidth();
            mShareTagHeight = mShareTagView.getMeasuredHeight();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides first and then detaches; after this the view cannot be shown again because it is out
     * of the window manager.
     */
    public void destroy() {
        log.E("ShareMenuFloatView.....destroy()...");
        hide();
        removeFloatView();
    }

    public void setClicklistener(FloatViewListener listener) {
        this.clickListener = listener;
    }

    /**
     * Starts labelling in LabelEvent, switches the button text to the stop label, shows the tool
     * row and reports true to the listener.
     */
    public void showLabelLayout() {
        try {
            LabelEvent.getInstance().showLabel();
            label_draw_btn.setText(getResources().getString(R.string.sr_stop_tag));
            if (label_util_layout != null) {
                label_util_layout.setVisibility(View.VISIBLE);
            }
            if (clickListener != null) {
                clickListener.onLabelTouch(true);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启标注按键位置
     */
    private int positionX = 0;
    private int positionY = 0;

    @Override
    public void onClick(View view) {
        if (mDraging) {
            // 如果是拖动,不能触发点击事件（有时拖动时会触发点击事件）
            return;
        }
        int id = view.getId();
        if (id == R.id.pj_float_view_icon_imageView) {
            if (clickListener != null) {
                clickListener.stopScreenShare();
            }

        } else if (id == R.id.label_draw_btn) {
            // When the row is null or already visible, this falls to the else branch, which stops
            // labelling and reports false.
            if (label_util_layout != null && label_util_layout.getVisibility() != View.VISIBLE) {
                showLabelLayout();
            } else {
                if (label_util_layout != null) {
                    label_util_layout.setVisibility(View.GONE);
                }
                LabelEvent.getInstance().stopLabel();
                label_draw_btn.setText(getResources().getString(R.string.sr_open_tag));
                if (clickListener != null) {
                    clickListener.onLabelTouch(false);
                }
            }
            // Re-measures after the row's visibility changes, then resizes the window so the row
            // fits or the empty space shrinks away.
            getShareTagWH();
            updateFloatViewLayout();
        } else if (id == R.id.anno_open_id) {
            // The pen type goes to the listener as the raw value 1 here and 2 for anno_id.
            if (clickListener != null)
                clickListener.setPanType(1);

        } else if (id == R.id.anno_id) {
            if (clickListener != null)
                clickListener.setPanType(2);

        } else if (id == R.id.anno_color_id) {
            if (clickListener != null)
                clickListener.setPaintColor(mShareTagHeight, positionX, positionY);
        } else if (id == R.id.anno_repeal_id) {
            if (clickListener != null)
                clickListener.undo();
        } else if (id == R.id.anno_clean_id) {
            if (clickListener != null)
                clickListener.redo();

        } else if (id == R.id.anno_line_type_id) {
            if (clickListener != null)
                clickListener.setLineType(mShareTagHeight, positionX, positionY);
        }
    }

    /**
     * Moves the window to the last recorded x and keeps y as it is, then replaces WRAP_CONTENT
     * with the measured size of the tag view.
     */
    private void updateFloatViewLayout() {
        try {
            mWmParams.x = positionX;
            mWmParams.width = mShareTagWidth;
            mWmParams.height = mShareTagHeight;
            mWindowManager.updateViewLayout(this, mWmParams);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every callback runs on the click path of this view; a null listener makes each button do
     * nothing.
     */
    public interface FloatViewListener {
        void stopScreenShare();

        void onLabelTouch(boolean isShow);

        //设置标注笔类型 自由还是激光
        void setPanType(int panType);

        //设置自由标注笔颜色
        void setPaintColor(int rootHeight, int positionX, int positionY);

        //设置线条类型
        void setLineType(int height, int x, int y);

        void undo();

        void redo();
    }

}
