/*
 * Drives image and view sharing during a video call by keeping share state in the shared model
 * singleton and relaying SDK and share events to the video view. start() registers the presenter
 * as an observer of both event singletons, update() turns their commands into model flags and view
 * callbacks, and stop() unregisters it, clears the model, cancels handler work and drops the
 * activity and view. Once the SDK confirms our own share, onRspSendDualVideoCallBack() starts a
 * handler loop that captures the share view once a second and sends its pixels to the view as a
 * screen stream. stopShareCallBack() ends that loop and frees the bitmaps.
 */
package com.fenratia.srpaas.video.prestener.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.event.SDKBackEvent;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.model.ISharePicModel;
import com.fenratia.srpaas.video.model.entry.ImageBucket;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.SharePicModelImpl;
import com.fenratia.srpaas.video.prestener.ISharePicPrestener;
import com.fenratia.srpaas.video.util.AlbumHelper;
import com.fenratia.srpaas.video.util.ShotScreen;
import com.fenratia.srpaas.video.view.IVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.fenratia.srpaas.entry.SRError;
import org.fenratia.srpaas.sdk.SRPaas;

public class SharePicPrestenerImpl implements ISharePicPrestener, Observer {

    SRLog log = new SRLog(SharePicPrestenerImpl.class.getName());
    private IVideoView videoView;
    private ISharePicModel sharePicModel;
    Activity activity;
    /**
     * Packed pixel buffer with one int per pixel, rebuilt on each capture and handed to the view
     * for sending.
     */
    int[] RGB = null;
    boolean isScreenLand = false;
    private Bitmap mBitmap = null;
    /**
     * Gates the capture loop; it is set true when our share is confirmed and false in
     * stopShareCallBack.
     */
    private boolean isSendData = false;
    private View shareScreenView = null;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the presenter must be
     * built on a thread that has one, and the capture runs on that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public boolean getScreenLand() {
        return isScreenLand;
    }

    @Override
    public void setScreenLand(boolean screenLand) {
        isScreenLand = screenLand;
    }
    @Override
    public void onConfigurationChanged(Activity activity, boolean isPortrait) {
        // Resetting the shot-screen value to 0 lets shotRunnable capture again, since it only
        // captures while that value is 0.
        sharePicModel.setShotScreen(0);
    }

    public SharePicPrestenerImpl(IVideoView videoView, Activity activity) {
        log.E("SRVideoActivity..SharePicPrestenerImpl..........");
        this.videoView = videoView;
        sharePicModel = SharePicModelImpl.getInstance();
        this.activity = activity;
    }

    @Override
    public void setTopWindowView(View contentView) {
        this.shareScreenView = contentView;
    }

    @Override
    public void clearSelectPhoto() {
        sharePicModel.clearSelectPhoto();
    }

    @Override
    public void clearShareData() {
        log.E("SharePicPrestenerImpl..instantiateItem.清除共享的数据");
        sharePicModel.setBeingShared(false);
        sharePicModel.setOwnSendShare(false);
        sharePicModel.setOtherSendShare(false);
        sharePicModel.setSelectPhotos(null);
        sharePicModel.setPathToBitmap(null);
        sharePicModel.clearSelectPhoto();
    }

    @Override
    public boolean isScreenShare() {
        return sharePicModel.isScreenShare();
    }

    @Override
    public void setScreenShare(boolean isShare) {
        sharePicModel.setScreenShare(isShare);
    }

    @Override
    public void start() {
        SDKBackEvent.getInstance().addObserver(this);
        ShareEvent.getInstance().addObserver(this);
    }

