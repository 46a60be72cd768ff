/*
 * Shows a full-screen bottom popup with the control actions offered for one member, listed by
 * ControlListAdapter. The constructor and updateParticipantControl pass the member, action keys,
 * lock id, force-mute flag, master id and current term id to the adapter and show the member's
 * name. A chosen action key goes to the listener set through setOnClicklistener together with the
 * member held at that moment. set_locak_video is dropped while that member's camera is off.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.ControlListAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.util.StringUtil;

public class PartivipantControl extends PopupWindow {

    private Context mContext;
    private ControlListAdapter mCotrolAdapter;
    private onClickListenerInterface clickListener;
    private TextView control_term_name;
    private int lockId = 0;//会议是否加锁
    SRLog log = new SRLog(PartivipantControl.class.getName(), Configure.LOG_LEVE);

    private String[] contentList;
    private int mSize = 0;
    private boolean isforcemute = false;
    private MemberInfo memberInfo;
    private int masterId = 0;
    private int currentTermId = 0;

    /**
     * isforcemute, masterId and currentTermId start as false and 0, and only
     * updateParticipantControl gives them other values.
     */
    public PartivipantControl(Context context, String[] list, MemberInfo tmp, int lockId, int size) {
        this.mContext = context;
        this.contentList = list;
        this.memberInfo = tmp;
        this.lockId = lockId;
        this.mSize = size;
        View view = LayoutInflater.from(context).inflate(
                R.layout.sr_participant_control_layout, null);
        findviewList(view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    /**
     * 刷新当前操作项
     */
    public void updateParticipantControl(MemberInfo memberInfo,
                                         String[] controlList, int lockId, int size, boolean isforcemute,
                                         int masterId, int currentTermId) {
        // A null action list ignores the whole update, including the member and all flags.
        if (controlList == null)
            return;
        this.contentList = controlList;
        this.memberInfo = memberInfo;
        // A null member keeps the previous name on screen.
        if (memberInfo != null) {
            control_term_name
                    .setText(StringUtil.toString(memberInfo.getTername()));
        }
        this.lockId = lockId;
        this.mSize = size;
        this.isforcemute = isforcemute;
        this.masterId = masterId;
        this.currentTermId = currentTermId;
        if (mCotrolAdapter != null) {
            // The memberInfo field is replaced as well, so clicks report the member given here.
            mCotrolAdapter.setParticipantSize(memberInfo, contentList, lockId, this.isforcemute, masterId, currentTermId);
            mCotrolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs from the constructor before setContentView; the adapter is created once and given the
     * constructor's values.
     */
    private void findviewList(View view) {
        LinearLayout controlLayout = (LinearLayout) view
                .findViewById(R.id.controlLayout);
        // Attaches the bottom slide animation to the control block.
        controlLayout.setAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.anim_buttom_in_to_out));
        ListView list = (ListView) view
                .findViewById(R.id.partivipant_control_list);
        control_term_name = (TextView) view
                .findViewById(R.id.control_term_name);
        if (mCotrolAdapter == null) {
            mCotrolAdapter = new ControlListAdapter(mContext);
        }
        mCotrolAdapter.setParticipantSize(memberInfo, contentList, lockId, isforcemute, masterId, currentTermId);
        list.setAdapter(mCotrolAdapter);
        mCotrolAdapter.notifyDataSetChanged();
        if (memberInfo != null) {
            control_term_name
                    .setText(StringUtil.toString(memberInfo.getTername()));
        }
        mCotrolAdapter
                .setItemListener(new ControlListAdapter.onControlListener() {

                    @Override
                    public void onClickItem(String contromName) {
                        // The click handler reads the memberInfo field when the click happens, so
                        // it uses the member from the latest update.
                        if (memberInfo != null) {
                            log.E("contromName..." + contromName
                                    + " memberInfo: "
                                    + memberInfo.getTername());
                        }
                        // Locking video is ignored while the member's camera is off, so the
                        // listener only receives it when the camera is on.
                        if (contromName.equals("set_locak_video")) {
                            if (!memberInfo.isIscamera_on()) {
                                return;
                            }
                        }
                        clickListener.onClickItem(contromName, memberInfo);
                    }
                });
    }

    /**
     * Toggles visibility: shows the popup at the bottom centre of parent's window, or dismisses it
     * if already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }


    /**
     * Receives the chosen action key and the member it applies to.
     */
    public interface onClickListenerInterface {
        public void onClickItem(String contromName, MemberInfo tmp);
    }

    public void setOnClicklistener(onClickListenerInterface clickListener) {
        this.clickListener = clickListener;

    }
}
