/*
 * Shows a conference ID in a transparent popup about half the screen in size, centred on the
 * parent's window. The constructor fills the text from the confid argument and fixes the size from
 * the display metrics; showPopupWindow toggles it between shown and dismissed.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;

public class TVShareMeetingPopupWindow extends PopupWindow {

	private static final SRLog log = new SRLog(TVShareMeetingPopupWindow.class.getName(), Configure.LOG_LEVE);

	private int w;
	private int h;
	private Context mContext;
	private String confid = "";
	public TVShareMeetingPopupWindow(final Context context, String confid) {
		this.mContext = context.getApplicationContext();
		// Must be assigned before findview runs, since findview reads confid into the TextView.
		this.confid = confid;
		View view = LayoutInflater.from(context).inflate(R.layout.tv_sr_share_meeting_dialog, null);
		findview(view);
		DisplayMetrics dm = CommonUtils.getDM(mContext);
		w = dm.widthPixels;
		h = dm.heightPixels;
		this.setContentView(view);
		//设置整个popupwindow的宽和高
		this.setWidth(w/2);
		this.setHeight(h/2 - 100);
		this.setFocusable(true);
		//点击popupwindow以外的区域是否消失
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
	}

	private void findview(View menuView) {
		TextView tv_share_confid = (TextView) menuView.findViewById(R.id.tv_share_confid);
		tv_share_confid.setText(confid);
	}

	/**
	 * Both branches show the popup centred with no offset; a call while it is showing dismisses it
	 * instead.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			if (CommonUtils.isFlyme()){
				if(w < h){
					CommonUtils.getSmartBarHeight(mContext);
				}
				this.showAtLocation(parent, Gravity.CENTER, 0, 0);
			}else{
				this.showAtLocation(parent,Gravity.CENTER, 0, 0);
			}
		} else {
			this.dismiss();
		}
	}
}