    @Override
    public void stop() {
        log.E("SharePicPrestenerImpl.......stop......!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // Observers are removed before the view is nulled below, so a late event cannot reach a
        // null videoView through update().
        SDKBackEvent.getInstance().deleteObserver(this);
        ShareEvent.getInstance().deleteObserver(this);
        clearShareData();
        clearSelectPhoto();
        sharePicModel.clear();
        if(mHandler!=null){
            if(shotRunnable!=null) {
                mHandler.removeCallbacks(shotRunnable);
                shotRunnable=null;
            }
            // Passing null also drops any other pending runnables and messages on this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        activity=null;
        videoView=null;
    }

    @Override
    public void achieveAllPicList(Context mContext) {
        // Without mounted external storage the album scan is skipped and the view gets no
        // callback.
        if(!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            log.I("没有扫描到图片");
            return;
        }
        AlbumHelper.getInstance().getAllAlbumFromLocalStorage(mContext.getApplicationContext(), new AlbumHelper.AlbumListCallback() {
            @Override
            public void onSuccess(ArrayList<ImageBucket> albumList) {
                // The list is checked after the task is cancelled, so a null result also ends the
                // scan, and a presenter already stopped (null videoView) ignores the result.
                AlbumHelper.getInstance().cancelTask();
                if (albumList == null || videoView == null) {
                    return;
                }
                sharePicModel.setImagesBucketList(albumList);
                videoView.openImagesBucket();
            }
        });
    }

    @Override
    public List<ImageBucket> getImagesBucketList() {
        return sharePicModel.getImagesBucketList();
    }

    @Override
    public boolean isBeingShare() {
        return sharePicModel.isBeingShared();
    }

    /**
     * 停止共享回调
     */
    @Override
    public void stopShareCallBack() {
        try{
            log.E("stopShareCallBack.....停止.共享......注意了");
            // Removing shotRunnable ends the once-a-second capture loop, because the loop only
            // continues by reposting itself.
            if(shotRunnable!=null && mHandler!=null)
                mHandler.removeCallbacks(shotRunnable);

            recyclePathToBitmapList();
            isSendData=false;
            if(mBitmap!=null && !mBitmap.isRecycled()) {
                log.E("mBitmap .....释放");
                mBitmap.recycle();
                mBitmap=null;
                // The else branch only drops a reference to a bitmap that was already recycled.
                System.gc();
            }else{
                log.E("mBitmap .....已经释放了");
                if(mBitmap!=null)
                    mBitmap=null;
            }

        }catch (Exception e){
            e.printStackTrace();
            if(mBitmap!=null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap=null;
            }
        }

    }
    /**
     * Recycles every non-null, not yet recycled bitmap in the model's list and leaves the list in
     * place; a null or empty list does nothing.
     */
    private void recyclePathToBitmapList(){
        List<Bitmap> pathToBitmapList = null;
        pathToBitmapList = sharePicModel.getPathToBitmap();
        if (pathToBitmapList != null && pathToBitmapList.size() > 0) {
            int size = pathToBitmapList.size();
            log.E("stopShareCallBack....size:" + size);
            if (pathToBitmapList != null && size > 0) {
                for (int i = 0; i < size; i++) {
                    Bitmap bitmap = pathToBitmapList.get(i);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        log.E("stopShareCallBack....释放Bitmap");
                        bitmap.recycle();
                    }
                }
            }
        }
    }
    /**
     * 是否自己共享
     * @return
     */
    @Override
    public boolean isOwnSendShare(){
        return sharePicModel.isOwnSendShare();
    }

    /**
     * 获取共享视图然后发送数据流
     */
    @Override
    public void onRspSendDualVideoCallBack() {
        // Clears the old buffer and resets the shot-screen value to 0 so the first run of the loop
        // passes its checks and captures at once.
        RGB= null;
        isSendData=true;
        sharePicModel.setShotScreen(0);
        shotScreenSendStream(true);
    }

    @Override
    public boolean isOtherSendShare(){
        return sharePicModel.isOtherSendShare();
    }
    @Override
    public void update(Observable o, Object arg) {
        // Own and other sharing flags are set as opposites on success and acceptance and both
        // cleared on close, so at most one side is marked as sender after these transitions; other
        // command types fall through untouched.
        if (o instanceof SDKBackEvent) {
            // The type of cmd.data depends on the command: an SRError on failure, a MemberInfo on
            // a share request, and an Integer on accept and close.
            SDKBackEvent.NotifyCmd cmd = (SDKBackEvent.NotifyCmd) arg;
            switch (cmd.type) {
                case DUAL_VIDEO_SUCCESS:
                    sharePicModel.setBeingShared(true);
                    sharePicModel.setOwnSendShare(true);
                    sharePicModel.setOtherSendShare(false);
                    videoView.onRspSendDualVideoCallBack();
                    break;
                case DUAL_VIDEO_FAILER:
                    sharePicModel.clearSelectPhoto();
                    videoView.onRspSendDualVideoFailerCallBack((SRError) cmd.data);
                    break;
            }
        }else if (o instanceof ShareEvent) {
            ShareEvent.NotifyCmd cmd = (ShareEvent.NotifyCmd) arg;
            switch (cmd.type) {
                case SHARE_REQUEST:
                    videoView.onReqDualVideoProxyCallBack((MemberInfo) cmd.data);
                    break;
                case ACCEPT_SHARE:
                    sharePicModel.setBeingShared(true);
                    sharePicModel.setOwnSendShare(false);
                    sharePicModel.setOtherSendShare(true);
                    videoView.OnRecvDualVideoOpenCallBack((Integer) cmd.data);
                    break;
                case CLOSE_SHARE:
                    sharePicModel.setBeingShared(false);
                    sharePicModel.setOtherSendShare(false);
                    sharePicModel.setOwnSendShare(false);
                    videoView.OnRecvDualVideoCloseCallBack((Integer) cmd.data);
                    break;
            }
        }
    }

    /**
     * 发送共享流
     */
    private void shotScreenSendStream(boolean isOwnShare) {
        try {
            // Removing before posting keeps a single capture loop pending even if this is called
            // again while one is running.
            mHandler.removeCallbacks(shotRunnable);
            mHandler.post(shotRunnable);
        }catch (NullPointerException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void sendDataStream(final Bitmap mBitmap, final int w, final int h){
        if(mBitmap!=null) {
            try {
                final int width = mBitmap.getWidth();
                final int height = mBitmap.getHeight();
                RGB = new int[width * height];
                mBitmap.getPixels(RGB, 0, width, 0, 0, width, height);
                if(mBitmap!=null){
                    try{
                        if(!mBitmap.isRecycled()) {
                            mBitmap.recycle();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSendData && sharePicModel.isOwnSendShare()) {
                            if (RGB != null && RGB.length > 0 && RGB.length == width * height)
                                videoView.sendDataStreamRGB(SRPaas.SRVideoStreamType.kSRScreenStream.getValue(), width, height, RGB);
                            mHandler.postDelayed(this, 1000);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取共享的图片流数据
     */
    private Runnable shotRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Capture only happens while sending is on, we are the sender, screen share is off
                // and the shot-screen value is 0; otherwise this run sends nothing but still
                // reschedules below.
                if (isSendData && sharePicModel.isOwnSendShare() && !sharePicModel.isScreenShare()&&
                        sharePicModel.getShotScreen() == 0) {
                    // The capture of shareScreenView is bracketed by the ShareEvent start and stop
                    // calls.
                    ShareEvent.getInstance().startShotScreen();
                    mBitmap = ShotScreen.takeScreenShotView(shareScreenView);
                    ShareEvent.getInstance().stopShotScreen();
                    if (mBitmap != null) {
                        int width = mBitmap.getWidth();
                        int height = mBitmap.getHeight();
                        RGB = new int[width * height];
                        // Stride equals width, so rows are packed one after another; for a 720 by
                        // 1280 view RGB holds 921,600 ints, which matches the length check below.
                        mBitmap.getPixels(RGB, 0, width, 0, 0, width, height);
                        // The bitmap is recycled once its pixels are copied, so the next capture
                        // in one second builds a fresh bitmap and buffer.
                        if(mBitmap!=null && !mBitmap.isRecycled()){
                            mBitmap.recycle();
                        }
                        if (RGB != null && RGB.length > 0 && RGB.length == width * height ) {
                            log.E("SharePicPrestenerImpl...sendDataStream...onRspSendDualVideoCallBack.发送22222。。。。width:"+width+" height:"+height);
                            videoView.sendDataStreamRGB(SRPaas.SRVideoStreamType.kSRScreenStream.getValue(), width, height, RGB);
                        }
                    }
                }
                // Rescheduling sits outside the condition, so the loop keeps polling each second
                // until stopShareCallBack or stop removes it.
                mHandler.postDelayed(shotRunnable,1000);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
