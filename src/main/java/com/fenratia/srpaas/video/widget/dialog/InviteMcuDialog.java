/*
 * Collects a conference id and an optional password and hands them to the caller as one
 * call-option string, or reports cancel. onCreate runs init, which inflates one layout for both TV
 * and phone. init keeps the two EditText fields for reading at click time, sizes the centred
 * window by device type and orientation, and makes the window background transparent. The string
 * is built only when the sure button is pressed and a listener is set.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.util.rom.RomUtils;

public class InviteMcuDialog extends Dialog {
	private Context mContext;
	private View view;
	private EditText confId_tv;
	private EditText confPwd_tv;
	private ClickListenerInterface clickListener; // 接口
	SRLog log = new SRLog(SecondSureDialog.class.getName(), Configure.LOG_LEVE);

	public InviteMcuDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context.getApplicationContext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		view = LayoutInflater.from(mContext).inflate(R.layout.sr_mcu_invite_layout, null);
		setContentView(view);
		confId_tv = (EditText) view.findViewById(R.id.confId_tv);
		confPwd_tv = (EditText) view.findViewById(R.id.confPwd_tv);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		// Making both buttons focusable lets key-based focus navigation reach them.
		btn_sure.setFocusable(true);
		btn_cancel.setFocusable(true);


		btn_cancel.setOnClickListener(new clickListener());
		btn_sure.setOnClickListener(new clickListener());

		int screenW = ParamUtil.getScreenWidth(mContext);
		int screenH = ParamUtil.getScreenHeight(mContext);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// On TV each side is a third of the screen, e.g. 640 x 360 on 1920x1080. A landscape phone
		// gets a third of the width and half the height; a 1080x1920 portrait phone gets 980 x
		// 590.
		if (TvToolsUtil.isBox()) {
			params.width = screenW / 3;
			params.height = screenH / 3;
		} else {
			if (screenW > screenH) { // 手机横屏
				params.width = screenW / 3;
				params.height = screenH / 2;
			} else { // 手机竖屏
				params.width = screenW - 100;
				params.height = screenH / 3 - 50;
			}
		}

		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		// 窗口背景透明
		window.setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * Changes the window type only when the RomUtils ROM check passes and the API level is KITKAT
	 * or lower, and logs that it did. Call it before show(), since a window's type cannot change
	 * once the window is added.
	 */
	public void setWindowType() {
		if (RomUtils.checkIsHuaweiRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
			log.E("SecondSureDialog..........TYPE_SYSTEM_ERROR");
		}
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListener = clickListenerInterface;
	}

	public interface ClickListenerInterface {
		public void onCancel();

		public void InviteMcu(String InviteMcu);

	}

	private class clickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.btn_sure) {
				if (clickListener != null) {
					// Joins the id and password with '#' and always ends with '@'. Id 123 with
					// password 456 gives "123#456@", id only gives "123@", password only gives
					// "#456@", and both empty give "@".
					String mCallOption = "";
					String confId = confId_tv.getText().toString();
					String confPwd = confPwd_tv.getText().toString();
					if (!StringUtil.isEmpty(confId)) {
						mCallOption = confId;
					}
					if (!StringUtil.isEmpty(confPwd)) {
						mCallOption = mCallOption + "#" + confPwd;
					}
					mCallOption = mCallOption + "@";
					clickListener.InviteMcu(mCallOption);
				}
			} else if (i == R.id.btn_cancel) {
				if (clickListener != null) {
					clickListener.onCancel();
				}
			}
		}
	}

}
