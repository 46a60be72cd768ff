/*
 * Asks the user to confirm or cancel an action in a centred two-button dialog. init picks a TV-box
 * or phone layout and places the two texts. On a TV box the second text goes into a content line.
 * On a phone it replaces the confirm button's text when it is not empty. Button presses and
 * dismissal are forwarded to ClickListenerInterface, and the buttons do not close the dialog
 * themselves.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.util.rom.RomUtils;

public class SecondSureDialog extends Dialog {
    SRLog log = new SRLog(SecondSureDialog.class.getName(), Configure.LOG_LEVE);
    private String msg;
    private String titleMsg;
    private Context mContext;
    private ClickListenerInterface clickListener;
    private View view;

    public SecondSureDialog(Context context, int theme, String msg, String titleMsg) {
        super(context, theme);
        this.mContext = context.getApplicationContext();
        this.msg = msg;
        this.titleMsg = titleMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        if (TvToolsUtil.isBox()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tv_sr_simple_double_dialog, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.sr_simple_double_dialog, null);
        }
        setContentView(view);
        TextView show_txt = (TextView) view.findViewById(R.id.show_txt);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);

        // Both buttons take focus so key navigation can move between them.
        btn_sure.setFocusable(true);
        btn_cancel.setFocusable(true);
        btn_cancel.setOnClickListener(new clickListener());
        btn_sure.setOnClickListener(new clickListener());

        if (!TvToolsUtil.isBox()) {
            if (!StringUtil.isEmpty(titleMsg)) {
                btn_sure.setText(titleMsg);
            }
        }

        show_txt.setText(msg);

        if (TvToolsUtil.isBox()) {
            TextView content_txt = (TextView) view.findViewById(R.id.content);
            content_txt.setText(titleMsg);
        }

        int screenW = ParamUtil.getScreenWidth(mContext);
        int screenH = ParamUtil.getScreenHeight(mContext);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The TV box uses a third of each screen side, so 1920x1080 gives 640x360. On phones the
        // landscape branch swaps the sides in the formulas, so 1920x1080 gives 980 by 590, the
        // same as the portrait branch gives on 1080x1920.
        if (TvToolsUtil.isBox()) {
            params.width = screenW / 3;
            params.height = screenH / 3;
        } else {
            if (screenW > screenH) {
                params.width = screenH - 100;
                params.height = screenW / 3 - 50;
            } else {
                params.width = screenW - 100;
                params.height = screenH / 3 - 50;
            }
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dismissal from any cause, including code calling dismiss, reaches onDismiss.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
    }

    /**
     * Call after the window exists. The window type changes only when the RomUtils ROM check
     * passes and the API level is 19 or lower, and the change is logged.
     */
    public void setWindowType() {
        if (RomUtils.checkIsHuaweiRom() && Build.VERSION.SDK_INT <= 19) {
            getWindow().setType(2010);
            log.E("SecondSureDialog..........TYPE_SYSTEM_ERROR");
        }
    }

    public void setClicklistener(ClickListenerInterface cancelListener) {
        this.clickListener = cancelListener;
    }

    public interface ClickListenerInterface {
        public void onSure();

        public void onCancel();

        public void onDismiss();
    }

    /**
     * Ids other than the two buttons are ignored, and with no listener set a press has no effect.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_sure) {
                if (clickListener != null) {
                    clickListener.onSure();
                }
            } else if (id == R.id.btn_cancel) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        }
    }

}
