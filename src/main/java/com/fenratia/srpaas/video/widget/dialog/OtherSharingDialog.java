/*
 * Shows a two-button confirm dialog with a caller-supplied message and passes the choice to a
 * listener. Both buttons share one click handler that dispatches on view id. The dialog never
 * dismisses itself, so the listener's onSure or onCancel must close it. Its size is set from the
 * screen shape when it is created.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.util.ParamUtil;

public class OtherSharingDialog extends Dialog {

    private Context mContext;
    private String msg;
    private ClickListenerInterface clickListener;

    public OtherSharingDialog(Context context, int theme, String str) {
        super(context, theme);
        // Only the application context is kept; the layout is inflated from it rather than from
        // the dialog's own context.
        mContext = context.getApplicationContext();
        msg = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sr_simple_double_dialog, null);
        this.setContentView(view);
        TextView show_txt = (TextView) view.findViewById(R.id.show_txt);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_cancel.setOnClickListener(new clickListener());
        btn_sure.setOnClickListener(new clickListener());
        show_txt.setText(msg);
        //调整dialog背景大小
        int screenW = ParamUtil.getScreenWidth(mContext);
        int screenH = ParamUtil.getScreenHeight(mContext);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // In landscape, for example 1920x1080, the dialog is 640x540; in portrait, for example
        // 1080x1920, it is 980 wide and 590 high (1920/3 - 50).
        if (screenW > screenH) {
            params.width = screenW / 3;
            params.height = screenH / 2;
        } else {
            params.width = screenW - 100;
            params.height = screenH / 3 - 50;
        }
        window.setAttributes(params);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Shared by both buttons; it reports the choice only and leaves closing the dialog to the
     * listener.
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

    public interface ClickListenerInterface {
        void onSure();

        void onCancel();

    }
}
