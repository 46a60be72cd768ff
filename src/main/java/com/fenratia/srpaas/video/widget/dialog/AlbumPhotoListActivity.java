/*
 * Full-screen activity that lists the photo albums passed in its launching intent; tapping an
 * album opens a SelectPicPopupWindow with that album's photos. An album's photos are read from
 * local storage on its first tap and kept on the bucket (isScanPhoto, allPhoto), so later taps
 * reuse them. Cancel, back, a FINISH_ACTIVITY event from ViewEvent and the popup's finishShareView
 * all end in clearData. clearData empties the image cache, returns a CLEAR_ALBUM flag as the
 * result and finishes; the flag is false only for finishShareView. The activity observes ViewEvent
 * from onCreate until onDestroy.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.srpaas.base.NetBean;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.AlbumListAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.event.ViewEvent;
import com.fenratia.srpaas.video.model.entry.ImageBucket;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.ui.activity.BaseActivity;
import com.fenratia.srpaas.video.util.AlbumHelper;
import com.fenratia.srpaas.video.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AlbumPhotoListActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, Observer {
    private SelectPicPopupWindow picPopupWindow;
    SRLog log = new SRLog(AlbumPhotoListActivity.class.getName(), Configure.LOG_LEVE);
    private AlbumListAdapter mAdapter;
    private List<ImageBucket> imagesBucketList = new ArrayList<>();
    private ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_activity_photos);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Intent intent = getIntent();
        if (intent != null)
            imagesBucketList = (List<ImageBucket>) intent.getSerializableExtra(Configure.ALBUM);
        // Registration is paired with deleteObserver in onDestroy, so ViewEvent stops referencing
        // this activity once it is destroyed.
        ViewEvent.getInstance().addObserver(this);
        findview();
        // Must run after the intent is read, because the adapter is built from imagesBucketList.
        findviewList();
    }

    private void findview() {
        ImageView btnBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        TextView tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) findViewById(R.id.title).findViewById(R.id.tvBtn);
        // The shared title bar is repurposed: the back icon and left text are hidden and the right
        // button becomes a Cancel text button with no background.
        btnBack.setVisibility(View.INVISIBLE);
        tvTxt.setVisibility(View.INVISIBLE);
        tvContent.setText(getResources().getString(R.string.sr_album));
        tvBtn.setText(getResources().getString(R.string.sr_cancel));
        tvBtn.setBackgroundResource(0);
        tvBtn.setOnClickListener(this);
    }

    private void findviewList() {
        ListView list = (ListView) findViewById(R.id.list);
        list.setOnScrollListener(this);
        // One ImageLoader is shared by the album adapter and every popup opened from it; clearData
        // and onDestroy clear its cache.
        mImageLoader = new ImageLoader();
        mAdapter = new AlbumListAdapter(this, imagesBucketList, true, mImageLoader);
        list.setAdapter(mAdapter);
        mAdapter.onAlbumItemListener(new AlbumListAdapter.onAlbumItemListener() {
            @Override
            public void onAlbumItem(final ImageBucket imageBucket) {
                if (imageBucket == null)
                    return;
                // On a bucket's first tap its photos are fetched through AlbumHelper; the callback
                // marks the bucket scanned and appends to allPhoto, so later taps go straight to
                // the else branch.
                if (!imageBucket.isScanPhoto) {
                    AlbumHelper.getInstance().getAlbumPhotosFromLocalStorage(getApplicationContext(), imageBucket, new AlbumHelper.AlbumPhotosCallback() {
                        @Override
                        public void onSuccess(ArrayList<ImageItem> photos) {
                            imageBucket.isScanPhoto = true;
                            if (imageBucket.allPhoto == null)
                                imageBucket.allPhoto = new ArrayList<>();
                            imageBucket.allPhoto.addAll(photos);
                            AlbumHelper.getInstance().cancelTask();
                            openSelectPicPopupWindow(imageBucket.bucketName, photos, mImageLoader);
                        }
                    });
                } else {
                    openSelectPicPopupWindow(imageBucket.bucketName, imageBucket.allPhoto, mImageLoader);
                }
            }
        });
    }

    private void openSelectPicPopupWindow(String name, ArrayList<ImageItem> photos, ImageLoader mImageLoader) {
        // The newest popup is kept in picPopupWindow so closePicPopupWindow, called from its
        // dismiss callback and from onDestroy, can dismiss it.
        picPopupWindow = new SelectPicPopupWindow(AlbumPhotoListActivity.this, name, photos, mImageLoader);
        picPopupWindow.showPopupWindow();
        picPopupWindow.setClicklistener(new SelectPicPopupWindow.ClickListenerInterface() {
            @Override
            public void onDismiss() {
                closePicPopupWindow();
            }

            @Override
            public void requestSendShare() {
                ShareEvent.getInstance().requestSendShare();
            }

            @Override
            public void startShare() {
                ShareEvent.getInstance().startShare();
            }

            @Override
            public void finishShareView() {
                // Ending the share flow finishes with isClear false, unlike cancel and back, which
                // pass true.
                clearData(false);
            }
        });
    }

    private void closePicPopupWindow() {
        // Returns when no popup is open; after dismissing, the field is nulled so a repeat call
        // stops here.
        if (picPopupWindow == null) {
            return;
        }
        if (picPopupWindow != null || picPopupWindow.isShowing()) {
            picPopupWindow.dismiss();
            picPopupWindow = null;
        }
    }

    /**
     * The BaseActivity hooks for sensors, headset, Bluetooth and network changes are left empty
     * because this screen does not react to them.
     */
    @Override
    protected void onSensorEventChange(boolean b) {

    }

    @Override
    protected void onHeadsetStatus(boolean b) {

    }

    @Override
    protected void onBluetooth(int i, BluetoothAdapter bluetoothAdapter) {

    }

    @Override
    protected void onNetworkConnected(NetBean netBean) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isSupportActionBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvBtn) {
            clearData(true);
        }
    }

    @Override
    public void onBackPressed() {
        // clearData already calls finish, so the result is set before super.onBackPressed runs.
        clearData(true);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including those through clearData, plays activity_out with no enter
        // animation for the screen beneath.
        overridePendingTransition(0, R.anim.activity_out);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The adapter is told whether the list is idle; when scrolling stops it gets true and a
        // refresh so visible rows are redrawn.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                if (mAdapter != null) {
                    mAdapter.onScrollStateChanged(true);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                if (mAdapter != null)
                    mAdapter.onScrollStateChanged(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewEvent.getInstance().deleteObserver(this);
        closePicPopupWindow();
        // Clears the list the adapter was built from, which is the deserialized intent extra.
        if (imagesBucketList != null) {
            imagesBucketList.clear();
            imagesBucketList = null;
        }
        if (mImageLoader != null) {
            mImageLoader.clearCache();
            mImageLoader = null;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ViewEvent) {
            // Assumes every ViewEvent notification carries a NotifyCmd as its argument.
            ViewEvent.NotifyCmd cmd = (ViewEvent.NotifyCmd) arg;
            switch (cmd.type) {
                case FINISH_ACTIVITY:
                    // Skips the event when the activity is already finishing, so clearData and
                    // finish are not repeated.
                    if (isFinishing())
                        return;
                    clearData(true);
                    break;
            }
        }
    }

    private void clearData(boolean isClear) {
        if (mImageLoader != null) {
            mImageLoader.clearCache();
            mImageLoader = null;
        }
        Intent intent = new Intent();
        intent.putExtra(Configure.CLEAR_ALBUM, isClear);
        // The launching activity receives Configure.REQUESTCODE_ALBUM as the result code, and
        // CLEAR_ALBUM carries isClear.
        setResult(Configure.REQUESTCODE_ALBUM, intent);
        finish();
    }

}
