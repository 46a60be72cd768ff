/*
 * Builds the action menu for one conference participant: each entry of a string key array becomes
 * a row whose label, text color and divider depend on the key and on the participant's mute,
 * hand-up, camera and lock state. setParticipantSize supplies the keys together with the
 * MemberInfo and the meeting state (locked terminal, forced mute, presenter id and own terminal
 * id). It must run before the list draws rows, since several keys read memberInfo. Tapping a row
 * returns the raw key, not the shown label, to the onControlListener set through setItemListener.
 */
package com.fenratia.srpaas.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.MemberInfo;

public class ControlListAdapter extends BaseAdapter {
    SRLog log = new SRLog(ControlListAdapter.class.getName(), Configure.LOG_LEVE);

    private onControlListener listener;
    private Context mContext;
    private LayoutInflater inflater;
    private String[] controlList;
    private MemberInfo memberInfo;
    /**
     * Terminal id whose video is locked; 0 means none, which the set_locak_video case checks for.
     */
    private int lockId = 0;
    /**
     * Meeting-wide forced mute flag; it decides whether a muted participant's row offers speaking
     * requests instead of plain unmute.
     */
    private boolean isforcemute = false;
    private int masterId = 0;//主讲人的id
    private int currentTermId = 0;//当前终端的id

