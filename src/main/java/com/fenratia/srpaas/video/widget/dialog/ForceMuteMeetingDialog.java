/*
 * Asks whether a mute should be forced or not and reports the answer. isForce holds the choice and
 * is passed to onForceMute when the confirm button is pressed; the cancel button calls onCancel
 * instead. onCreate runs init, which inflates a TV or phone layout, wires both buttons to the
 * shared clickListener, and sizes the centred window. init then sets up the choice control. On TV,
 * two text rows set isForce and redraw two radio-style images through setFocus. On phones, a check
 * box toggles the flag. isForce starts true and is read only at click time.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;

public class ForceMuteMeetingDialog extends Dialog {
	private Context mContext;
	private ClickListenerInterface clickListener; // 回调接口
	/**
	 * Whatever value this holds at the moment btn_force is clicked is what onForceMute receives.
	 */
	private boolean isForce = true; //是否强制静音标识，默认强制
	/**
	 * Holds the inflated layout; init looks up every child view from it.
	 */
	private View view = null;

	public ForceMuteMeetingDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context.getApplicationContext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {

		if (TvToolsUtil.isBox()) {
			view = LayoutInflater.from(mContext).inflate(R.layout.tv_sr_force_mute_layout, null);
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.sr_force_mute_layout, null);
		}
		setContentView(view);

		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel); // 取消按钮
		Button btn_force = (Button) view.findViewById(R.id.btn_force); // 确定按钮
		CheckBox forceCheckBox = null; //强制静音多选框
		btn_cancel.setOnClickListener(new clickListener());
		btn_force.setOnClickListener(new clickListener());
		int screenW = ParamUtil.getScreenWidth(mContext);
		int screenH = ParamUtil.getScreenHeight(mContext);
		Window window = getWindow();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams params = window.getAttributes();
		// On TV each side is a third of the screen, e.g. 640 x 360 on 1920x1080. A 1920x1080
		// landscape phone gets 640 x 540, and a 1080x1920 portrait phone gets 980 x 590 (1920/3 -
		// 50).
		if (TvToolsUtil.isBox()) {
			params.width = screenW / 3;
			params.height = screenH / 3;
		} else {
			if (screenW > screenH) { // 手机横屏
				params.width = screenW / 3;
				params.height = screenH / 2;
			} else  {
				params.width = screenW - 100;
				params.height = screenH / 3-50;
			}
		}

		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		if (TvToolsUtil.isBox()) {
			// setFocus runs once before any input, so the images already match the starting
			// isForce of true and the forced row shows as selected.
			TextView tv_force_mute_txt = (TextView) view.findViewById(R.id.tv_force_mute_txt);
			final ImageView tv_force_mute_img = (ImageView) view.findViewById(R.id.tv_force_mute_img);
			TextView tv_unforce_mute_txt = (TextView) view.findViewById(R.id.tv_unforce_mute_txt);
			final ImageView tv_unforce_mute_img = (ImageView) view.findViewById(R.id.tv_unforce_mute_img);
			/** 强制静音*/
			setFocus(tv_force_mute_img, tv_unforce_mute_img);
			// The focus listeners on both rows only log. The selection changes on click, never on
			// D-pad focus alone.
			tv_force_mute_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						Log.e("", "ForceMuteMeetingDialog...onfoucus...tv_force_mute_txt");
					}
				}
			});

			tv_force_mute_txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("", "ForceMuteMeetingDialog...onclick...tv_force_mute_txt");
					// isForce must be set before setFocus, because setFocus reads the field to
					// choose which image looks selected.
					isForce = true;
					setFocus(tv_force_mute_img, tv_unforce_mute_img);
				}
			});

			/** 不强制静音*/
			tv_unforce_mute_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						Log.e("", "ForceMuteMeetingDialog...onfoucus...tv_unforce_mute_txt");
					}
				}
			});

			tv_unforce_mute_txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("", "ForceMuteMeetingDialog...onclick...tv_unforce_mute_txt");
					isForce = false;
					setFocus(tv_force_mute_img, tv_unforce_mute_img);
				}
			});

		} else {
			// The check box is inverted: checked means do not force, unchecked means force.
			// isForce keeps its starting true until the box's state first changes, whatever the
			// box shows initially.
			forceCheckBox = (CheckBox) view.findViewById(R.id.btnCheckForce);
			forceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						isForce = false;
					} else {
						isForce = true;
					}
				}
			});
		}
	}

	/**
	 * Puts the selected drawable behind the chosen row's image and the unselected drawable behind
	 * the other, so exactly one of the two looks selected.
	 */
	private void setFocus(ImageView tv_force_mute_img, ImageView tv_unforce_mute_img) {
		if (isForce) {
			tv_force_mute_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_single_selected));
			tv_unforce_mute_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_single_unselected));
		} else {
			tv_force_mute_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_single_unselected));
			tv_unforce_mute_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_single_selected));
		}
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListener = clickListenerInterface;
	}

	public interface ClickListenerInterface {
		public void onForceMute(boolean flag);
		public void onCancel();
	}

	/**
	 * Reports the current isForce on confirm. Neither branch dismisses the dialog, and nothing
	 * happens without a listener.
	 */
	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.btn_force) {
				if (clickListener != null) {
					clickListener.onForceMute(isForce);
				}
			} else if (i == R.id.btn_cancel) {
				if (clickListener != null) {
					clickListener.onCancel();
				}
			}
		}
	}

}
