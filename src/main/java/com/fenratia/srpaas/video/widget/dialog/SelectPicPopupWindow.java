/*
 * Shows a full-screen album picker: a four-column grid of the given photos, a title bar and a
 * share button whose look and selection count follow the selection held in the shared picture
 * model. Each tap in the grid writes the adapter's selection list back to that model and refreshes
 * the button. The share, back and cancel buttons and the window's own dismissal all report to a
 * ClickListenerInterface set by the caller, and each does nothing when none is set. Construction
 * order matters: the model must be fetched before the views are bound, because binding already
 * reads the selection.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.SelectPhotoAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.ISharePicModel;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.model.impl.SharePicModelImpl;
import com.fenratia.srpaas.video.util.ImageLoader;
import com.fenratia.srpaas.video.util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 选择图片界面
 * Popupwindow
 */

public class SelectPicPopupWindow extends PopupWindow implements View.OnClickListener{
    /**
     * Logger tagged with this class name; the dismiss listener and setCurrentBtnStatus use it.
     */
    SRLog log = new SRLog(SelectPicPopupWindow.class.getName(), Configure.LOG_LEVE);

    /**
     * Holds the application context taken from the constructor argument, not an Activity, so
     * findParentView searches the views' own context for the anchor window.
     */
    private Context activity;
    private SelectPhotoAdapter myGridViewAdapter;
    private RecyclerView gridView;
    private ISharePicModel sharePicModel;
    /**
     * Starts empty but is replaced by the model's list in setCurrentBtnStatus, which runs before
     * the adapter is built, so the adapter receives the model's current selection.
     */
    private List<ImageItem> alreadySelectImg = new ArrayList<>();
    private ImageLoader mImageLoader;
    private ArrayList<ImageItem> photos;
    private String bucketName;

    private ImageView btnBack;
    private TextView tvBtn;
    private TextView tvTxt;
    private TextView tvContent;
    private TextView btnSelect;
    private TextView btnShare;


    /**
     * Builds the whole window from the album name, its photos and the image loader, and sizes it
     * to fill the screen.
     */
    @SuppressWarnings("deprecation")
    public SelectPicPopupWindow(Context cxt, String bucketName, ArrayList<ImageItem> photos, ImageLoader mImageLoader) {
        this.activity = cxt.getApplicationContext();
        this.bucketName = bucketName;
        this.photos = photos;
        this.mImageLoader = mImageLoader;
        LayoutInflater inflater = LayoutInflater.from(cxt);
        //从xml布局文件中获取视图
        // 引入窗口配置文件
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.sr_album_list, null);
        // Fetched before findview because findview ends in setCurrentBtnStatus, which reads the
        // selection from this model.
        sharePicModel = SharePicModelImpl.getInstance();
        // 设置按钮监听
        findview(view);
        //加在图片数据
        loadPictureData();

