/*
 * Shows chat messages in a list with two row layouts, one for messages this user sent and one for
 * received ones, chosen by ChatModel.isSend. getItemViewType and getViewTypeCount tell the list
 * about the two layouts, so a recycled convertView always comes from a row of the same type, and
 * getView picks a layout only when it inflates a new one. setChatMessageList swaps the backing
 * list by reference, and every other method reads whichever list is current.
 */
package com.fenratia.srpaas.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.ChatModel;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    SRLog log = new SRLog(ChatMessageAdapter.class.getName(), Configure.LOG_LEVE);
    private Context mContext;
    private List<ChatModel> dataList;
    private LayoutInflater inflater;

    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns; the list expects types
     * from 0 up to this count minus one.
     */
    private static final int ITEMCOUNT = 2;

    public ChatMessageAdapter(Context context, List<ChatModel> dataList) {
        this.mContext = context.getApplicationContext();
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A sent message maps to IMVT_TO_MSG (1) and the right-hand layout in getView; a received
        // one maps to IMVT_COM_MSG (0) and the left-hand layout.
        ChatModel itemModel = dataList.get(position);

        if (itemModel.isSend()) {
            return IMsgViewType.IMVT_TO_MSG;
        } else {
            return IMsgViewType.IMVT_COM_MSG;
        }
    }

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ChatModel itemModel = dataList.get(position);
            // A null entry yields a null row view, as does any exception caught below.
            if (itemModel == null) {
                return null;
            }
            ViewHolder mViewHolder = null;
            if (convertView == null) {
                if (itemModel.isSend()) {
                    convertView = inflater.inflate(R.layout.sr_chat_right_item, null);
                } else {
                    convertView = inflater.inflate(R.layout.sr_chat_left_item, null);
                }

                mViewHolder = new ViewHolder();
                mViewHolder.iv_avatar = (Button) convertView.findViewById(R.id.iv_avatar);
                mViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.tv_name.setText(itemModel.getName());
            mViewHolder.tv_content.setText(itemModel.getContent());
            // Logged on every bind of a row, reporting whether its content text can be selected.
            log.E("getView.......start.......isTextSelectable:" + mViewHolder.tv_content.isTextSelectable());

            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only replaces the reference; getCount and getView use the new list from their next call.
     */
    public void setChatMessageList(List<ChatModel> mityList) {
        this.dataList = mityList;
    }

    class ViewHolder {
        public Button iv_avatar;
        public TextView tv_content;
        public TextView tv_name;

    }
}
