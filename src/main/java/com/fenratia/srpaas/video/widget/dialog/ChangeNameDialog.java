/*
 * Dialog for editing a member's name. The field is prefilled from MemberInfo.getTername(), spaces
 * are stripped as they are typed, and the Complete button switches between its sure and cancel
 * looks depending on whether the text is empty. Cancel calls onCancel, and Complete calls
 * onComplete with the text only when it is non-empty; this class never dismisses itself, so the
 * listener must. init runs from onCreate and sets the layout, listeners and window size.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.StringUtil;

public class ChangeNameDialog extends Dialog {

    public ChangeNameDialog(Context context, int theme, MemberInfo memberInfo) {
        super(context, theme);
        // The application context is kept and used for inflating the layout and reading colors and
        // drawables in init.
        this.mContext = context.getApplicationContext();
        this.memberInfo = memberInfo;
    }

    private ClickListenerInterface clickListener;
    private Button cancel;
    private Button complete;
    private EditText change_name_edit;

    private Context mContext;

    private MemberInfo memberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sr_change_name_layout, null);
        setContentView(view);
        cancel = (Button) view.findViewById(R.id.cancel_change_name_btn);
        complete = (Button) view.findViewById(R.id.complete_change_name_btn);
        change_name_edit = (EditText) view.findViewById(R.id.change_name_edit);

        // The starting look of Complete matches whether a non-empty name was prefilled.
        if (memberInfo != null && !StringUtil.isEmpty(memberInfo.getTername())) {
            change_name_edit.setText(memberInfo.getTername());
            complete.setTextColor(mContext.getResources().getColor(R.color.sr_white));
            complete.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_sure_selector));
        } else {
            complete.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
            complete.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_cancel_selector));
        }
        change_name_edit.setHighlightColor(mContext.getResources().getColor(R.color.sr_blue_color));
        change_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When typed text contains a space, it is replaced with the space-free text and
                // the cursor moves back one. For example, typing a space after "ab" leaves "ab"
                // with selection min(3-1, 2) = 2. The setText call re-enters this method, and that
                // second pass finds no spaces and returns.
                setChangeBtnBg();
                //禁止EditText输入空格
                int selectionStart = change_name_edit.getSelectionStart();
                String content = s.toString().replace(" ", "");
                if (content.equals(s.toString())) {
                    return;
                } else {
                    change_name_edit.setText(content);
                    change_name_edit.setSelection(Math.max(0, Math.min(selectionStart - 1, content.length())));
                    return;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restyles again after the edit, including after the space-stripping setText.
                setChangeBtnBg();
            }
        });
        // Each button gets its own handler instance; both dispatch on the view id.
        cancel.setOnClickListener(new clickListener());
        complete.setOnClickListener(new clickListener());
        int uwidth = ParamUtil.getScreenWidth(mContext);
        int uheight = ParamUtil.getScreenHeight(mContext);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Landscape swaps the dimensions, so both orientations give the same size. For example,
        // 1920x1080 and 1080x1920 both give 980 wide by 590 tall.
        if (uwidth > uheight)// 横屏
        {
            lp.width = uheight - 100;
            lp.height = uwidth / 3 - 50;
        } else {
            lp.width = uwidth - 100;
            lp.height = uheight / 3 - 50;
        }
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Inside this class the name clickListener in an expression resolves to the outer field
     * holding the listener interface, because a variable name takes precedence over a type name
     * there.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cancel_change_name_btn) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            } else if (id == R.id.complete_change_name_btn) {
                String newName = change_name_edit.getText().toString();
                // An empty name is ignored silently, so the dialog stays open with no callback.
                if (clickListener != null && !StringUtil.isEmpty(newName)) {
                    clickListener.onComplete(newName);
                }
            }
        }

    }

    /**
     * 监听类
     */
    public interface ClickListenerInterface {
        void onCancel();

        void onComplete(String str);
    }

    private void setChangeBtnBg() {
        // Any error while restyling is printed rather than thrown, so typing is not interrupted.
        try {
            if (isEable()) {
                complete.setTextColor(mContext.getResources().getColor(R.color.sr_white));
                complete.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.btn_sure_selector));
            } else {
                complete.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                complete.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.btn_cancel_selector));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the field's text is non-null and non-empty.
     */
    private boolean isEable() {
        boolean flag = false;
        if (change_name_edit.getText() == null) {
            return flag;
        }

        if (change_name_edit.getText() == null) {
            return flag;
        }

        String confid = change_name_edit.getText().toString();
        flag = (!StringUtil.isEmpty(change_name_edit.getText().toString())
                && !StringUtil.isEmpty(confid));

        return flag;
    }

}
