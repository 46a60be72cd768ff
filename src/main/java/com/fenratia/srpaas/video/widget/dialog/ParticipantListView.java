/*
 * Shows a full-screen bottom popup that lists conference members. It uses a TV-box layout with a
 * four-column RecyclerView or a phone layout with a ListView, and every device-specific branch
 * picks between them with TvToolsUtil.isBox(). The constructor inflates the layout, wires the
 * title, list and buttons, and applies the presenter role and the force-mute state. Later,
 * updateParticipantList, updateCurrentTerm and updateParticipantListView refresh the count, the
 * role-dependent controls and the force-mute label. Clicks go to the ClickListenerInterface set
 * through setClicklistener; the force-mute toggle and the phone's more menu first pass through
 * child dialogs that this class opens and closes.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.ParicipantListAdapter;
import com.fenratia.srpaas.video.adapter.TvParicipantListAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.passsdk.manages.plug.VideoPlugManage;
import com.fenratia.srpaas.video.util.TvToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class ParticipantListView extends PopupWindow implements View.OnClickListener {

    SRLog log = new SRLog(ParticipantListView.class.getName(), Configure.LOG_LEVE);
    private Context mContext;
    /**
     * Last member list received. The TV adapter gets this list itself, while the phone adapter
     * works from the copy in shownMemberList.
     */
    private List<MemberInfo> memberInfoList;
    // List instance held by the phone adapter; its contents are replaced on each update.
    private final List<MemberInfo> shownMemberList = new ArrayList<>();
    private TextView tvContent;
    private Button all_mute;
    private Button un_all_mute;
    private Button invite_btn;
    private ParicipantListAdapter paricipantListAdapter;
    private TvParicipantListAdapter tvParicipantListAdapter;
    private ClickListenerInterface clickListener;
    private Button btn_force_id;
    private Button tv_back_btn;// TV端返回按钮
    /**
     * Online count shown in the title; zero or less shows the title without a number.
     */
    private int participantCount = 0;
    /**
     * Set from the current member's isPreside(). It decides whether the mute controls and the more
     * button are offered, and it is passed to the adapters and to showControlView. A null member
     * leaves the previous value.
     */
    private boolean isPrestener = false;
    /**
     * Chooses the force-mute button label, the confirmation texts and the argument sent to
     * forceMute on confirm.
     */
    private boolean isForceMute = false;
    int oldCount = 0;
    /**
     * Pending request count; above zero, setInviteBtnState adds the close-all-requests entry to
     * the more menu.
     */
    private int applyCount = 0;
    private MemberInfo currentMemberInfo;
    private Button cancelApply_btn;
    /**
     * Entries of the more menu, rebuilt by setInviteBtnState and handed to MasterControlDialog;
     * null when there is nothing to offer.
     */
    private String[] controlList;
    private Button more_btn;
    private static final int FORCE_TXT = 100;
    /**
     * Sets the force-mute label when the message runs, reading isForceMute at that moment, so
     * queued updates all end with the latest state.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FORCE_TXT) {
                if (isForceMute) {
                    btn_force_id
                            .setText(mContext.getResources().getString(R.string.sr_cancel_force_txt));
                } else {
                    btn_force_id
                            .setText(mContext.getResources().getString(R.string.sr_set_force_txt));
                }
            }
        };
    };
    private MasterControlDialog masterControlDialog;
    private SecondSureDialog secondSureDialog;
    LinearLayout mute_all_layout;

    /**
     * Fields are assigned before findTitleview and findviewList run because both read the count,
     * role and force-mute flag; pOnlineCount feeds the title and applyCount the more menu.
     */
    public ParticipantListView(Context context, List<MemberInfo> memberInfoList, MemberInfo pmMemberInfo, boolean isforcemute, int pOnlineCount, int applyCount) {
        //如果在显示菜单，先隐藏
        ShareEvent.getInstance().showOrHideMenuFloatView(false);
        mContext = context;

        this.memberInfoList = memberInfoList;
        this.participantCount = pOnlineCount;
        this.currentMemberInfo = pmMemberInfo;
        if (currentMemberInfo != null) {
            isPrestener = currentMemberInfo.isPreside();
        }
        this.isForceMute = isforcemute;
        this.applyCount = applyCount;
        View view;
        // TV boxes and phones use different layouts, and later lookups of TV-only or phone-only
        // views depend on this same check.
        if (TvToolsUtil.isBox()) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.tv_sr_participant_list, null);
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.sr_participant_list, null);
        }
        view.setLayerType(View.LAYER_TYPE_NONE,null);
        findTitleview(view);
        findviewList(view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup gets key input such as back; with MATCH_PARENT size it covers the
        // whole screen.
        setFocusable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.sr_AnimBottom);

        // Semi-transparent black backdrop: the alpha byte 0xb0 is 176 of 255.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // Dismissing closes both child dialogs and sets handler to null, so later force-mute
        // updates on this instance only log a warning. It also brings back the floating menu that
        // the constructor or a show hid.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                clearData();
                ShareEvent.getInstance().showOrHideMenuFloatView(true);
            }
        });
    }

    /**
     * Hides the back icon and the left text and shows the member count; the right-hand text
     * becomes a cancel button that onClick handles as tvBtn. Example: participantCount 5 shows the
     * participant string followed by "(5)".
     */
    private void findTitleview(View view) {
        View titleView = view.findViewById(R.id.participant_list_title);
        ImageView btnBack = (ImageView) titleView.findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) titleView.findViewById(R.id.tvTxt);
        tvContent = (TextView) titleView.findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) titleView.findViewById(R.id.tvBtn);
        titleView.setBackgroundResource(R.color.sr_white);
        btnBack.setVisibility(View.INVISIBLE);
        tvTxt.setVisibility(View.INVISIBLE);
        if (participantCount > 0) {
            tvContent.setText(mContext.getResources()
                    .getString(R.string.sr_participant) + "(" + participantCount + ")");
        } else {
            tvContent.setText(mContext.getResources()
                    .getString(R.string.sr_participant));
        }
        tvBtn.setText(mContext.getResources().getString(R.string.sr_cancel));
        tvBtn.setOnClickListener(this);
    }

    /**
     * Builds the list for the device type and then binds the buttons before calling
     * updateParticipantListView, because that method returns early while all_mute is still null.
     */
    private void findviewList(View view) {
        if (TvToolsUtil.isBox()) {
            RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.participant_list);
            tvParicipantListAdapter = new TvParicipantListAdapter(mContext, memberInfoList, isPrestener, currentMemberInfo);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(tvParicipantListAdapter);
            tvParicipantListAdapter.setItemListener(new TvParicipantListAdapter.onParticipantListener() {
                @Override
                public void onClickItem(MemberInfo memberInfo) {
                    clickListener.showControlView(memberInfo, isPrestener);
                }
            });

        } else {
            ListView list = (ListView) view.findViewById(R.id.participant_list);
            if (memberInfoList != null) {
                // The phone adapter keeps a separate list filled from the input; a null input
                // leaves it empty.
                shownMemberList.addAll(memberInfoList);
            }
            paricipantListAdapter = new ParicipantListAdapter(mContext, shownMemberList, isPrestener, currentMemberInfo);
            list.setAdapter(paricipantListAdapter);
            paricipantListAdapter.setItemListener(new ParicipantListAdapter.onParticipantListener() {
                @Override
                public void onClickItem(MemberInfo memberInfo) {
                    // Phone clicks with no member are ignored.
                    if (memberInfo != null) {
                        clickListener.showControlView(memberInfo, isPrestener);
                    }
                }
            });
        }
        findView(view);
        updateParticipantListView(isForceMute);
    }

    /**
     * Binds the mute buttons shared by both layouts and the device-specific ones (TV back and
     * cancel-request, phone more). It then applies the presenter state the same way
     * updateCurrentTerm does.
     */
    private void findView(View view) {
        mute_all_layout = (LinearLayout) view.findViewById(R.id.mute_all_layout);
        all_mute = (Button) view.findViewById(R.id.all_mute);
        un_all_mute = (Button) view.findViewById(R.id.un_all_mute);
        btn_force_id = (Button) view.findViewById(R.id.btn_force_id);
        all_mute.setOnClickListener(this);
        un_all_mute.setOnClickListener(this);
        btn_force_id.setOnClickListener(this);
        if (TvToolsUtil.isBox()) {
            tv_back_btn = (Button) view.findViewById(R.id.tv_back_btn);
            cancelApply_btn = (Button) view.findViewById(R.id.cancelApply_btn);
            cancelApply_btn.setOnClickListener(this);
            tv_back_btn.setOnClickListener(this);
        } else {
            more_btn = (Button) view.findViewById(R.id.more_btn);
            more_btn.setOnClickListener(this);
        }
        if (isPrestener) {
            setVisibleMuteAll(true);
            if (!TvToolsUtil.isBox()) {
                setInviteBtnState();
            }
        } else {
            setVisibleMuteAll(false);
            if (!TvToolsUtil.isBox()) {
                more_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On TV the three mute buttons stay in place and are only enabled or greyed out. On phone the
     * whole mute_all_layout is hidden for non-presenters. Showing makes the layout visible on
     * both.
     */
    private void setVisibleMuteAll(boolean isVisibale) {
        if (isVisibale) {
            if (TvToolsUtil.isBox()) {
                setEnable(all_mute, true);
                setEnable(un_all_mute, true);
                setEnable(btn_force_id, true);
            }
            if (mute_all_layout != null) {
                mute_all_layout.setVisibility(View.VISIBLE);
            }

        } else {
            if (TvToolsUtil.isBox()) {
                setEnable(all_mute, false);
                setEnable(un_all_mute, false);
                setEnable(btn_force_id, false);

            } else {
                if (mute_all_layout != null) {
                    mute_all_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    //TV设置按钮是否禁止
    private void setEnable(Button btn, boolean isEnable) {
        if (btn == null) {
            return;
        }
        // Enabled and disabled differ in focus, background selector and text colour. The 30 px
        // side padding is set again after each background change because a new background drawable
        // can replace the view's padding.
        if (isEnable) {
            btn.setFocusable(true);
            btn.setEnabled(true);
            btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_btn1_selector));
            btn.setPadding(30, 0, 30, 0);
            btn.setTextColor(mContext.getResources().getColor(R.color.sr_white));
        } else {
            btn.setFocusable(false);
            btn.setEnabled(false);
            btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_btn2_selector));
            btn.setPadding(30, 0, 30, 0);
            btn.setTextColor(mContext.getResources().getColor(R.color.sr_greycolor));
        }
    }

    /**
     * 当前主持人发生改变时，刷新UI
     *
     * @param memberInfo
     */
    public void updateCurrentTerm(MemberInfo memberInfo) {
        this.currentMemberInfo = memberInfo;
        // A null member still replaces currentMemberInfo but keeps the previous presenter flag.
        if (currentMemberInfo != null) {
            isPrestener = currentMemberInfo.isPreside();
        }
        if (isPrestener) {
            setVisibleMuteAll(true);
            if (!TvToolsUtil.isBox()) {
                // On phone this also refreshes or closes an open more-menu dialog.
                setInviteBtnState();
            }
        } else {
            setVisibleMuteAll(false);
            if (!TvToolsUtil.isBox()) {
                more_btn.setVisibility(View.GONE);
            }
        }
    }

    public void updateParticipantList(List<MemberInfo> memberInfos, int pOnlineCount, MemberInfo currentTerm, int applyCount) {
        // A null or empty list ignores the whole call, leaving the title, request count and role
        // unchanged.
        if (memberInfos == null || memberInfos.size() <= 0) {
            return;
        }
        this.memberInfoList = memberInfos;
        this.participantCount = pOnlineCount;
        // applyCount is stored before updateCurrentTerm so that setInviteBtnState builds the menu
        // from the new count.
        this.applyCount = applyCount;
        if (participantCount > 0) {
            tvContent.setText(mContext.getResources()
                    .getString(R.string.sr_participant) + "(" + participantCount + ")");
        } else {
            tvContent.setText(mContext.getResources()
                    .getString(R.string.sr_participant));
        }
        updateCurrentTerm(currentTerm);
        if (TvToolsUtil.isBox()) {
            tvParicipantListAdapter.updateData(memberInfoList);
        } else {
            // The phone adapter holds the shownMemberList instance, so its contents are swapped in
            // place and then notified.
            shownMemberList.clear();
            shownMemberList.addAll(memberInfoList);
            paricipantListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles visibility: shows the popup at the bottom centre of parent's window, or dismisses it
     * if already showing, which runs the dismiss listener. Each show hides the floating menu
     * again.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            ShareEvent.getInstance().showOrHideMenuFloatView(false);
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 会议控制界面刷新（强制全体静音按钮）
     *
     * @param isforceMute
     */
    public void updateParticipantListView(boolean isforceMute) {
        // Returns early until findView has bound the buttons.
        if (all_mute == null) {
            return;
        }
        if (isforceMute) {
            setCheckForce(true);
        } else {
            setCheckForce(false);
        }
    }

    /**
     * 强制静音或取消按钮标题
     */
    private void setCheckForce(boolean isForceMute) {
        // Stored before the message is sent so handleMessage reads the new value; after dismiss
        // the handler is null and only a warning is logged.
        this.isForceMute = isForceMute;
        if (handler != null) {
            handler.sendEmptyMessage(FORCE_TXT);
        } else {
            log.W("ParticipantListView.....handler is null");
        }
    }

    /**
     * 更多控制
     */
    private void setInviteBtnState() {
        // With Configure.isOwnInvite or the plug manager's isInvite, the button shows, and the
        // list is MORE_MEETCONTROL when requests are pending or MEETCONTROL_INVITE otherwise.
        // Without invite, MEETCONTROL_NOINVITE shows only when applyCount > 0; otherwise the list
        // is null and the button is hidden. Example: no invite and applyCount 0 gives null and a
        // hidden button.
        if (Configure.isOwnInvite) {
            more_btn.setVisibility(View.VISIBLE);
            if (applyCount > 0) {
                controlList = Configure.MoreMeetControl.MORE_MEETCONTROL;
            } else {
                controlList = Configure.MoreMeetControl.MEETCONTROL_INVITE;
            }
        } else {
            if (!VideoPlugManage.getManager().isInvite) {
                if (applyCount > 0) {
                    controlList = Configure.MoreMeetControl.MEETCONTROL_NOINVITE;
                    more_btn.setVisibility(View.VISIBLE);
                } else {
                    controlList = null;
                    more_btn.setVisibility(View.GONE);
                }
            } else {
                more_btn.setVisibility(View.VISIBLE);
                if (applyCount > 0) {
                    controlList = Configure.MoreMeetControl.MORE_MEETCONTROL;
                } else {
                    controlList = Configure.MoreMeetControl.MEETCONTROL_INVITE;
                }
            }
        }
        // An open more dialog is updated in place, or closed when the new list is null or empty.
        if (masterControlDialog != null) {
            if (controlList != null && controlList.length > 0) {
                masterControlDialog.updateParticipantControl(controlList);
            } else {
                closeDialog();
            }
        }
        // Gson serialises the chosen array, or null, for the log line.
        String controlListStr = new Gson().toJson(controlList);
        log.E("ParticipantListView......setInviteBtnState.......controlList:" + controlListStr);
    }

    /**
     * Receives every user action; the popup itself does not mute, invite or cancel anything.
     */
    public interface ClickListenerInterface {
        //全部哑音
        public void allMute();

        //全部解除哑音
        public void unAllMute();

        //邀请
        public void invite();

        //用户控制
        public void showControlView(MemberInfo memberInfo, boolean ispresent);

        //强制
        public void forceMute(boolean isForce);

        public void onCancel();

        public void onCancelApply();
    }

    @Override
    public void onClick(View v) {
        // Clicks before setClicklistener is called are dropped.
        if (clickListener == null) {
            return;
        }
        int i = v.getId();
        if (i == R.id.all_mute) {
            clickListener.allMute();

        } else if (i == R.id.un_all_mute) {
            clickListener.unAllMute();

        } else if (i == R.id.btn_force_id) {
            // Dialog texts follow the current state: they ask to cancel when force mute is on and
            // to apply it when it is off.
            String msg = "";
            String titleMsg = "";
            if (isForceMute) {
                msg = mContext.getResources().getString(R.string.sr_cancel_force_mute_tips);
                titleMsg = mContext.getResources().getString(R.string.sr_cancel_force_txt);
            } else {
                msg = mContext.getResources().getString(R.string.sr_force_mute_tips);
                titleMsg = mContext.getResources().getString(R.string.tv_force_mute);
            }
            // Only one confirmation dialog at a time; a tap while one is showing is ignored.
            if (secondSureDialog != null && secondSureDialog.isShowing()) {
                return;
            }
            secondSureDialog = new SecondSureDialog(mContext,
                    R.style.sr_custom_dialog, msg, titleMsg);
            secondSureDialog.setWindowType();
            secondSureDialog.show();

            secondSureDialog
                    .setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                        @Override
                        public void onSure() {
                            // Requests the opposite of the current state. isForceMute itself only
                            // changes when updateParticipantListView is called afterwards.
                            if (isForceMute) {
                                clickListener.forceMute(false);
                            } else {
                                clickListener.forceMute(true);
                            }
                            // Every outcome dismisses the dialog and drops the reference so the
                            // next tap builds a new one.
                            closeForceDialog();
                        }

                        @Override
                        public void onCancel() {
                            closeForceDialog();
                        }

                        @Override
                        public void onDismiss() {
                            closeForceDialog();
                        }
                    });
        } else if (i == R.id.tvBtn) {
            clickListener.onCancel();

        } else if (i == R.id.invite_btn) {
            clickListener.invite();
        } else if (i == R.id.tv_back_btn) {
            clickListener.onCancel();
        } else if (i == R.id.cancelApply_btn) {
            clickListener.onCancelApply();
        } else if (i == R.id.more_btn) {
            // Only one more-menu dialog at a time; it is built from controlList as it stands at
            // the tap.
            if (masterControlDialog != null && masterControlDialog.isShowing()) {
                return;
            }
            masterControlDialog = new MasterControlDialog(mContext,
                    R.style.sr_custom_dialog, controlList);
            masterControlDialog.show();

            masterControlDialog
                    .setOnClicklistener(new MasterControlDialog.onClickListenerInterface() {
                        @Override
                        public void onClickItem(String contromName) {
                            // Entries are matched by their string key; any other key is ignored
                            // and leaves the dialog open.
                            switch (contromName) {
                                case "invite"://邀请与会者
                                    clickListener.invite();
                                    closeDialog();
                                    break;
                                case "putAllHandDown"://关闭所有申请
                                    clickListener.onCancelApply();
                                    closeDialog();
                                    break;
                                case "cancel":
                                    closeDialog();
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Does nothing when no more dialog is open; otherwise dismisses it and forgets it, so
     * isShowing checks start fresh.
     */
    private void closeDialog() {
        if (masterControlDialog == null) {
            return;
        }
        masterControlDialog.dismiss();
        masterControlDialog = null;
    }

    private void closeForceDialog() {
        if (secondSureDialog == null) {
            return;
        }
        secondSureDialog.dismiss();
        secondSureDialog = null;
    }

    /**
     * Removing queued messages before nulling the handler stops a pending label update from
     * running on a dismissed popup.
     */
    private void clearData() {
        closeDialog();
        closeForceDialog();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler=null;
    }
}
