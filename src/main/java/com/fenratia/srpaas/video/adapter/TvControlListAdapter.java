/*
 * Builds a RecyclerView list of control options for one meeting member, where each row is keyed by
 * an option string such as "mute_control" or "kick_out". The caller hands over the option array
 * together with the selected member and the meeting state through setParticipantSize. For each
 * position, the holder's setData then picks the row's label and icon from that state. Tapping a
 * row's icon passes its option string back through the registered onControlListener, which decides
 * what to do. Nothing in this adapter calls a notify method, so the caller must refresh the list
 * after changing the state.
 */
package com.fenratia.srpaas.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.MemberInfo;

public class TvControlListAdapter  extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private LayoutInflater inflater;
    private String[] controlList;
    private onControlListener listener;
    private MemberInfo memberInfo;
    /**
     * Logger tagged with the class name at the configured level; it traces holder creation and
     * icon clicks.
     */
    SRLog log = new SRLog(TvControlListAdapter.class.getName(), Configure.LOG_LEVE);
    private String path = "";
    /**
     * Term id of the member whose video is locked; 0 means no lock, which is why the
     * "set_locak_video" case also checks that it is non-zero.
     */
    private int lockId = 0;
    private int mSize = 0;
    /**
     * When true, a muted member gets the apply-to-speak family of labels instead of a plain unmute
     * label, in both "apply_speak" and "mute_control".
     */
    private boolean isforcemute = false;
    /**
     * Together with currentTermId, this is compared against the member's term id in "mute_control"
     * to choose one of three label sets.
     */
    private int masterId = 0;
    private int currentTermId = 0;

    public TvControlListAdapter(Context context) {
        // Only the application context is kept, so the adapter holds no reference to the context
        // object it was given.
        mContext = context.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take the RecyclerView's
        // layout params, while RecyclerView adds the view itself.
        View inflater = LayoutInflater.from(mContext).inflate(R.layout.tv_sr_control_item, parent, false);
        return new ParticipantControlViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ParticipantControlViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // Stays 0 until setParticipantSize supplies an array, so binding never indexes a null
        // controlList.
        return controlList == null?0:controlList.length;
    }

    /**
     * Replaces every field that setData reads in one call, so a new member and new meeting flags
     * take effect together on the next bind.
     */
    public void setParticipantSize(MemberInfo memberInfo,String [] mlist,int lockid,int  mSize,boolean isforcemute,int masterId,int currentTermId){
        this.controlList = mlist;
        this.memberInfo = memberInfo;
        this.lockId = lockid;
        this.mSize = mSize;
        this.isforcemute = isforcemute;
        this.masterId = masterId;
        this.currentTermId  = currentTermId;
    }

    public void setItemListener(onControlListener mListener) {
        this.listener = mListener;
    }

    /**
     * Callback invoked with the option key of the tapped row, for example "kick_out".
     */
    public interface onControlListener {
        public void onClickItem(String memberInfo);
    }

    public class ParticipantControlViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;
        private TextView controlName;
        private ImageView control_img;

        public ParticipantControlViewHolder(View itemView) {
            super(itemView);
            log.E("TvControlListAdapter..ParticipantControlViewHolder.");
            controlName = (TextView) itemView.findViewById(R.id.control_txt);
            item = (LinearLayout) itemView.findViewById(R.id.control_item_layout);
            control_img = (ImageView) itemView.findViewById(R.id.control_img);
        }

        /**
         * Views are recycled, so any case or branch that sets nothing leaves the text and icon
         * from whatever row this holder showed before. One example is "apply_speak" when the
         * member is not muted. An unknown key behaves the same way.
         */
        public void setData(int position){
            final String optionName = controlList[position];
            switch (optionName){
                case "apply_speak":
                    // The refuse label appears only when all three hold: the member is muted,
                    // forced mute is on and the hand is raised.
                    if(memberInfo.isIsmuted() && isforcemute && memberInfo.isIshandup()){
                        controlName.setText(mContext.getResources().getString(R.string.sr_refuse_apply_speak));
                        control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_mike_open_selector));
                    }
                    break;
                case "meet_control_hand_up":
                    // The label toggles with the current hand state, while the hand icon is the
                    // same in both cases.
                    if(!memberInfo.isIshandup()){
                        controlName.setText(mContext.getResources().getString(R.string.sr_hand_up));
                    }else{
                        controlName.setText(mContext.getResources().getString(R.string.sr_hand_down));
                    }
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_hand_selector));
                    break;
                case "set_prestener":
                    controlName.setText(mContext.getResources().getString(R.string.sr_set_prester));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_host_selector));
                    break;
                case "mute_control":
                    // For the member whose term id equals masterId, this is a plain mute/unmute
                    // toggle and ignores forced mute and the hand state.
                    if(masterId == memberInfo.getTermid()){
                        if(memberInfo.isIsmuted()){
                            controlName.setText(mContext.getResources().getString(R.string.sr_cancelMute));
                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_mike_close_selector));
                        }else{
                            controlName.setText(mContext.getResources().getString(R.string.sr_mute));
                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_mike_open_selector));
                        }
                    }else if(currentTermId == memberInfo.getTermid()){
                        if(memberInfo.isIsmuted()){
                            if(isforcemute){
                                if(memberInfo.isIshandup()) {
                                    controlName.setText(mContext.getResources().getString(R.string.sr_cancel_apply_speak));
                                }else {
                                    controlName.setText(mContext.getResources().getString(R.string.sr_apply_speak));
                                }
                                control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_mike_close_selector));
                            }else{
                                controlName.setText(mContext.getResources().getString(R.string.sr_cancelMute));
                                control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_mike_close_selector));
                            }
                        }else{
                            controlName.setText(mContext.getResources().getString(R.string.sr_mute));
                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_mike_open_selector));
                        }
                    }else{
                        // For any other member, muted with forced mute and a raised hand shows the
                        // agree-to-speak label. Every other muted combination falls back to cancel
                        // mute.
                        if(memberInfo.isIsmuted()){
                            if(isforcemute && memberInfo.isIshandup()){
                                controlName.setText(mContext.getResources().getString(R.string.sr_agree_apply_speak));
                                control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_mike_close_selector));
                            }else {
                                controlName.setText(mContext.getResources().getString(R.string.sr_cancelMute));
                                control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_mike_close_selector));
                            }
                        }else{
                            controlName.setText(mContext.getResources().getString(R.string.sr_mute));
                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_mike_open_selector));
                        }
                    }

                    break;
                case "kick_out":
                    controlName.setText(mContext.getResources().getString(R.string.sr_kick_out));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_out_selector));
                    break;
                case "video_control":
                    if(memberInfo.isIscamera_on()){
                        controlName.setText(mContext.getResources().getString(R.string.sr_closeVideo));
                        control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_video_open_selector));
                    }else{
                        controlName.setText(mContext.getResources().getString(R.string.sr_openVideo));
                        control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_video_close_selector));
                    }
                    break;
                case "set_locak_video":
                    // Shows "cancel lock" only when this member is the locked one. Because 0 means
                    // no lock, a member with term id 0 and lockId 0 still sees "set lock".
                    if(memberInfo.getTermid() == lockId && lockId != 0){
                        controlName.setText(mContext.getResources().getString(R.string.sr_cancel_lock_video));
                    } else {
                        controlName.setText(mContext.getResources().getString(R.string.sr_set_lock_video));
                    }
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_focus_selector));
                    break;
                case "invite":
                    controlName.setText(mContext.getResources().getString(R.string.sr_invite));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_invite_selector));
                    break;
                case "email_invite":
                    controlName.setText(mContext.getResources().getString(R.string.sr_email_invite));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_invite_selector));
                    break;
                case "sms_invite":
                    controlName.setText(mContext.getResources().getString(R.string.sr_sms_invite));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_alert_invite_selector));
                    break;
            }

            // A new listener is set on every bind and captures the final optionName, so a recycled
            // holder reports its current row's key. Only the icon is clickable, and with no
            // listener set a click is only logged.
            control_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    log.E("setOnClickListener....TvControlListAdapter: "+optionName);
                    if (listener != null){
                        listener.onClickItem(optionName);
                    }

                }
            });
        }
    }
}
