/*
 * Shows a single-message confirm dialog with a submit button and a cancel button, and forwards
 * taps to a caller-supplied ClickListenerInterface. The constructor only stores the texts and the
 * flag. onCreate runs init, which picks a TV or phone layout by TvToolsUtil.isBox(), wires the
 * buttons through initLayout and then sizes and centres the window from the screen size. The
 * listener is read only when a button is clicked, so setClicklistener may be called before or
 * after show(). With no listener set, taps do nothing.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.util.rom.RomUtils;

public class ConfirmDialog extends Dialog {
    /**
     * Read only in the phone branch of initLayout, where false hides the cancel button. The TV
     * branch leaves its cancel button as the layout defines it.
     */
    private boolean isShow=false;
    private Context mContext;
    private String contentMsg;
    private String buttonMsg;
    private ClickListenerInterface clickListener;

    public ConfirmDialog(Context context, int theme, String contentMsg, String buttonMsg, boolean isShow) {
        super(context, theme);
        // Keeps the application context; both the layout inflation and the screen-size lookups use
        // it.
        this.mContext = context.getApplicationContext();
        this.contentMsg = contentMsg;
        this.buttonMsg = buttonMsg;
        this.isShow=isShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = null;
        if(TvToolsUtil.isBox()){
            view = LayoutInflater.from(mContext).inflate(R.layout.tv_sr_simple_single_dialog, null);
        }else{
            view=LayoutInflater.from(mContext).inflate(R.layout.sr_simple_single_dialog,null);
        }

        // setContentView has to run before initLayout, because the TV branch finds its divider
        // lines through the dialog's own findViewById, which searches the content view.
        setContentView(view);

        initLayout(view);

        int screenW = ParamUtil.getScreenWidth(mContext);
        int screenH = ParamUtil.getScreenHeight(mContext);
        Window window = getWindow();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams params = window.getAttributes();
        // On TV the width is a third of the screen, e.g. 640 px on a 1920 px wide screen, and the
        // height wraps content. Division binds before subtraction: a 1080x1920 portrait phone gets
        // 1000 x 590 (1920/3 = 640, minus 50), and a 1920x1080 landscape phone gets 960 x 500.
        if(TvToolsUtil.isBox()){
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = screenW / 3;
        }else {
            if (screenW < screenH) { // 手机竖屏
                params.width = screenW - 80;
                params.height = screenH / 3-50;
            } else {// 手机横屏
                params.width = screenW / 2;
                params.height = screenH / 2-40;
            }
        }
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }

    private void initLayout(View view) {
        TextView mContent = (TextView) view.findViewById(R.id.mContent);
        TextView btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);

        mContent.setText(contentMsg);
        btnSubmit.setText(buttonMsg);

        // On TV the divider lines follow D-pad focus. Focusing submit hides both lines; focusing
        // cancel hides the submit line and shows the content line. Losing focus changes nothing,
        // so the last focused button decides what stays visible.
        if(TvToolsUtil.isBox()){
            //获取焦点时隐藏文本下划线和右边的竖线分隔线
            final View tv_submit_line = findViewById(R.id.tv_submit_line);
            final View tv_content_line =findViewById(R.id.tv_content_line);
            TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);

            btnSubmit.setOnClickListener(new clickListener());
            btnCancel.setOnClickListener(new clickListener());

            btnSubmit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        tv_submit_line.setVisibility(View.GONE);
                        tv_content_line.setVisibility(View.GONE);
                    }
                }
            });
            btnCancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        tv_submit_line.setVisibility(View.GONE);
                        tv_content_line.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else {
            // On phones, click handling sits on the LinearLayout containers, whose ids btnLSubmit
            // and btnLCancel the shared listener checks.
            LinearLayout btnLCancel = (LinearLayout) view.findViewById(R.id.btnLCancel);
            LinearLayout btnLSubmit = (LinearLayout) view.findViewById(R.id.btnLSubmit);
            btnLSubmit.setOnClickListener(new clickListener());
            btnLCancel.setOnClickListener(new clickListener());
            if(!isShow){
                btnLCancel.setVisibility(View.GONE);
            }else {
                btnLCancel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps either layout's submit id to doSubmit and either cancel id to doCancel. It never
     * dismisses the dialog, so closing it is left to the callback.
     */
    private class clickListener implements View.OnClickListener {
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.btnLSubmit||id == R.id.btnSubmit){
                if (clickListener != null) {
                    clickListener.doSubmit();
                }
            }else if(id == R.id.btnLCancel||id == R.id.btnCancel){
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
     * or lower. A window's type cannot change once it is added, so call this before show().
     */
    public void setWindowType() {
        if (RomUtils.checkIsHuaweiRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        }
    }

}
