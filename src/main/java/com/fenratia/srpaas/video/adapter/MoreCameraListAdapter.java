/*
 * Binds a list of camera entries to rows that each show the camera's name, with a selection icon
 * on the row whose camera type equals the camera index given to the constructor. Rows are recycled
 * through a ViewHolder kept in each row view's tag, so getView only inflates and looks up child
 * views when no recycled view is passed in.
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
import com.fenratia.srpaas.video.model.entry.CamerasEntry;

import java.util.List;

public class MoreCameraListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held as the caller's list reference, not a copy; getCount reads its size on every call.
     */
    private List<CamerasEntry> cameraList = null;
    private onControlListener listener;
    /**
     * Set only by the constructor and compared with each entry's getCameraType() in getView.
     */
    private int currentCamera = 0;
    SRLog log = new SRLog(MoreCameraListAdapter.class.getName(), Configure.LOG_LEVE);

    public MoreCameraListAdapter(Context mContext, List<CamerasEntry> cameraList, int currentCamera) {
        // Keeps the application context rather than the one passed in, so the adapter does not
        // hold an Activity; inflation uses it too.
        this.mContext = mContext.getApplicationContext();
        this.cameraList = cameraList;
        this.currentCamera = currentCamera;
        inflater = LayoutInflater.from(this.mContext);

    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never calls getItem or getView for it.
        return cameraList == null ? 0 : cameraList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: a position outside the list throws IndexOutOfBoundsException.
        return cameraList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CamerasEntry currentItem = cameraList.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout params of the row's root are not
            // applied.
            convertView = inflater.inflate(R.layout.sr_camera_item, null);
            viewHolder = new ViewHolder();
            viewHolder.cameraname = (TextView) convertView.findViewById(R.id.camera_name_txt);
            viewHolder.camera_item_layout = (LinearLayout) convertView.findViewById(R.id.camera_item_layout);
            viewHolder.item = (LinearLayout) convertView.findViewById(R.id.camera_item_layout);
            viewHolder.camera_select_icon = (ImageView) convertView.findViewById(R.id.camera_select_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        log.E("position: " + position + " : " + getCount());
        // For a null entry the recycled view keeps the text and icon from the row it showed
        // before.
        if (currentItem != null) {
            log.E("camerasEntry: " + currentItem.getCameraName() + " : " + currentItem.getCameraType());
            // A null name is shown as empty text so a recycled row does not keep the previous
            // camera's name.
            viewHolder.cameraname.setText(currentItem.getCameraName() == null ? "" : currentItem.getCameraName());
            // Mark the camera that is currently in use
            if (currentCamera == currentItem.getCameraType()) {
                // For example, with currentCamera 1 only entries of type 1 show the icon; every
                // other row sets it to GONE, which also clears a recycled selected row.
                viewHolder.camera_select_icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.camera_select_icon.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    class ViewHolder {
        private TextView cameraname;
        private LinearLayout camera_item_layout, item;
        private ImageView camera_select_icon;
    }

    public void setItemListener(onControlListener mListener) {
        this.listener = mListener;
    }

    public interface onControlListener {
        void onClickItem(String controlItem);
    }
}
