package com.fenratia.srpaas.video.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.util.StringUtil;

import java.util.List;

/**
 * Adapter for the chat participant list. Each row shows an avatar with the name's first character,
 * the name, a time and an unread marker.
 */
public class ChatListAdapter extends BaseAdapter {

    SRLog log = new SRLog(ChatListAdapter.class.getName(), Configure.LOG_LEVE);

    private List<MemberInfo> memberInfoList;
    private onChatParticipantListener mListener;
    private Context mContext;
    private LayoutInflater inflater;
    private int[] imgs = {
            R.drawable.icon_01,
            R.drawable.icon_02,
            R.drawable.icon_03,
            R.drawable.icon_04,
            R.drawable.icon_05,
            R.drawable.icon_06,
            R.drawable.icon_07,
            R.drawable.icon_08,
            R.drawable.icon_09,
            R.drawable.icon_10,
    };

    private int imgPos;

    public ChatListAdapter(Context context, List<MemberInfo> memberInfoList) {
        this.mContext = context.getApplicationContext();
        this.memberInfoList = memberInfoList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sr_chat_list_item, null);

            holder = new ViewHolder();
            holder.item = (RelativeLayout) convertView.findViewById(R.id.participant_item);
            holder.img = (Button) convertView.findViewById(R.id.participant_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.participant_item__name);
            holder.message_img = (ImageView) convertView.findViewById(R.id.message_img);
            holder.time = (TextView) convertView.findViewById(R.id.time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            final MemberInfo memberInfo = memberInfoList.get(position);
            if (memberInfo != null) {
                String name = memberInfo.getTername();
                //添加默认值
                if (!StringUtil.isEmpty(name) && name.length() > 0) {
                    holder.img.setText(name.substring(0, 1));

                    // A termid of -1 always gets the im_all background instead of a random icon.
                    if (memberInfo.getTermid() == -1) {
                        holder.img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.im_all));
                    } else {
                        // Math.random() * 10 cast to int gives 0 to 9, which covers all ten icons.
                        // A new icon is drawn on every bind, so the same member can show a
                        // different icon after the list redraws. The bound check below only
                        // matters if imgs is shortened.
                        imgPos = (int) (Math.random() * 10);
                        if (imgPos < imgs.length) {
                            holder.img.setBackgroundDrawable(mContext.getResources().getDrawable(imgs[imgPos]));
                        }
                    }
                }
                holder.name.setText(name);

                String time = memberInfo.getChatTime();
                if (!TextUtils.isEmpty(time)) {
                    // Keeps the first five characters of the time. A non-empty time shorter than
                    // five characters throws StringIndexOutOfBoundsException. The catch below
                    // absorbs it, and the rest of this row is left unbound.
                    holder.time.setText(time.substring(0, 5));
                } else {
                    holder.time.setText("");
                }

                // Both branches set visibility because a recycled row may still carry the other
                // state.
                if (memberInfo.isRead()) {
                    holder.message_img.setVisibility(View.GONE);
                } else {
                    holder.message_img.setVisibility(View.VISIBLE);
                }
                // Offline members are drawn in the line colour, online members in the dark text
                // colour. Both branches set the colour for the same recycling reason.
                if (!memberInfo.isOnline()) {
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.sr_line_bg_color));
                    holder.time.setTextColor(mContext.getResources().getColor(R.color.sr_line_bg_color));
                } else {
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.sr_text_dark_color));
                    holder.time.setTextColor(mContext.getResources().getColor(R.color.sr_text_dark_color));
                }

                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null){
                            mListener.onClickItem(memberInfo);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public void setItemListener(onChatParticipantListener listener) {
        this.mListener = listener;
    }


    public interface onChatParticipantListener {
        void onClickItem(MemberInfo obj);
    }

    /**
     * Only swaps the list reference. Nothing redraws until the adapter is notified.
     */
    public void setCurrentParticipantList(List<MemberInfo> searchParticipantList) {
        this.memberInfoList = searchParticipantList;
    }


    class ViewHolder {
        private RelativeLayout item;
        private Button img;
        private TextView name;
        private ImageView message_img;
        private TextView time;
    }
}
