/*
 * Shows a small popup with three colour buttons next to a point given through setScreenPosition,
 * and reports the picked colour and its label type to a ClickListenerInterface. The constructor
 * measures the content once. showPopupWindow uses that size and the current screen height to place
 * the popup below or above the point. Calling showPopupWindow while the popup is visible dismisses
 * it, so the same call toggles it.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.util.ParamUtil;

public class ChooseColorDialog extends PopupWindow {

    private Context mContext;
    private static final SRLog log = new SRLog(ChooseColorDialog.class.getName(), Configure.LOG_LEVE);

    private ClickListenerInterface clickListener;

    private int screenW = 0;
    private int screenH = 0;

    private int positionX = 0;
    private int positionY = 0;

    private int colorWidth = 0;
    private int colorHeight = 0;

    public ChooseColorDialog(Context context) {
        mContext = context.getApplicationContext();

        View view = LayoutInflater.from(context).inflate(R.layout.sr_label_set_color, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        getColorDialogHeight(view);

        setFocusable(true);
        // Focusable and outside-touchable together let a touch outside the popup close it.
        setOutsideTouchable(true);

        update();

        // 00000000 is an octal literal equal to 0, a fully transparent colour, so only the
        // layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(00000000);
        setBackgroundDrawable(dw);

        ImageButton red_color_id = (ImageButton) view.findViewById(R.id.red_color_id);
        ImageButton blue_color_id = (ImageButton) view.findViewById(R.id.blue_color_id);
        ImageButton green_color_id = (ImageButton) view.findViewById(R.id.green_color_id);

        red_color_id.setOnClickListener(new clickListener());
        blue_color_id.setOnClickListener(new clickListener());
        green_color_id.setOnClickListener(new clickListener());
    }

    private void getDM() {
        screenW = ParamUtil.getScreenWidth(mContext);
        screenH = ParamUtil.getScreenHeight(mContext);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Measures with UNSPECIFIED specs to get the content's natural size before it is shown,
     * because WRAP_CONTENT leaves the popup size unknown until layout. If measuring fails,
     * colorWidth and colorHeight stay 0.
     */
    public void getColorDialogHeight(View view) {
        try {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
            colorWidth = view.getMeasuredWidth();
            colorHeight = view.getMeasuredHeight();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens above the point when the room below it (screenH minus positionY) is less than the
     * popup height plus mfootH plus 10. Example: screenH 1920, positionY 1800, colorHeight 100 and
     * mfootH 120 give 120 < 230, so the popup opens above at y = 1800 - 100 - 10 = 1690. Integer
     * division runs left to right: with mfootH 120, the shareType 2 branch uses 120 / 2 * 3 = 180,
     * and mfootH * 2 / 2 is simply mfootH.
     */
    public void showPopupWindow(View parent, int mfootH, int shareType) {
        if (!this.isShowing()) {
            // Screen size is re-read on each show, so a changed orientation is taken into account.
            getDM();
            if (screenH - positionY < colorHeight + mfootH + 10) {
                if (shareType == 2) {
                    // In all four placements, x is shifted right of positionX by half the popup
                    // width.
                    showAtLocation(parent, Gravity.NO_GRAVITY,
                            positionX + colorWidth / 2,
                            positionY - mfootH / 2 * 3 + 10);
                } else {
                    showAtLocation(parent, Gravity.NO_GRAVITY,
                            positionX + colorWidth / 2,
                            positionY - colorHeight - 10);
                }
            } else {
                if (shareType == 2) {
                    showAtLocation(parent, Gravity.NO_GRAVITY,
                            positionX + colorWidth / 2,
                            positionY + mfootH / 2 + 20);
                } else {
                    showAtLocation(parent, Gravity.NO_GRAVITY,
                            positionX + colorWidth / 2,
                            positionY + mfootH * 2 / 2 + 10);
                }

            }
        } else {
            this.dismiss();
        }
    }

    /**
     * The point is kept until set again and is read only by the next showPopupWindow call.
     */
    public void setScreenPosition(int x, int y) {
        this.positionX = x;
        this.positionY = y;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Red and green come from platform constants and blue from a colour resource. The
            // second argument is the matching Configure.Label constant. The popup is not dismissed
            // here.
            if (v.getId() == R.id.red_color_id) {
                if (clickListener != null) {
                    clickListener.onChooese(Color.RED, Configure.Label.RED);
                }
            } else if (v.getId() == R.id.blue_color_id) {
                if (clickListener != null) {
                    clickListener.onChooese(mContext.getResources().getColor(R.color.sr_paint_color_bule), Configure.Label.BLUE);
                }
            } else if (v.getId() == R.id.green_color_id) {
                if (clickListener != null) {
                    clickListener.onChooese(Color.GREEN, Configure.Label.GREEN);
                }
            }
        }
    }


    public interface ClickListenerInterface {

        public void onChooese(int color, int colorType);
    }

}
