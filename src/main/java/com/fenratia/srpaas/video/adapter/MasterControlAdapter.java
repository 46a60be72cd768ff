/*
 * Builds a meeting-wide action menu from a string key array, mapping each known key to a label, a
 * text color and a divider. updateControlList replaces the keys, and getCount reports zero until a
 * non-null array is given. Rows are inflated once and reused through a tag-held ViewHolder.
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

public class MasterControlAdapter extends BaseAdapter {
    SRLog log = new SRLog(MasterControlAdapter.class.getName(), Configure.LOG_LEVE);
    private Context mContext;
    private LayoutInflater inflater;
    private String[] controlList;

    public MasterControlAdapter(Context context) {
        // Keeps the context as passed, not its application context, and resolves labels and colors
        // through it on every bind.
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return controlList == null ? 0 : controlList.length;
    }

    @Override
    public Object getItem(int position) {
        return controlList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateControlList(String[] title) {
        // Stores the array by reference without refreshing the list.
        controlList = title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sr_control_item, null);
            holder = new MasterControlAdapter.ViewHolder();
            holder.controlName = (TextView) convertView.findViewById(R.id.control_txt);
            holder.item = (LinearLayout) convertView.findViewById(R.id.control_item_layout);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (MasterControlAdapter.ViewHolder) convertView.getTag();
        }

        // Keys must match the cases exactly; any other key leaves the recycled row's text, color
        // and divider unchanged.
        String controlName = controlList[position];
        switch (controlName) {
            case "invite":
                holder.controlName.setText(mContext.getResources().getString(R.string.sr_invite));
                // Color, divider and enabled state are reset in each case because a recycled row
                // may come from the cancel row.
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));

                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;
            case "putAllHandDown":
                holder.controlName.setText(mContext.getResources().getString(R.string.sr_cancel_all_apply_speak));
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_participant_text_color));

                holder.line.setVisibility(View.VISIBLE);
                holder.item.setEnabled(true);
                break;

            case "cancel":
                holder.controlName.setText(mContext.getResources().getString(R.string.sr_cancel));
                // Only the cancel row is drawn in red and hides its divider.
                holder.controlName.setTextColor(mContext.getResources().getColor(R.color.sr_red_color));
                holder.line.setVisibility(View.GONE);

                holder.item.setEnabled(true);
                break;

        }

        return convertView;
    }

    class ViewHolder {
        private LinearLayout item;
        private TextView controlName;
        private View line;
    }

}
