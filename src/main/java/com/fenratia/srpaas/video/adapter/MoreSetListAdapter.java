/*
 * Renders an array of string keys as menu rows, mapping each recognized key to a localized label,
 * a text color and a divider line. The lock, record and live rows choose between two labels from
 * state fixed at construction. The chat row also shows an icon driven by a flag that
 * setMessageIcon updates. Rows are recycled through a ViewHolder kept in the view's tag, and each
 * getView hides the icon before the switch decides what to show.
 */
package com.fenratia.srpaas.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;

public class MoreSetListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Row order follows the array order; a duplicate key produces a duplicate row.
     */
    private String[] controlList;
    private onControlListener listener;
    private String path = "";
    SRLog log = new SRLog(MoreSetListAdapter.class.getName(), Configure.LOG_LEVE);
    private boolean isLock = false;
    /**
     * Value 1 means recording is active and selects the stop label; any other value selects the
     * start label.
     */
    private int isRecord = 0;
    /**
     * Same rule as isRecord: 1 selects the stop-live label, anything else the start-live label.
     */
    private int isOnlive = 0;
    /**
     * Starts false and is changed only through setMessageIcon.
     */
    private boolean isChatIcon = false;

    public MoreSetListAdapter(Context mContext, String[] controlList, boolean isLock, int isRecord, int isOnlive) {
        this.mContext = mContext.getApplicationContext();
        this.controlList = controlList;
        this.isLock = isLock;
        this.isRecord = isRecord;
        this.isOnlive = isOnlive;
        inflater = LayoutInflater.from(this.mContext);

    }

    @Override
    public int getCount() {
        // A null array reports zero rows, so getItem and getView are not called.
        return controlList == null ? 0 : controlList.length;
    }

    @Override
    public Object getItem(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return controlList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each key must be non-null, because a switch on a String dereferences it.
        String currentItem = controlList[position];
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; a recycled view carries
            // its holder in the tag set below.
            convertView = inflater.inflate(R.layout.sr_setup_item, null);
            viewHolder = new ViewHolder();
            viewHolder.controlName = (TextView) convertView.findViewById(R.id.setup_txt);
            viewHolder.item = (LinearLayout) convertView.findViewById(R.id.setup_item_layout);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.message_img = (ImageView) convertView.findViewById(R.id.message_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset first so a recycled chat row that showed the icon does not carry it onto another
        // key.
        viewHolder.message_img.setVisibility(View.GONE);
        // There is no default case: an unmatched key leaves the text, color and divider as the
        // recycled view had them, or as the layout defines them for a new view.
        switch (currentItem) {
            case "copy_live_address":
                viewHolder.controlName.setText(mContext.getResources().getString(R.string.sr_onlive_copy_address));
                viewHolder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                viewHolder.line.setVisibility(View.VISIBLE);
                break;

            case "lockmeet":
                // For example, isLock true gives the cancel-lock label and false gives the lock
                // label; both use the same color and show the divider.
                if (isLock) {
                    viewHolder.controlName.setText(mContext.getResources().getString(R.string.sr_cancel_lock_meeting));
                } else {
                    viewHolder.controlName.setText(mContext.getResources().getString(R.string.sr_lock_meeting));
                }
                viewHolder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                viewHolder.line.setVisibility(View.VISIBLE);
                break;
            case "record":
                // For example, isRecord 1 gives the stop label, while 0 or 2 give the record
                // label.
                if (isRecord == 1) {
                    viewHolder.controlName.setText(mContext.getResources().getString(R.string.sr_stop_record_meeting));
                } else {
                    viewHolder.controlName.setText(mContext.getResources().getString(R.string.sr_record_meeting));
                }
                viewHolder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                viewHolder.line.setVisibility(View.VISIBLE);

                break;
            case "chat":
                viewHolder.controlName.setText(mContext.getResources().getString(R.string.sr_chat_meeting));
                viewHolder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                viewHolder.line.setVisibility(View.VISIBLE);
                // The unread-message dot is set only on the chat row. message_img stays hidden
                // for the other keys.
                if (isChatIcon) {
                    log.E("MoreSetListAdapter......显示小红点");
                    viewHolder.message_img.setVisibility(View.VISIBLE);
                } else {
                    log.E("MoreSetListAdapter......隐藏小红点");
                    viewHolder.message_img.setVisibility(View.GONE);
                }
                break;
            case "live":
                // For example, isOnlive 1 gives the stop-live label, while 0 gives the start-live
                // label.
                if (isOnlive == 1) {
                    viewHolder.controlName.setText(mContext.getResources().getString(R.string.sr_stop_onlive));
                } else {
                    viewHolder.controlName.setText(mContext.getResources().getString(R.string.sr_onlive_meeting));
                }
                viewHolder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                viewHolder.line.setVisibility(View.VISIBLE);
                break;
            case "statistics":
                viewHolder.controlName.setText(mContext.getResources().getString(R.string.sr_streamInfos));
                viewHolder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));
                viewHolder.line.setVisibility(View.VISIBLE);
                break;
            case "cancel":
                viewHolder.controlName.setText(mContext.getResources().getString(R.string.sr_cancel));
                // The cancel row is the only one drawn in the red color and the only one that
                // hides the divider; every other matched key sets both, which resets a recycled
                // cancel row.
                viewHolder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_red_color));
                viewHolder.line.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    class ViewHolder {
        private TextView controlName;
        private LinearLayout item;
        private View line;
        private ImageView message_img;
    }

    public void setItemListener(onControlListener mListener) {
        this.listener = mListener;
    }

    public interface onControlListener {
        void onClickItem(String controlItem);
    }

    /**
     * Only stores the flag; no row changes until the list view calls getView again, for example
     * after notifyDataSetChanged.
     */
    public void setMessageIcon(boolean isChatIcon) {
        this.isChatIcon = isChatIcon;
        log.E("MoreSetListAdapter...更新小红点的状态...isChatIcon:" + isChatIcon);
    }
}