    public ControlListAdapter(Context context) {
        this.mContext = context.getApplicationContext();
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return controlList == null ? 0 : controlList.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the key string, which is also what the click listener reports.
        return controlList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sr_control_item, null);
            holder = new ViewHolder();
            holder.controlName = (TextView) convertView.findViewById(R.id.control_txt);
            holder.item = (LinearLayout) convertView.findViewById(R.id.control_item_layout);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The same key picks the label here and is handed back on click, so keys in the array must
        // match these cases exactly; an unmatched key leaves the recycled row's text, color and
        // divider as they were.
        final String controlName = controlList[position];
        switch (controlName) {
            case "mute_control":
                // The branches are tried in order, so a participant who is the presenter takes
                // this branch even if it is also the own terminal, and forced mute and hand-up are
                // not considered for it.
                if (masterId == memberInfo.getTermid()) {//主讲人静音/取消静音
                    if (memberInfo.isIsmuted()) {//静音
                        holder.controlName.setText(mContext.getResources().getString(R.string.sr_cancelMute));
                    } else {//取消静音
                        holder.controlName.setText(mContext.getResources().getString(R.string.sr_mute));
                    }
                } else if (currentTermId == memberInfo.getTermid()) {//自己静音/取消静音
                    if (memberInfo.isIsmuted()) {//静音
                        // For the own terminal under forced mute, unmute is not offered: a raised
                        // hand gives the cancel-request label, otherwise the request-to-speak
                        // label.
                        if (isforcemute) {//强制静音
                            if (memberInfo.isIshandup()) {
                                holder.controlName.setText(mContext.getResources().getString(R.string.sr_cancel_apply_speak));
                            } else {
                                holder.controlName.setText(mContext.getResources().getString(R.string.sr_apply_speak));
                            }
                        } else {
                            holder.controlName.setText(mContext.getResources().getString(R.string.sr_cancelMute));
                        }
                    } else {//取消静音
                        holder.controlName.setText(mContext.getResources().getString(R.string.sr_mute));
                    }
                } else {//其他 参会人静音/取消静音
                    if (memberInfo.isIsmuted()) {//静音
                        // For any other participant, a muted member with a raised hand under
                        // forced mute gets the agree-to-speak label; muted in any other way gives
                        // cancel mute.
                        if (isforcemute && memberInfo.isIshandup()) {
                            holder.controlName.setText(mContext.getResources().getString(R.string.sr_agree_apply_speak));
                        } else {
                            holder.controlName.setText(mContext.getResources().getString(R.string.sr_cancelMute));
                        }

                    } else {//取消静音
                        holder.controlName.setText(mContext.getResources().getString(R.string.sr_mute));
                    }
                }

                // Text color, divider and enabled state are set again in each case because a
                // recycled row may come from the cancel row, which is red with its divider hidden.
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;
            case "video_control":
                if (memberInfo.isIscamera_on()) {
                    holder.controlName.setText(mContext.getResources().getString(R.string.sr_closeVideo));
                } else {
                    holder.controlName.setText(mContext.getResources().getString(R.string.sr_openVideo));
                }
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));

                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;
            case "update_name":
                holder.controlName.setText(mContext.getResources().getString(R.string.sr_update_name));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));

                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;
            case "set_locak_video":
                // The lockId != 0 check keeps a participant with termid 0 from matching the
                // no-lock value: lockId 0 with termid 0 gives the set-lock label, while lockId 7
                // with termid 7 gives the cancel-lock label.
                if (memberInfo.getTermid() == lockId && lockId != 0) {
                    holder.item.setEnabled(true);
                    holder.controlName.setText(mContext.getResources().getString(R.string.sr_cancel_lock_video));
                    holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                } else {
                    holder.controlName.setText(mContext.getResources().getString(R.string.sr_set_lock_video));
                    holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                    holder.item.setEnabled(true);
                }


                holder.line.setVisibility(View.VISIBLE);
                break;
            case "apply_speak":
                // The label is written only when the member is muted, under forced mute and with a
                // raised hand; otherwise text and color stay as the recycled row had them.
                if (memberInfo.isIsmuted() && isforcemute && memberInfo.isIshandup()) {
                    holder.controlName.setText(mContext.getResources().getString(R.string.sr_refuse_apply_speak));
                }
                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;
            case "meet_control_hand_up":
                // The label follows the member's hand-up state: a lowered hand shows hand up, a
                // raised one shows hand down.
                if (!memberInfo.isIshandup()) {
                    holder.controlName.setText(mContext.getResources().getString(R.string.sr_hand_up));
                } else {
                    holder.controlName.setText(mContext.getResources().getString(R.string.sr_hand_down));
                }
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;
            case "set_prestener":
                holder.controlName.setText(mContext.getResources().getString(R.string.sr_set_prester));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));

                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;
            case "kick_out":
                holder.controlName.setText(mContext.getResources().getString(R.string.sr_kick_out));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));

                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;
            case "cancel":
                holder.controlName.setText(mContext.getResources().getString(R.string.sr_cancel));
                // Cancel is the one row drawn in red with no divider beneath it.
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_red_color));
                holder.line.setVisibility(View.GONE);

                holder.item.setEnabled(true);
                break;
            case "sms_invite":
                holder.controlName.setText(mContext.getResources().getString(R.string.sr_sms_invite));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;
            case "email_invite":
                holder.controlName.setText(mContext.getResources().getString(R.string.sr_email_invite));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;
            case "invite":
                holder.controlName.setText(mContext.getResources().getString(R.string.sr_invite));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));

                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;

        }

        // A new listener is set on each bind, capturing this row's key; the listener field is read
        // at click time, so setItemListener may be called after rows exist.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickItem(controlName);
                }
            }
        });

        return convertView;
    }

    public void setItemListener(onControlListener listener) {
        this.listener = listener;
    }

    /**
     * Stores all inputs by reference and does not refresh the list; rows show the new state once
     * getView runs for them again.
     */
    public void setParticipantSize(MemberInfo item, String[] contentList, int lockId, boolean isforcemute, int masterId, int currentTermId) {
        this.controlList = contentList;
        this.memberInfo = item;
        this.lockId = lockId;
        this.isforcemute = isforcemute;
        this.masterId = masterId;
        this.currentTermId = currentTermId;

    }

    public interface onControlListener {
        void onClickItem(String objName);
    }

    class ViewHolder {
        private LinearLayout item;
        private TextView controlName;
        private View line;

    }
}