        // 设置视图
        this.setContentView(view);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Taps outside are not treated as dismissal; the window closes through dismiss() or the
        // system back key, since it is focusable.
        this.setOutsideTouchable(false);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.sr_AnimBottom);

        //设置弹出窗体的背景
        ColorDrawable dw =  new ColorDrawable(activity.getResources().getColor(R.color.sr_white));
        // A non-null background lets the window take the back key and handle dismissal.
        this.setBackgroundDrawable(dw);
        // Any dismissal, by back key or by a second showPopupWindow call, is forwarded to the
        // listener's onDismiss.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                log.E("选择图片界面关闭了....");
               if(clickListener!=null){
                   clickListener.onDismiss();
               }
            }
        });
    }

    private void findview(View view) {
        // The four title views sit inside the included title_layout, so each is looked up there
        // rather than in the root view.
        btnBack = (ImageView) view.findViewById(R.id.title_layout).findViewById(R.id.btnBack);
        tvTxt = (TextView) view.findViewById(R.id.title_layout).findViewById(R.id.tvTxt);
        tvContent = (TextView) view.findViewById(R.id.title_layout).findViewById(R.id.tvContent);
        tvBtn = (TextView) view.findViewById(R.id.title_layout).findViewById(R.id.tvBtn);
        //初始化相册gridview的适配器
        gridView = (RecyclerView) view.findViewById(R.id.gridView);
        btnSelect = (TextView) view.findViewById(R.id.btnSelect);
        btnShare = (TextView) view.findViewById(R.id.btnShare);

        tvTxt.setText(activity.getResources().getString(R.string.sr_back));
        tvBtn.setText(activity.getResources().getString(R.string.sr_cancel));
        // Resource id 0 removes whatever background the layout gave the cancel text.
        tvBtn.setBackgroundResource(0);
        tvBtn.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        btnShare.setOnClickListener(this);

        // Sets the share button's colours and the count text once, before any photo is tapped.
        setCurrentBtnStatus();
    }

    private void loadPictureData() {
        if(tvContent!=null){
            tvContent.setText(bucketName);
        }

        // Four photos per row, with a 5-unit gap added between items.
        gridView.setLayoutManager(new GridLayoutManager(activity, 4));
        gridView.addItemDecoration(new SpaceItemDecoration(5));
        // The adapter is handed the current selection list, so photos already chosen in the model
        // show as chosen.
        myGridViewAdapter = new SelectPhotoAdapter(activity, photos, alreadySelectImg, true, true,mImageLoader);
        gridView.setAdapter(myGridViewAdapter);
        myGridViewAdapter.onSelectPhotoListener(new SelectPhotoAdapter.onSelectPhotoListener() {
            @Override
            public void onSelectPhoto(List<ImageItem> imageItem) {
                // The adapter's whole selection list replaces the model's, so the model always
                // holds the latest set before the button is redrawn.
                sharePicModel.setSelectPhotos(imageItem);
                setCurrentBtnStatus();
            }
        });
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops the adapter gets true and every item is rebound; while
                // dragging or settling it only gets false, with no redraw.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (myGridViewAdapter != null) {
                        myGridViewAdapter.onScrollStateChanged(true);
                        myGridViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (myGridViewAdapter != null) {
                        myGridViewAdapter.onScrollStateChanged(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * showPopupWindow 用于显示选择照片界面
     */
    public void showPopupWindow() {
        // 显示窗口
        if (!this.isShowing()) {
            // The host activity's decor view is only the anchor for the window token; a
            // full-screen window at offset 0,0 covers the screen.
            this.showAtLocation(findParentView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            // Calling showPopupWindow on a showing window closes it, which also fires the dismiss
            // listener.
            this.dismiss();
        }

    }


    /**
     * Walks the wrapper chain of the share button's context until it finds an Activity and anchors
     * on its decor view; if no Activity turns up, the button itself is the anchor.
     */
    private View findParentView() {
        Context cxt = btnShare.getContext();
        while (cxt instanceof ContextWrapper) {
            if (cxt instanceof Activity) {
                return ((Activity) cxt).getWindow().getDecorView();
            }
            cxt = ((ContextWrapper) cxt).getBaseContext();
        }
        return btnShare;
    }

    /**
     * Callbacks the host implements; the share button drives three of them and the back button and
     * dismissal drive onDismiss.
     */
    public interface ClickListenerInterface {
        void finishShareView();

        void startShare();

        void requestSendShare();

        void onDismiss();
    }

    private ClickListenerInterface clickListener;

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;

    }


    /**
     * 设置共享按钮的状态
     */
    private void setCurrentBtnStatus() {
        // Rereads the selection from the model on every call, so the button mirrors the model, not
        // an older local list.
        alreadySelectImg = sharePicModel.getSelectPhotos();
        String selectMsg = activity.getResources().getString(R.string.sr_already_select_photo);
        // A null or empty selection counts as none; for three photos the text becomes the prefix
        // string, then "3", then the suffix string.
        if (alreadySelectImg != null && alreadySelectImg.size() > 0) {
            log.E("SelectPicPopupWindow......已经选中的size:" + alreadySelectImg.size());
            btnShare.setBackgroundResource(R.drawable.share_bt_pressed);
            btnShare.setTextColor(activity.getResources().getColor(R.color.sr_white));
            selectMsg = selectMsg + alreadySelectImg.size() + activity.getResources().getString(R.string.sr_already_select_photo_num);
        } else {
            log.E("SelectPicPopupWindow......当前没有选中图片....");
            btnShare.setBackgroundResource(R.drawable.share_bt_disabled);
            btnShare.setTextColor(activity.getResources().getColor(R.color.sr_participant_text_color));
            selectMsg = selectMsg + "0" + activity.getResources().getString(R.string.sr_already_select_photo_num);
        }
        btnSelect.setText(selectMsg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Share does nothing without a listener, shows a short toast when the model holds no
        // photos, and otherwise starts or requests sharing and then closes the share screens.
        if (id == R.id.btnShare) {
            if (this.clickListener == null) {
                return;
            }
            List<ImageItem> mSelectedImage = sharePicModel.getSelectPhotos();
            if (mSelectedImage == null || mSelectedImage.size() <= 0) {
                if (activity != null) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.sr_no_select_pic), Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                //判断是否正在进行共享
                //开始共享之前,首先验证是否可以进行共享
                if (sharePicModel.isBeingShared() && sharePicModel.isOtherSendShare()) {
                    // requestSendShare is chosen only when a share is already running and the
                    // model says another party is sending; every other case starts sharing
                    // directly, and finishShareView follows either way.
                    this.clickListener.requestSendShare();
                } else {
                    this.clickListener.startShare();
                }

                //关闭一系列界面,
                this.clickListener.finishShareView();
            }
        } else if (id == R.id.btnBack) {
            // Back only notifies the listener; the window itself is left to the caller to close.
            if (this.clickListener != null) {
                this.clickListener.onDismiss();
            }
        } else if (id == R.id.tvBtn) {
            // The cancel text in the title bar closes the share screens through the listener.
            if (this.clickListener != null) {
                this.clickListener.finishShareView();
            }
        }
    }


}
