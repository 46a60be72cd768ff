/*
 * Binds a list of image buckets to album rows, each showing a square thumbnail of the bucket's top
 * image, the bucket name and its image count in parentheses. getView reuses rows through a
 * tag-held ViewHolder, sizes the thumbnail from the screen width, and hands image loading to the
 * shared ImageLoader only while the isScrollState flag is true. The path last handed to the loader
 * is kept as the ImageView's tag, so a recycled row can tell that it now shows another bucket. Row
 * clicks go to the listener registered through onAlbumItemListener, which can be set or replaced
 * at any time because the click handler reads the field only when clicked.
 */
package com.fenratia.srpaas.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.ImageBucket;
import com.fenratia.srpaas.video.util.ImageLoader;
import com.fenratia.srpaas.video.util.ParamUtil;

import java.util.List;

public class AlbumListAdapter extends BaseAdapter {
    private List<ImageBucket> imageBucketList;
    private onAlbumItemListener listener;
    private ImageLoader mImageLoader;
    /**
     * Gates thumbnail loading in getView; it is set by the constructor and later only through
     * onScrollStateChanged.
     */
    private boolean isScrollState;
    private LayoutInflater mLayoutInflater;
    /**
     * Side length in pixels of the square thumbnail, fixed once at construction.
     */
    private int destWidth;
    private SRLog log = new SRLog(AlbumListAdapter.class.getName(), Configure.LOG_LEVE);

    public AlbumListAdapter(Context context, List<ImageBucket> imageBucketList, boolean isScrollState, ImageLoader mImageLoader) {
        Context applicationContext = context.getApplicationContext();
        this.imageBucketList = imageBucketList;
        this.mLayoutInflater = LayoutInflater.from(applicationContext);
        this.isScrollState = isScrollState;
        this.mImageLoader = mImageLoader;
        // Fits six thumbnails across after 20 pixels are taken off the screen width; on a
        // 1080-pixel-wide screen (1080 - 20) / 6 is 176 after integer division.
        this.destWidth = (ParamUtil.getScreenWidth(applicationContext) - 20) / 6;
    }

    @Override
    public int getCount() {
        return imageBucketList == null ? 0 : imageBucketList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        if (imageBucketList != null && imageBucketList.size() > position)
            return imageBucketList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.sr_photos_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.btn_view = (ImageView) convertView.findViewById(R.id.btn_view);
            holder.photo_name = (TextView) convertView.findViewById(R.id.photo_name);
            holder.photo_count = (TextView) convertView.findViewById(R.id.photo_count);
            holder.item = (RelativeLayout) convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The params are cast to RelativeLayout's kind, so the img view must sit directly inside a
        // RelativeLayout in sr_photos_item.
        if (holder.img.getLayoutParams() != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            lp.width = destWidth;
            lp.height = destWidth;
            holder.img.setLayoutParams(lp);
        }
        try {

            final ImageBucket imageBucket = imageBucketList.get(position);

            if (imageBucket != null) {

                holder.photo_name.setText(imageBucket.bucketName.toString());
                holder.photo_count.setText("(" + imageBucket.count + ")");

                // The tag holds the path last given to the loader for this view; when a recycled
                // row held a different non-empty path, its old bitmap is cleared so that it is not
                // shown under the new bucket's name.
                String path_exist = (String)holder.img.getTag();
                String path_new = imageBucket.topImagePath;
                if(!TextUtils.isEmpty(path_exist) && !TextUtils.isEmpty(path_new) && !path_exist.equals(path_new)){
                    holder.img.setImageBitmap(null);
                }

                // With the flag false nothing is loaded and the tag keeps its old path, so only a
                // later getView with the flag true loads this bucket's image.
                if (isScrollState && mImageLoader != null) {
                    holder.img.setTag(imageBucket.topImagePath);
                    mImageLoader.bindBitmap(imageBucket.topImagePath, holder.img, destWidth, destWidth);
                }

                // The handler captures this position's bucket, so a recycled row reports the
                // bucket it was last bound to.
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAlbumItem(imageBucket);
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Any failure while binding, such as a null bucket name, is only printed, and the row
            // is returned as it stands.
            e.printStackTrace();
        }

        return convertView;
    }

    public void onAlbumItemListener(onAlbumItemListener mListener) {
        this.listener = mListener;
    }

    /**
     * Only stores the flag; rows already on screen change only when getView runs for them again.
     */
    public void onScrollStateChanged(boolean s) {
        isScrollState = s;
    }

    public interface onAlbumItemListener {
        void onAlbumItem(ImageBucket obj);
    }

    class ViewHolder {

        ImageView img;
        ImageView btn_view;
        TextView photo_name;
        TextView photo_count;
        RelativeLayout item;

    }


}
