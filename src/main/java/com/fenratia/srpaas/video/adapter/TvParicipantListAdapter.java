/*
 * Shows the meeting's participant list on a TV layout. Each row gives the member's 1-based index,
 * name and role tag, plus audio, video, share, hand-up or invite indicators read from a
 * MemberInfo. The list and the compared "current" member come from the constructor and are later
 * replaced through updateData and updateCurrent. updateData chooses between per-item change
 * notifications and a full refresh by comparing the new size with the count it recorded last time.
 * The holder's setData binds each row, delegating microphone state to updateMuteStatus, and a row
 * click hands its MemberInfo to the onParticipantListener.
 */
package com.fenratia.srpaas.video.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.contant.SRState;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.util.StringUtil;

import java.util.List;

public class TvParicipantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Logger tag is the fully qualified class name.
     */
    private final String TAG = TvParicipantListAdapter.class.getName();
    SRLog log = new SRLog(TAG, Configure.LOG_LEVE);
    /**
     * The list reference from the caller is stored as given, so changes the caller makes to it
     * appear on the next bind.
     */
    private List<MemberInfo> memberInfoList;
    private Context mContext;
    private LayoutInflater inflater;
    private onParticipantListener listener;
    private AnimationDrawable animationDrawable;
    private String path = "";
    /**
     * setData overwrites this on every bind with the result for the row being bound. After a pass
     * it reflects the last bound row, not the constructor argument.
     */
    private boolean isPrestener = false;
    /**
     * setData compares this member's term id against each row. The matching row never shows the
     * no-audio-device state, and when this member is null no row does.
     */
    private MemberInfo currentMemberInfo;
    public TvParicipantListAdapter(Context context, List<MemberInfo> memberInfoList, boolean isPrestener, MemberInfo currentMemberinfo) {
        mContext = context.getApplicationContext();
        this.memberInfoList = memberInfoList;
        this.isPrestener = isPrestener;
        inflater = LayoutInflater.from(mContext);
        this.currentMemberInfo = currentMemberinfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(mContext).inflate(R.layout.tv_sr_participant_list_item, parent, false);
        return new ParticipantViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ParticipantViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return memberInfoList != null?memberInfoList.size():0;
    }

    /**
     * Only stores the member; rows pick it up the next time they are bound.
     */
    public void updateCurrent(MemberInfo currentMemberinfo) {
        this.currentMemberInfo = currentMemberinfo;
    }

    /**
     * Item count recorded at the end of the previous updateData call, and 0 before the first one.
     */
    int oldCount = 0;
    /**
     * Example: last call left 5 items and the new list has 5, so notifyItemChanged runs for
     * positions 0 to 4 with each member as payload. A list of 6, or null, triggers
     * notifyDataSetChanged instead. Because only the two-argument onBindViewHolder is overridden,
     * each changed item is rebound in full.
     */
    public void updateData(List<MemberInfo> list) {
        this.memberInfoList = list;
        if(list!=null&&oldCount == list.size()) {
            for (int i = 0; i < memberInfoList.size(); i++) {
                MemberInfo m = memberInfoList.get(i);
                memberInfoList.set(i, m);
                notifyItemChanged(i, m);
            }
        } else{
            notifyDataSetChanged();
        }
        // Recorded after notifying, and 0 for a null list, so the next call compares against this
        // list's size.
        oldCount =  getItemCount();
    }

    /**
     * Returns true when either argument is null. Otherwise it returns false as soon as any of
     * muted, speaking, camera, hand-up, preside or online differs, or the names differ after
     * StringUtil.toString conversion.
     */
    private boolean isEqualObject(MemberInfo m,MemberInfo memberInfo){
        if(m == null || memberInfo == null){
            return true;
        }

        if(m.isIsmuted() != memberInfo.isIsmuted()  || m.isSpeaking() != memberInfo.isSpeaking()
                || m.isIscamera_on() != memberInfo.isIscamera_on() ||  m.isIshandup() != memberInfo.isIshandup()
                || !StringUtil.toString(m.getTername()).equals(StringUtil.toString(memberInfo.getTername()))
                || m.isPreside() != memberInfo.isPreside() || m.isOnline() != memberInfo.isOnline() )
        return false;
        return true;
    }

    public void setItemListener(onParticipantListener mListener) {
        this.listener = mListener;
    }

    public interface onParticipantListener {
        void onClickItem(MemberInfo memberInfo);
    }

    public class ParticipantViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_p_list_index;
        private TextView tv_p_nick_name_txt;
        private TextView tv_p_type_txt;
        ImageView tv_img_video;
        ImageView tv_img_audio;
        ImageView tv_img_share;
        LinearLayout tv_l_video;//显示视频布局
        LinearLayout tv_l_handup;//举手布局
        LinearLayout tv_l_audio;//音频布局
        LinearLayout tv_l_share;//共享布局
        LinearLayout tv_l_invite;//邀请布局
        private TextView tv_txt_video;
        private TextView tv_txt_audio;
        private TextView tv_txt_share;
        private LinearLayout participant_item_layout;

        public ParticipantViewHolder(View itemView) {
            super(itemView);
            participant_item_layout = (LinearLayout) itemView.findViewById(R.id.participant_item_layout);
            tv_p_list_index = (TextView) itemView.findViewById(R.id.tv_p_list_index);
            tv_p_nick_name_txt = (TextView) itemView.findViewById(R.id.tv_p_nick_name_txt);
            tv_p_type_txt = (TextView) itemView.findViewById(R.id.tv_p_type_txt);

            tv_txt_video = itemView.findViewById(R.id.tv_txt_video);
            tv_txt_audio = itemView.findViewById(R.id.tv_txt_audio);
            tv_txt_share = itemView.findViewById(R.id.tv_txt_share);

            tv_l_video = itemView.findViewById(R.id.tv_l_video);
            tv_l_handup = itemView.findViewById(R.id.tv_l_handup);
            tv_l_audio = itemView.findViewById(R.id.tv_l_audio);
            tv_l_share = itemView.findViewById(R.id.tv_l_share);
            tv_l_invite = itemView.findViewById(R.id.tv_l_invite);

            tv_img_video = itemView.findViewById(R.id.tv_img_video);
            tv_img_audio = itemView.findViewById(R.id.tv_img_audio);
            tv_img_share = itemView.findViewById(R.id.tv_img_share);

        }

        public void setData(int position) {
            // Any exception during binding is printed and logged instead of propagating, and the
            // row keeps the views it had.
            try {
                log.E("tvParicipantListAdapter  termListrefresh..setData."+position);
                MemberInfo memberInfo = memberInfoList.get(position);
                if (memberInfo != null) {
                    // Online ordinary members show video and audio; online members of the special
                    // type show only share; offline members show only invite.
                    if(memberInfo.isOnline()){
                        if(memberInfo.getSpecialtype()!= ConfigureModelImpl.Special.SPECIALTYPE) {
                            tv_l_share.setVisibility(View.GONE);
                            tv_l_video.setVisibility(View.VISIBLE);
                            tv_l_audio.setVisibility(View.VISIBLE);
                            tv_l_invite.setVisibility(View.GONE);
                        } else {
                            tv_l_share.setVisibility(View.VISIBLE);

                            tv_l_audio.setVisibility(View.GONE);
                            tv_l_video.setVisibility(View.GONE);
                            tv_l_invite.setVisibility(View.GONE);
                        }
                    }else{
                        tv_l_share.setVisibility(View.GONE);
                        tv_l_audio.setVisibility(View.GONE);
                        tv_l_video.setVisibility(View.GONE);
                        tv_l_invite.setVisibility(View.VISIBLE);
                    }

                    // Display index is 1-based: position 0 shows "1".
                    tv_p_list_index.setText((position + 1)+"");
                    String name = memberInfo.getTername();
                    String master_self_str = "";
                    // The tag for the member's own row is "<presider>,<me>" when presiding, which
                    // also sets isPrestener true, or just "<me>" otherwise. Other members get the
                    // presider tag or nothing.
                    if (memberInfo.isSelf()) {
                        if (memberInfo.isPreside()) {
                            master_self_str += mContext.getResources().getString(R.string.sr_presidenter);
                        }
                        if (!master_self_str.equals("")){
                            master_self_str += "," + mContext.getResources().getString(R.string.sr_self_me);
                            isPrestener = true;
                        }else {
                            master_self_str = mContext.getResources().getString(R.string.sr_self_me);
                            isPrestener = false;
                        }
                    } else {
                        if (memberInfo.isPreside()) {
                            master_self_str += mContext.getResources().getString(R.string.sr_presidenter);
                        }
                        isPrestener = false;
                    }

                    // Falls back to the suid when the name is empty; if the result is still empty,
                    // the name view keeps its previous text.
                    if (StringUtil.isEmpty(name)) {
                        name = String.valueOf(memberInfo.getSuid());
                    }

                    if (!StringUtil.isEmpty(name)) {
                        tv_p_nick_name_txt.setText(name);
                    }

                    if (!StringUtil.isEmpty(master_self_str)) {
                        tv_p_type_txt.setVisibility(View.VISIBLE);
                        tv_p_type_txt.setText("("+master_self_str+")");
                    }else{
                        // INVISIBLE rather than GONE keeps the tag's space, so names stay aligned
                        // across rows.
                        tv_p_type_txt.setVisibility(View.INVISIBLE);
                    }

                    // The raised-hand indicator is never shown for special-type members.
                    if (memberInfo.isIshandup() && memberInfo.getSpecialtype() != ConfigureModelImpl.Special.SPECIALTYPE) {
                        tv_l_handup.setVisibility(View.VISIBLE);
                    } else {
                        tv_l_handup.setVisibility(View.GONE);
                    }
                    boolean isnodevice = false;
                    // Shows "no device" only for members other than currentMemberInfo whose audio
                    // device state equals the UnExist state. The flag then prevents
                    // updateMuteStatus from overwriting it.
                    if (currentMemberInfo != null && currentMemberInfo.getTermid() != memberInfo.getTermid()
                            && memberInfo.getAudioDeviceState() == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState()
                            ) {
                        tv_img_audio.setBackgroundResource(R.drawable.tv_p_un_mike_icon);
                        tv_txt_audio.setText(mContext.getResources().getString(R.string.sr_tv_no_device_audio));
                        isnodevice = true;
                    }
                    if (!isnodevice) {
                        updateMuteStatus(memberInfo, tv_img_audio, tv_txt_audio);
                    }
                    if (memberInfo.isIscamera_on()) {
                        tv_img_video.setImageResource(R.drawable.tv_p_video_open_icon);
                        tv_txt_video.setText(mContext.getResources().getString(R.string.sr_tv_open_video));
                    } else {
                        tv_img_video.setImageResource(R.drawable.tv_p_video_close_icon);
                        tv_txt_video.setText(mContext.getResources().getString(R.string.sr_tv_close_video));
                    }

                    // A new listener is set on each bind and captures this row's memberInfo, so a
                    // recycled row reports its current member.
                    participant_item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            log.E("onClickItem.....tvParicipantListAdapter..setOnClickListener..."+memberInfo.getTername());
                            if (listener != null) {
                                listener.onClickItem(memberInfo);
                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
                log.E("tvParicipantListAdapter....error.."+e.toString());
            }
        }
    }

    /**
     * Assumes the background is an AnimationDrawable; it is only called right after anim_talking
     * is set. The shared field keeps only the most recently started animation.
     */
    private void startLoadImage(ImageView mic) {
        animationDrawable = (AnimationDrawable) mic.getBackground();
        if (animationDrawable != null)
            animationDrawable.start();
    }

    /**
     * Muted shows the closed-mic icon. Unmuted and speaking starts the talking animation. Unmuted
     * and silent shows the open icon. The text depends only on the mute state, and the method does
     * nothing if any argument is null.
     */
    public void updateMuteStatus(MemberInfo memberInfo,ImageView mic,TextView tv_txt_audio) {

        if(memberInfo==null||mic==null||tv_txt_audio==null)
        {
            return;
        }
        if (memberInfo.isIsmuted()) {
            mic.setBackgroundResource(R.drawable.tv_p_mike_close_icon);
            tv_txt_audio.setText(mContext.getResources().getString(R.string.sr_tv_close_audio));
        } else {
            if (memberInfo.isSpeaking()) {
                mic.setBackgroundResource(R.drawable.anim_talking);
                startLoadImage(mic);
            } else {
                mic.setBackgroundResource(R.drawable.tv_p_mike_open_icon);
            }
            tv_txt_audio.setText(mContext.getResources().getString(R.string.sr_tv_open_audio));
        }
    }

    class ViewHolder {
        private Button img;
        private TextView name;
        private TextView isMaster;
        private RelativeLayout item;
        private ImageView mic;
        private ImageView video;
        private ImageView special;
        private ImageView handUp;
    }


}
