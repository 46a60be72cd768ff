/*
 * Binds meeting members to rows that show an avatar letter, a name, a role tag, and mic,
 * raised-hand, video and special-marker icons. For each row, getView picks icon visibility from
 * the member's online state and special type. The mic image comes from the member's audio device
 * state for members other than currentMemberInfo, and otherwise from updateMuteStatus, which
 * starts the talking animation for a speaking member. Row clicks pass the bound MemberInfo to the
 * listener set through setItemListener. Any exception while binding is caught and printed, and the
 * row is returned as far as it was bound.
 */
package com.fenratia.srpaas.video.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.contant.SRState;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.util.StringUtil;

import java.util.List;

public class ParicipantListAdapter extends BaseAdapter {
    private final String TAG = ParicipantListAdapter.class.getName();
    private Context mContext;
    private LayoutInflater inflater;
    private List<MemberInfo> memberInfoList;
    /**
     * Compared by termid with each row's member; when it is null or matches, the audio device
     * state is not checked and the mic image comes only from mute and speaking state.
     */
    private MemberInfo currentMemberInfo;
    private onParticipantListener listener;
    private String path = "";
    SRLog log = new SRLog(TAG, Configure.LOG_LEVE);
    /**
     * Starts with the constructor value, and getView rewrites it for every non-null member, so
     * after a pass it holds the result for the last row bound.
     */
    private boolean isPrestener = false;
    /**
     * Ten avatar backgrounds; getView picks one at random each time a row is bound.
     */
    private int[] imgs = {R.drawable.icon_01, R.drawable.icon_02, R.drawable.icon_03, R.drawable.icon_04,
            R.drawable.icon_05, R.drawable.icon_06, R.drawable.icon_07, R.drawable.icon_08, R.drawable.icon_09,
            R.drawable.icon_10};
    /**
     * Shared across rows; it holds only the index picked for the most recent bind.
     */
    private int imgPos;
    /**
     * Holds the last animation started by startLoadImage.
     */
    private AnimationDrawable animationDrawable;

