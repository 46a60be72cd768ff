/*
 * Shows a three-choice dialog (end the meeting, leave it, or cancel) and reports the choice
 * through ClickListenerInterface. onCreate calls init, which inflates a TV or phone layout chosen
 * by TvToolsUtil.isBox(). On TV, initTVLayout wires the three text views and their focus-driven
 * divider lines; on phones, the three LinearLayout buttons are wired directly. init then sizes and
 * centres the window from the screen size. The shared clickListener serves both layouts by
 * accepting either layout's id for each action.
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

public class EndMeetingDialog extends Dialog {
	private Context mContext;
	private ClickListenerInterface clickListener;

	public EndMeetingDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context.getApplicationContext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View view =null;
		if(TvToolsUtil.isBox()){
			view=LayoutInflater.from(mContext).inflate(R.layout.tv_sr_end_meeting_layout, null);
			setContentView(view);
			initTVLayout(view);

		}else {
			view = LayoutInflater.from(mContext).inflate(R.layout.sr_end_meeting_layout, null);
			setContentView(view);
			LinearLayout btnEMeet = (LinearLayout) view.findViewById(R.id.btnEMeet);
			LinearLayout btnLMeet = (LinearLayout) view.findViewById(R.id.btnLMeet);
			LinearLayout btnCMeet = (LinearLayout) view.findViewById(R.id.btnCMeet);


			btnEMeet.setOnClickListener(new clickListener());
			btnLMeet.setOnClickListener(new clickListener());
			btnCMeet.setOnClickListener(new clickListener());
		}

		int screenW= ParamUtil.getScreenWidth(mContext);
		int screenH = ParamUtil.getScreenHeight(mContext);
		Window window = getWindow();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams params = window.getAttributes();
		// On TV the height always wraps content. The width is screenW - 80 in portrait and a third
		// of the width in landscape, e.g. 640 px on a 1920x1080 screen.
		if(TvToolsUtil.isBox()) { //tv端

			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			if (screenW < screenH) {// 竖屏
				params.width = screenW - 80;
			} else {// 横屏
				params.width = screenW / 3;
			}

		}else{ //手机端
			// Phone heights step on screen height. In portrait, 480x800 gives 400 x 350 (800/2 -
			// 50) and 1080x1920 gives 1000 x 590 (1920/3 - 50). In landscape, 800x480 gives 410 x
			// 300 (480 - 180) and 1920x1080 gives 970 x 500 (960 + 10 wide, 540 - 40 high).
			if (screenW < screenH) {// 竖屏
				params.width = screenW - 80;
				if(screenH<=800){
					params.height = screenH / 2-50;
				}else{
					params.height = screenH / 3-50;
				}
			} else {// 横屏
				params.width = screenW / 2+10;
				if(screenH<=480){
					params.height = screenH-180;
				}else{
					params.height = screenH / 2-40;
				}
			}
		}

		params.gravity = Gravity.CENTER;
		// 设置窗口的参数
		window.setAttributes(params);
	}

	/**
	 * Each text view's focus listener sets a fixed pattern on the three divider lines. The
	 * listeners act only when a view gains focus, so a pattern stays until another of the three
	 * views takes focus.
	 */
	private void initTVLayout(View view){
		final TextView tv_leave_meeting_txt = (TextView)view.findViewById(R.id.tv_leave_meeting_txt); // 离开会议
		final TextView tv_end_meeting_txt = (TextView)view.findViewById(R.id.tv_end_meeting_txt); // 结束会议
		final TextView tv_cancel_meeting_txt = (TextView)view.findViewById(R.id.tv_cancel_meeting_txt); // 取消操作
		final View tv_content_line = view.findViewById(R.id.tv_content_line);
		final View tv_leave_line = view.findViewById(R.id.tv_leave_line);
		final View tv_end_line = view.findViewById(R.id.tv_end_line);

		tv_leave_meeting_txt.setOnClickListener(new clickListener());
		tv_end_meeting_txt.setOnClickListener(new clickListener());
		tv_cancel_meeting_txt.setOnClickListener(new clickListener());

		// Focusing leave hides the content and leave lines and shows the end line. The next two
		// listeners show the content line, and for cancel also the leave line.
		tv_leave_meeting_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if(b){
					tv_content_line.setVisibility(View.GONE);
					tv_leave_line.setVisibility(View.GONE);
					tv_end_line.setVisibility(View.VISIBLE);
				}
			}
		});

		tv_end_meeting_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if(b){
					tv_content_line.setVisibility(View.VISIBLE);
					tv_leave_line.setVisibility(View.GONE);
					tv_end_line.setVisibility(View.GONE);
				}
			}
		});

		tv_cancel_meeting_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if(b){
					tv_content_line.setVisibility(View.VISIBLE);
					tv_leave_line.setVisibility(View.VISIBLE);
					tv_end_line.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Applies the window type only when the RomUtils ROM check passes and the API level is KITKAT
	 * or lower. It must run before show(), since a window's type cannot change after the window is
	 * added.
	 */
	public void setWindowType(){
		if (RomUtils.checkIsHuaweiRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
		}
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListener = clickListenerInterface;
	}

	public interface ClickListenerInterface {
		public void onLeaveMeeting();
		public void onEndMeeting();
		public void onCancelMeeting();

	}

	/**
	 * Checks end, then leave, then cancel; an id matching none of them is ignored. No branch
	 * dismisses the dialog; the callback decides that.
	 */
	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.btnEMeet||i == R.id.tv_end_meeting_txt) {
				if(clickListener!=null){
					clickListener.onEndMeeting();
				}
			}else if (i == R.id.btnLMeet||i == R.id.tv_leave_meeting_txt) {
				if(clickListener!=null){
					clickListener.onLeaveMeeting();
				}
			}else if (i == R.id.btnCMeet||i == R.id.tv_cancel_meeting_txt) {
				if(clickListener!=null){
					clickListener.onCancelMeeting();
				}
			}
		}
	}

}
