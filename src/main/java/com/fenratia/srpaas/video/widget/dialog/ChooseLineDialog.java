/*
 * Shows a small popup with four stroke-shape buttons and reports the chosen Configure.Label line
 * type to a ClickListenerInterface. The content is measured once at construction. showPopupWindow
 * then places the popup below or above a stored screen point, depending on the room left under it,
 * or dismisses it if it is already showing.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.content.Context;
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

public class ChooseLineDialog extends PopupWindow {

    private Context mContext;

    private ClickListenerInterface clickListener;
    private static final SRLog log = new SRLog(ChooseLineDialog.class.getName(), Configure.LOG_LEVE);

    private int screenW = 0;
    private int screenH = 0;

    private int positionX = 0;
    private int positionY = 0;

    /**
     * Natural size taken from getLineDialogHeight. If measuring fails, both stay 0, and the
     * placement test and x offset then ignore the popup's size.
     */
    private int lineWidth = 0;
    private int lineHeight = 0;

    public ChooseLineDialog(Context context) {
        mContext = context.getApplicationContext();

        View view = LayoutInflater.from(context).inflate(R.layout.sr_label_set_line, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        getLineDialogHeight(view);

        setFocusable(true);
        // Focusable and outside-touchable together let a touch outside the popup close it.
        setOutsideTouchable(true);

        update();

        // The octal literal 00000000 equals 0, a fully transparent colour, so the popup adds no
        // frame of its own.
        ColorDrawable dw = new ColorDrawable(00000000);
        setBackgroundDrawable(dw);

        ImageButton line_id = (ImageButton) view.findViewById(R.id.line_id);
        ImageButton line_al_id = (ImageButton) view.findViewById(R.id.line_al_id);
        ImageButton rect_id = (ImageButton) view.findViewById(R.id.rect_id);
        ImageButton no_line_id = (ImageButton) view.findViewById(R.id.no_line_id);

        line_id.setOnClickListener(new clickListener());
        line_al_id.setOnClickListener(new clickListener());
        rect_id.setOnClickListener(new clickListener());
        no_line_id.setOnClickListener(new clickListener());
    }

    private void getDM() {
        screenW = ParamUtil.getScreenWidth(mContext);
        screenH = ParamUtil.getScreenHeight(mContext);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Measures with UNSPECIFIED specs so the WRAP_CONTENT popup has a known size before it is
     * shown. It runs from the constructor, ahead of any showPopupWindow call.
     */
    public void getLineDialogHeight(View view) {
        try {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
            lineWidth = view.getMeasuredWidth();
            lineHeight = view.getMeasuredHeight();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * x is always positionX + lineWidth - lineWidth / 8: lineWidth 400 gives positionX + 350. The
     * vertical choice opens above when screenH - positionY < lineHeight + mfootH + 10. Example:
     * screenH 1920, positionY 1800, lineHeight 100 and mfootH 120 give y = 1690 for a shareType
     * other than 2. With mfootH 120 and shareType 2, the popup goes to positionY - 170 above or
     * positionY + 80 below.
     */
    public void showPopupWindow(View parent, int mfootH, int shareType) {
        if (!this.isShowing()) {
            // Screen size is refreshed on each show so the room-below test uses the current
            // height.
            getDM();
            if (screenH - positionY < lineHeight + mfootH + 10) {
                if (shareType == 2) {
                    showAtLocation(parent, Gravity.NO_GRAVITY,
                            positionX + lineWidth - lineWidth / 8,
                            positionY - mfootH / 2 * 3 + 10);
                } else {
                    showAtLocation(parent, Gravity.NO_GRAVITY,
                            positionX + lineWidth - lineWidth / 8,
                            positionY - lineHeight - 10);
                }
            } else {
                if (shareType == 2) {
                    showAtLocation(parent, Gravity.NO_GRAVITY,
                            positionX + lineWidth - lineWidth / 8,
                            positionY + mfootH / 2 + 20);
                } else {
                    showAtLocation(parent, Gravity.NO_GRAVITY,
                            positionX + lineWidth - lineWidth / 8,
                            positionY + mfootH * 2 / 2 + 10);
                }
            }
        } else {
            // A second call while visible closes the popup, so the caller's button works as a
            // toggle.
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

    /**
     * Each of the four buttons maps to one Configure.Label constant, with NO_LINE for the last.
     * Clicks with no listener set are ignored, and the popup is not dismissed here.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.line_id) {
                if (clickListener != null) {
                    clickListener.onChooese(Configure.Label.line);
                }
            } else if (v.getId() == R.id.line_al_id) {
                if (clickListener != null) {
                    clickListener.onChooese(Configure.Label.line_al);
                }
            } else if (v.getId() == R.id.rect_id) {
                if (clickListener != null) {
                    clickListener.onChooese(Configure.Label.rect);
                }
            } else if (v.getId() == R.id.no_line_id) {
                if (clickListener != null) {
                    clickListener.onChooese(Configure.Label.NO_LINE);
                }
            }
        }
    }


    public interface ClickListenerInterface {

        public void onChooese(int lineType);
    }

}