    public ParicipantListAdapter(Context mContext, List<MemberInfo> memberInfoList, boolean isPrestener,
                                 MemberInfo memberInfo) {
        this.mContext = mContext.getApplicationContext();
        this.memberInfoList = memberInfoList;
        this.isPrestener = isPrestener;
        inflater = LayoutInflater.from(this.mContext);
        this.currentMemberInfo = memberInfo;

    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return memberInfoList == null ? 0 : memberInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view; otherwise the holder comes
        // back from the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sr_participant_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.item = (RelativeLayout) convertView.findViewById(R.id.participant_item);
            viewHolder.img = (Button) convertView.findViewById(R.id.participant_item_img);
            viewHolder.video = (ImageView) convertView.findViewById(R.id.participant_item_video);
            viewHolder.name = (TextView) convertView.findViewById(R.id.participant_item__name);
            viewHolder.isMaster = (TextView) convertView.findViewById(R.id.participant_item_master);
            viewHolder.mic = (ImageView) convertView.findViewById(R.id.participant_item_mic);
            viewHolder.handUp = (ImageView) convertView.findViewById(R.id.participant_item_hanup);
            viewHolder.special = (ImageView) convertView.findViewById(R.id.participant_item_special);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Catches anything thrown while binding, such as an out-of-range position or a failed cast
        // in startLoadImage, and returns the row as bound so far.
        try {
            final MemberInfo memberInfo = memberInfoList.get(position);
            if (memberInfo != null) {
                if (memberInfo.isOnline()) {
                    viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.sr_text_dark_color));
                    viewHolder.isMaster.setTextColor(mContext.getResources().getColor(R.color.sr_text_dark_color));
                    // A non-special member shows mic, hand and video icons, while a special-type
                    // member shows only the special marker.
                    if (memberInfo.getSpecialtype() != ConfigureModelImpl.Special.SPECIALTYPE) {
                        viewHolder.mic.setVisibility(View.VISIBLE);
                        viewHolder.handUp.setVisibility(View.VISIBLE);
                        viewHolder.video.setVisibility(View.VISIBLE);
                        viewHolder.special.setVisibility(View.GONE);
                    } else {
                        viewHolder.mic.setVisibility(View.GONE);
                        viewHolder.handUp.setVisibility(View.GONE);
                        viewHolder.video.setVisibility(View.GONE);
                        viewHolder.special.setVisibility(View.VISIBLE);
                    }
                    // Applied after the special-type check, so a special member with a raised hand
                    // still gets the hand icon shown.
                    if (memberInfo.isIshandup()) {
                        viewHolder.handUp.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.handUp.setVisibility(View.GONE);
                    }
                    // For another member whose audio device state is UnExist, the mic shows the
                    // not-found image; every other state, and the self or null-current case, goes
                    // to updateMuteStatus.
                    if (currentMemberInfo != null && currentMemberInfo.getTermid() != memberInfo.getTermid()) {
                        if (memberInfo.getAudioDeviceState() == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist
                                .getState()) {
                            viewHolder.mic.setBackgroundResource(R.drawable.audio_unfindicon);
                        } else if (memberInfo.getAudioDeviceState() == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_Exist
                                .getState()) {
                            updateMuteStatus(memberInfo, viewHolder);
                        } else {
                            updateMuteStatus(memberInfo, viewHolder);
                        }
                    } else {
                        updateMuteStatus(memberInfo, viewHolder);
                    }
                    // Sets only the image; whether the video icon is visible was decided by the
                    // special-type check above.
                    if (memberInfo.isIscamera_on()) {
                        viewHolder.video.setImageResource(R.drawable.video_on);
                    } else {
                        viewHolder.video.setImageResource(R.drawable.video_off);
                    }
                } else {
                    // Offline rows use the line color for the text and hide all four icons, but
                    // keep whatever mic and video images the recycled view had.
                    viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.sr_line_bg_color));
                    viewHolder.isMaster.setTextColor(mContext.getResources().getColor(R.color.sr_line_bg_color));
                    viewHolder.mic.setVisibility(View.GONE);
                    viewHolder.handUp.setVisibility(View.GONE);
                    viewHolder.video.setVisibility(View.GONE);
                    viewHolder.special.setVisibility(View.GONE);

                }

                // Falls back to the suid, for example an empty tername with suid 1024 gives the
                // name "1024" and the avatar letter "1".
                String name = memberInfo.getTername();
                if (StringUtil.isEmpty(name)) {
                    name = String.valueOf(memberInfo.getSuid());
                }
                String master_self_str = "";
                if (!StringUtil.isEmpty(name) && name.length() > 0) {
                    // Avatar shows the first character on a randomly chosen background
                    viewHolder.img.setText(name.substring(0, 1));
                    // Math.random() is in [0, 1), so times 10 it truncates to 0 through 9, all
                    // valid indexes for the ten images; a new pick on each bind means a row's
                    // background can change when it is redrawn.
                    imgPos = (int) (Math.random() * 10);
                    if (imgPos < imgs.length) {
                        viewHolder.img.setBackgroundDrawable(mContext.getResources().getDrawable(imgs[imgPos]));
                    }
                }
                // For example, self and presider gives "(presider, me)" from the two string
                // resources, self only gives "(me)", and presider only gives "(presider)"; neither
                // gives an empty string and the tag is hidden.
                if (memberInfo.isSelf()) {
                    if (memberInfo.isPreside()) {
                        master_self_str += mContext.getResources().getString(R.string.sr_presidenter);
                    }
                    if (!master_self_str.equals("")) {
                        master_self_str += "," + mContext.getResources().getString(R.string.sr_self_me);
                        isPrestener = true;
                    } else {
                        master_self_str = mContext.getResources().getString(R.string.sr_self_me);
                        isPrestener = false;
                    }
                } else {
                    if (memberInfo.isPreside()) {
                        master_self_str += mContext.getResources().getString(R.string.sr_presidenter);
                    }
                    isPrestener = false;
                }
                if (!StringUtil.isEmpty(name)) {
                    viewHolder.name.setText(name);
                }
                if (!StringUtil.isEmpty(master_self_str)) {
                    viewHolder.isMaster.setVisibility(View.VISIBLE);
                    viewHolder.isMaster.setText("(" + master_self_str + ")");
                } else {
                    // INVISIBLE rather than GONE keeps the tag's space in the row layout.
                    viewHolder.isMaster.setVisibility(View.INVISIBLE);
                }

                // A new click listener is set on each bind, so a recycled row reports the member
                // it currently shows; memberInfo is final so the listener can capture it.
                viewHolder.item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickItem(memberInfo);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        private Button img;
        private TextView isMaster;
        private TextView name;
        private RelativeLayout item;
        private ImageView handUp, mic, video, special;
    }

    public void setItemListener(onParticipantListener mListener) {
        this.listener = mListener;
    }

    private void startLoadImage(ImageView iv) {
        // The cast throws ClassCastException if the background is not an AnimationDrawable; from
        // getView that is caught by the surrounding try.
        animationDrawable = (AnimationDrawable) iv.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * Mute takes priority over speaking: muted gives audio_off, unmuted and speaking gives the
     * animated talking image and starts it, and otherwise audio_on. A null member or holder does
     * nothing.
     */
    public void updateMuteStatus(MemberInfo memberInfo, ViewHolder viewHolder) {
        if (memberInfo != null && viewHolder != null) {
            if (memberInfo.isIsmuted()) {
                viewHolder.mic.setBackgroundResource(R.drawable.audio_off);
            } else {
                if (memberInfo.isSpeaking()) {
                    viewHolder.mic.setBackgroundResource(R.drawable.anim_talking);
                    startLoadImage(viewHolder.mic);
                } else {
                    viewHolder.mic.setBackgroundResource(R.drawable.audio_on);
                }
            }
        }

    }

    /**
     * Receives the MemberInfo of the row that was clicked.
     */
    public interface onParticipantListener {
        void onClickItem(MemberInfo member);
    }

}
