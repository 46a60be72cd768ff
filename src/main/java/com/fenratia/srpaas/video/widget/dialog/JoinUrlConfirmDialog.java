/*
 * Shows a message with a submit button and a cancel button and forwards the tap to
 * ClickListenerInterface. onCreate runs init, which inflates one layout for every device, sets the
 * message and the submit label, and wires both buttons to the shared clickListener. init then
 * sizes the window by orientation alone, with no TV check. Gravity is not set, so the window keeps
 * whatever gravity it already had.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.rom.RomUtils;

public class JoinUrlConfirmDialog extends Dialog {
    private Context mContext;
    private String contentMsg; //提示语
    private String buttonMsg; //按钮上的字

    private ClickListenerInterface clickListener; // 接口

    /**
     * Only stores the two texts. init applies them when onCreate runs, so they cannot be changed
     * through this object after the dialog is first shown.
     */
    public JoinUrlConfirmDialog(Context context, int theme, String contentMsg, String buttonMsg) {
        super(context, theme);
        this.mContext = context.getApplicationContext();
        this.contentMsg = contentMsg;
        this.buttonMsg = buttonMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sr_double_dialog, null);
        setContentView(view);

        TextView mContent = (TextView) view.findViewById(R.id.mContent);
        TextView btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel_btn);

        mContent.setText(contentMsg);
        btnSubmit.setText(buttonMsg);

        btnSubmit.setOnClickListener(new clickListener());
        btnCancel.setOnClickListener(new clickListener());

        int screenW = ParamUtil.getScreenWidth(mContext);
        int screenH = ParamUtil.getScreenHeight(mContext);
        Window window = getWindow();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams params = window.getAttributes();
        // A 1080x1920 portrait screen gives 1000 x 590 (1920/3 - 50); a 1920x1080 landscape screen
        // gives 960 x 500 (1080/2 - 40).
        if (screenW < screenH) { // 手机竖屏
            params.width = screenW - 80;
            params.height = screenH / 3-50;
        } else {// 手机横屏
            params.width = screenW / 2;
            params.height = screenH / 2-40;
        }

        window.setAttributes(params);
    }

    /**
     * Cancel matches btn_cancel_btn, the same id init looked up for the cancel view. Neither
     * branch dismisses the dialog, and without a listener a tap does nothing.
     */
    private class clickListener implements View.OnClickListener {
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.btnSubmit) {
                if (clickListener != null) {
                    clickListener.doSubmit();
                }
            } else if (i ==  R.id.btn_cancel_btn) {
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    public interface ClickListenerInterface {

        public void doSubmit();

        public void doCancel();
    }

    /**
     * Changes the window type only when the RomUtils ROM check passes and the API level is KITKAT
     * or lower. Call it before show(), because a window's type cannot change after the window is
     * added.
     */
    public void setWindowType() {
        if (RomUtils.checkIsHuaweiRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        }
    }

}
