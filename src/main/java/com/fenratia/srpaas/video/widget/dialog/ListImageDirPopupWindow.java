/*
 * Shows the user's image albums as a full-screen popup list and opens a photo picker for whichever
 * album is tapped. A tap hands the bucket to AlbumHelper, which loads that album's photos and
 * calls back with them. The callback then builds and shows a SelectPicPopupWindow and wires its
 * share callbacks through to ShareEvent. The isSharing flag is shared between those callbacks and
 * this popup's dismiss listener, which decides whether the owner gets onClear. Scroll-state
 * changes tell the adapter when the list is idle.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.AlbumListAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.model.entry.ImageBucket;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.util.AlbumHelper;
import com.fenratia.srpaas.video.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListImageDirPopupWindow extends PopupWindow implements
        AbsListView.OnScrollListener {

    SRLog log = new SRLog(ListImageDirPopupWindow.class.getName(), Configure.LOG_LEVE);
    private Activity activity;// 上下文
    private AlbumListAdapter mAdapter;// 适配器
    // 列表结果
    private List<ImageBucket> imagesBucketList = new ArrayList<ImageBucket>();
    private ImageLoader mImageLoader;
    private ClickListenerInterface clickListener;
    private SelectPicPopupWindow picPopupWindow = null;
    /**
     * Set by either share callback of the picture popup; while true, closing this popup does not
     * call onClear on the owner.
     */
    private boolean isSharing = false;

    public ListImageDirPopupWindow(Activity context, List<ImageBucket> list) {
        this.activity = context;
        // The caller's list is kept by reference, not copied, so clearing it on dismiss also
        // empties the list the caller passed in.
        this.imagesBucketList = list;
        final View view = LayoutInflater.from(activity).inflate(R.layout.sr_activity_photos, null);
        findview(view);
        findviewList(view);
        // 导入布局
        this.setContentView(view);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.sr_AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    private void findview(View view) {
        ImageView btnBack = (ImageView) view.findViewById(R.id.title).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) view.findViewById(R.id.title).findViewById(R.id.tvTxt);
        TextView tvContent = (TextView) view.findViewById(R.id.title).findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) view.findViewById(R.id.title).findViewById(R.id.tvBtn);
        btnBack.setVisibility(View.INVISIBLE);
        tvTxt.setVisibility(View.INVISIBLE);
        tvContent.setText(activity.getResources().getString(R.string.sr_album));
        tvBtn.setText(activity.getResources().getString(R.string.sr_cancel));
        // The title's right-hand text button acts as cancel and reports onCancel(true) to the
        // owner.
        tvBtn.setOnClickListener(new clickListener());
    }

    private void findviewList(View view) {
        final ListView list = (ListView) view.findViewById(R.id.list);
        list.setOnScrollListener(this);
        // One loader is given to both the album adapter and every SelectPicPopupWindow opened from
        // here, so both lists use the same instance.
        mImageLoader = new ImageLoader();
        mAdapter = new AlbumListAdapter(activity, imagesBucketList, true, mImageLoader);
        list.setAdapter(mAdapter);
        mAdapter.onAlbumItemListener(new AlbumListAdapter.onAlbumItemListener() {
            @Override
            public void onAlbumItem(ImageBucket imageBucket) {
                // Photos for the tapped album are fetched asynchronously; nothing below runs until
                // AlbumHelper reports success.
                AlbumHelper.getInstance().getAlbumPhotosFromLocalStorage(activity, imageBucket, new AlbumHelper.AlbumPhotosCallback() {
                    @Override
                    public void onSuccess(ArrayList<ImageItem> photos) {
                        // The shared AlbumHelper task is cancelled before the picker is built from
                        // the delivered photos.
                        AlbumHelper.getInstance().cancelTask();
                        // The reference is kept so closePicPopupWindow can dismiss the picker,
                        // either from its own onDismiss or when this popup closes.
                        picPopupWindow = new SelectPicPopupWindow(activity, imageBucket.bucketName, photos, mImageLoader);
                        picPopupWindow.showPopupWindow();
                        picPopupWindow.setClicklistener(new SelectPicPopupWindow.ClickListenerInterface() {

                            @Override
                            public void onDismiss() {
                                closePicPopupWindow();
                            }

                            @Override
                            public void requestSendShare() {
                                isSharing = true;
                                ShareEvent.getInstance().requestSendShare();
                            }

                            @Override
                            public void startShare() {
                                isSharing = true;
                                ShareEvent.getInstance().startShare();
                            }

                            @Override
                            public void finishShareView() {
                                // Unlike the cancel button, this path reports onCancel(false).
                                if (clickListener != null) {
                                    clickListener.onCancel(false);
                                }
                            }
                        });
                    }
                });

            }
        });

        // Runs on every dismissal, including the toggle in showPopupWindow.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                log.E("相册界面关闭了...");
                // A dismissal that follows a started share skips onClear, so the owner can keep
                // its sharing state.
                if (clickListener != null && !isSharing) {
                    clickListener.onClear();
                }
                // Empties and drops the bucket list; the null check keeps a second dismissal from
                // failing here.
                if (imagesBucketList != null) {
                    imagesBucketList.clear();
                    imagesBucketList = null;
                }

                // Closing the album list also closes any open photo picker.
                closePicPopupWindow();
            }
        });
    }

    /**
     * Does nothing when no picker is open; otherwise dismisses it and clears the reference, so
     * repeated calls are harmless.
     */
    private void closePicPopupWindow() {
        if (picPopupWindow == null) {
            return;
        }
        if (picPopupWindow != null || picPopupWindow.isShowing()) {
            picPopupWindow.dismiss();
            picPopupWindow = null;
        }
    }

    /**
     * Acts as a toggle: the first call shows the popup anchored at the bottom centre of the
     * parent's window, and a call while it is showing dismisses it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Inside this class the name clickListener in an expression means the outer field holding the
     * owner's callback, not this class.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onCancel(true);
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Callback for the owner: onCancel carries true from the cancel button and false from the
     * picker's finishShareView; onClear comes on dismissal when no share was started.
     */
    public interface ClickListenerInterface {
        void onCancel(boolean cancel);

        void onClear();

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state passes true and triggers a refresh, so rows are rebound once
        // scrolling stops rather than on every change while flinging or dragging.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 这个是闲置状态
                if (mAdapter != null) {
                    // 如果　是闲置状态需要显示加载
                    mAdapter.onScrollStateChanged(true);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                if (mAdapter != null) {
                    mAdapter.onScrollStateChanged(false);
                }
                break;
        }
    }
}
