/*
 * Captures the device screen through MediaProjection, shrinks each frame, and once a second sends
 * its RGB pixels to a video view while this side is sharing its screen; it also hosts a floating
 * menu and a label overlay. onCreate reads the projection grant stored in ShotScreenUtil, shows
 * the menu and starts the one-second send loop; onStartCommand then gets the projection and starts
 * a looper thread that builds the virtual display. Frames from the ImageReader become mBitmap,
 * which the send loop reads and recycles. A frame whose size differs from the current display
 * metrics counts as a rotation: the virtual display is released and rebuilt in onStopped, and
 * stopShare tears everything down.
 */
package com.fenratia.srpaas.video.screencap;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ConfStateEvent;
import com.fenratia.srpaas.video.event.ScreenEvent;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.model.impl.SharePicModelImpl;
import com.fenratia.srpaas.video.ui.activity.SRVideoActivity;
import com.fenratia.srpaas.video.view.IVideoView;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Observable;
import java.util.Observer;

import org.fenratia.srpaas.sdk.SRPaas;

public class ScreenCaptureService extends Service implements ShareMenuFloatView.FloatViewListener, Observer {

    private SRLog log = new SRLog(ScreenCaptureService.class.getName(), Configure.LOG_LEVE);

    private int mResultCode;
    private Intent mResultData;
    /**
     * Set first thing in onDestroy; a WorkThread that has not yet run checks it and returns
     * without building a display.
     */
    private volatile boolean exit = false;
    /**
     * Raised only by reloadVirtualDisplay so onStopped can tell a rotation release from the
     * release done by stopShare.
     */
    boolean mReloadingVirtualDisplay = false;
    /**
     * Set in screenCapture; until then the send loop returns without reading mBitmap.
     */
    private boolean isScreenshot = false;

    private MediaProjection mMediaProjection;
    /**
     * Reader for the orientation measured first; mImageReaderRotated is created once, the first
     * time the display width differs from it. Each holds a single image.
     */
    private ImageReader mImageReader;
    private ImageReader mImageReaderRotated;
    private volatile Looper mWorkLooper;
    private int mWidth;
    private int mHeight;
    /**
     * Latest shrunk frame, written by compressScale on each image and recycled by the send loop
     * right after its pixels are copied.
     */
    private Bitmap mBitmap;
    private int[] RGB = null;
    private Matrix matrix;
    /**
     * Size bounds for a portrait frame; compressScale swaps their roles for landscape frames.
     */
    private int changeWidth = 540;  //压缩的宽度
    private int changeHeight = 960; //压缩的高度

    private MediaProjectionManager mProjectionManager;
    private ImageAvailableListener mImageAvailableListener;
    private VirtualDisplayCallback mVirtualDisplayCallback;
    private VirtualDisplay mVirtualDisplay;
    /**
     * Per-frame scratch fields, cleared at the start of each frame and by recycleImage.
     */
    Image image = null;
    Image.Plane[] planes = null;
    ByteBuffer buffer = null;

    private IVideoView videoView;
    /**
     * Bound to the looper of the thread that builds the service; image callbacks, display
     * callbacks and the send loop all run on it, not on the work thread.
     */
    private Handler mHandler = new Handler();
    private SharePicModelImpl sharePicModel;
    private LabelFloatView mLabelFloatView;
    private ShareMenuFloatView mShareMenuView;
    /**
     * True after acquireLatestImage returned no image, which pauses sending until a frame arrives.
     */
    private boolean isStopSend = false;
    private ByteArrayOutputStream baos;
    private byte[] bytes;
    private WindowManager wm;
    private DisplayMetrics metrics;
    private int mScreenDensity;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private Display disp;
    private boolean isRotation = false;

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenEvent.getInstance().addObserver(this);
        sharePicModel = SharePicModelImpl.getInstance();
        videoView = ShotScreenUtil.getInstance().getVideoView();
        mResultCode = ShotScreenUtil.getInstance().getResult();
        mResultData = ShotScreenUtil.getInstance().getIntent();
        mImageAvailableListener = new ImageAvailableListener();
        mVirtualDisplayCallback = new VirtualDisplayCallback();
        mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        log.E("ScreenCaptureService.....onCreate...LabelFloatView");
        mLabelFloatView = new LabelFloatView(this);
        hideLabelFloatView();
        log.E("ScreenCaptureService....onCreate...ShareMenuFloatView");
        mShareMenuView = new ShareMenuFloatView(this);
        mShareMenuView.setClicklistener(this);
        showMenuFloatView();
        sendDataStream();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.E("ScreenCaptureService...onStartCommand()");
        // Each start command gets a new projection and starts a new work thread.
        screenCapture();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // stopShare runs before ShotScreenUtil is cleared, and the overlays are hidden before they
        // are destroyed.
        exit = true;
        ScreenEvent.getInstance().deleteObserver(this);
        stopShare();
        ShotScreenUtil.getInstance().clear();
        hideLabelFloatView();
        log.E("ScreenCaptureService....onDestroy...hideLabelFloatView");
        hideMenuFloatView();
        log.E("ScreenCaptureService....onDestroy...hideMenuFloatView");
        destroyLabelFloatView();
        log.E("ScreenCaptureService....onDestroy...destroyLabelFloatView");
        destroyMenuFloatView();
        log.E("ScreenCaptureService....onDestroy...destroyMenuFloatView");
        super.onDestroy();
    }

    private void screenCapture() {
        isScreenshot = true;
        mMediaProjection = mProjectionManager.getMediaProjection(mResultCode, mResultData);
        // With no projection no thread starts, so mBitmap stays null and the send loop keeps
        // returning early.
        if (mMediaProjection == null) {
            return;
        }
        WorkThread workThread = new WorkThread();
        workThread.start();
    }

    public void showLabelFloatView() {
        if (mLabelFloatView != null) {
            mLabelFloatView.show();
        }
    }

    public void showMenuFloatView() {
        if (mShareMenuView != null) {
            log.E("ShareMenuFloatView...service...show()22");
            mShareMenuView.show();
        }
    }

    public void hideLabelFloatView() {
        if (mLabelFloatView != null) {
            log.E("LabelFloatView...service...hide()11");
            mLabelFloatView.hide();
        }
    }

    public void hideMenuFloatView() {
        if (mShareMenuView != null) {
            log.E("ShareMenuFloatView...service...hide()22");
            mShareMenuView.hide();
        }
    }

    /**
     * The field is nulled even when already null, so every forwarding method below becomes a no-op
     * afterwards.
     */
    public void destroyLabelFloatView() {
        if (mLabelFloatView != null) {
            mLabelFloatView.destroy();
        }
        mLabelFloatView = null;
    }

    public void destroyMenuFloatView() {
        if (mShareMenuView != null) {
            log.E("ShareMenuFloatView..service..destroy");
            mShareMenuView.destroy();
        }
        mShareMenuView = null;
    }

    @Override
    public void stopScreenShare() {
        log.E("ScreenCaptureService......停止桌面共享..");
        stopShare();
        ShareEvent.getInstance().stopShare();
        ConfStateEvent.getInstance().runFront();
        Intent intent = new Intent(this, SRVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getApplication().startActivity(intent);
    }


    @Override
    public void onLabelTouch(boolean flag) {
        if (mLabelFloatView != null) {
            mLabelFloatView.onLabelTouch(flag);
        }
    }

    @Override
    public void setPanType(int type) {
        if (mLabelFloatView != null) {
            mLabelFloatView.setPanType(type);
        }
    }

    @Override
    public void undo() {
        if (mLabelFloatView != null) {
            mLabelFloatView.undo();
        }
    }

    @Override
    public void redo() {
        if (mLabelFloatView != null) {
            mLabelFloatView.redo();
        }
    }

    @Override
    public void setPaintColor(int menuHeight, int x, int y) {
        if (mLabelFloatView != null) {
            mLabelFloatView.setPaintColor(menuHeight, x, y);
        }
    }

    @Override
    public void setLineType(int menuHeight, int x, int y) {
        if (mLabelFloatView != null) {
            mLabelFloatView.setLineType(menuHeight, x, y);
        }
    }

    /**
     * Receives onStopped after the virtual display is released; it rebuilds the display with fresh
     * metrics only when the release came from a rotation.
     */
    private class VirtualDisplayCallback extends VirtualDisplay.Callback {
        @Override
        public void onStopped() {
            log.E("ScreenCaptureService....onStopped()...:" + mReloadingVirtualDisplay);
            if (mReloadingVirtualDisplay) {
                mReloadingVirtualDisplay = false;
                createVirtualDisplay();
            }
        }
    }

    /**
     * Picks the reader whose width matches the current display width. Example: portrait 1080x2340
     * at density 3 gives a first reader of 540x1170; after rotation mDisplayWidth is 1170, so the
     * rotated reader (1170x540) receives the frames, and rotating back selects the first reader
     * again.
     */
    private void createVirtualDisplay() {
        if (mMediaProjection == null) {
            return;
        }
        createImageReader();
        //不一致就是屏幕旋转了
        if (mImageReader.getWidth() == mDisplayWidth) {
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                    "ScreenSharing",
                    mDisplayWidth, mDisplayHeight, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                    mImageReader.getSurface(),
                    mVirtualDisplayCallback,
                    mHandler);
        } else {
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                    "ScreenSharing",
                    mDisplayWidth, mDisplayHeight, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                    mImageReaderRotated.getSurface(),
                    mVirtualDisplayCallback,
                    mHandler);
        }
    }

    private void createImageReader() {
        // Metrics are refreshed first, so the reader sizes and the virtual display size come from
        // the same measurement.
        adjustDisplayMetrics();
        if (mImageReader == null) {
            mImageReader = ImageReader.newInstance(mDisplayWidth, mDisplayHeight, PixelFormat.RGBA_8888, 1);
            mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
            log.E("ScreenCaptureService.....createImageReader()...mImageReader...getWidth:" + mImageReader.getWidth() + " mDisplayWidth:" + mDisplayWidth);
        } else if (mImageReader.getWidth() != mDisplayWidth) {
            if (mImageReaderRotated == null) {
                mImageReaderRotated = ImageReader.newInstance(mDisplayWidth, mDisplayHeight, PixelFormat.RGBA_8888, 1);
                mImageReaderRotated.setOnImageAvailableListener(mImageAvailableListener, mHandler);
                log.E("ScreenCaptureService.....createImageReader()...mImageReaderRotated");
            }
        }
    }

    /**
     * Halves the capture size on dense, large screens. Example: 1080x2340 at density 3.0 gives min
     * 1080, and 1080/2 = 540 passes, so 540x1170; 720x1280 at density 2 gives 360 < 540, so full
     * size. Integer division drops odd pixels.
     */
    private void adjustDisplayMetrics() {
        if (metrics == null) {
            metrics = new DisplayMetrics();
        }
        if (wm == null) {
            wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        if (wm == null) {
            // Without a WindowManager the previous sizes, or zeros before the first call, stay in
            // place.
            return;
        }
        disp = wm.getDefaultDisplay();
        disp.getRealMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
        int minWH = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (minWH / 2 >= 540 && metrics.density >= 2) {
            mDisplayWidth = metrics.widthPixels / 2;
            mDisplayHeight = metrics.heightPixels / 2;
        } else {
            mDisplayWidth = metrics.widthPixels;
            mDisplayHeight = metrics.heightPixels;
        }
    }

    /**
     * 判断屏幕是否已经旋转
     */
    private boolean screenRotated(int width, int height) {
        // Re-measures, so any change in size, including a switch between halved and full size,
        // counts as rotated.
        adjustDisplayMetrics();
        return (width != mDisplayWidth || height != mDisplayHeight);
    }

    private void reloadVirtualDisplay() {
        if (mVirtualDisplay != null) {
            // The flag must be set before release, because onStopped reads it to decide whether to
            // rebuild.
            mReloadingVirtualDisplay = true;
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * Gives capture a looper of its own so stopShare can end the thread through mWorkLooper; it
     * also sends the user to the home screen once the display exists.
     */
    class WorkThread extends Thread {
        @Override
        public void run() {
            if (exit) {
                return;
            }
            Looper.prepare();
            mWorkLooper = Looper.myLooper();
            createVirtualDisplay(); // create virtual display depands on physical display
            Intent home = new Intent(Intent.ACTION_MAIN);
            log.E("ScreenCaptureService.....退出到桌面");
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(home);
            // Blocks until stopShare calls quitSafely; the readers are then closed only if
            // stopShare has not already nulled them.
            Looper.loop();
            if (mImageReader != null) {
                mImageReader.close();
            }
            if (mImageReaderRotated != null) {
                mImageReaderRotated.close();
            }
        }
    }

    /**
     * Reposts itself every 1000 ms. An exception skips the repost and ends the loop; stopShare
     * removes callbacks and nulls mHandler, which also ends it.
     */
    private void sendDataStream() {
        if (mHandler == null) {
            return;
        }
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    sendScreenDataStream();
                    mHandler.postDelayed(this, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * acquireLatestImage drops older queued frames. A frame of a new size triggers a rebuild; any
     * other frame is copied into a bitmap and shrunk into mBitmap.
     */
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            image = null;
            planes = null;
            buffer = null;
            try {
                image = reader.acquireLatestImage();
                if (image == null) {
                    log.E("ScreenCaptureService.....image is null.");
                    // A missing image pauses sending until the next frame arrives.
                    isStopSend = true;
                    return;
                }
                isStopSend = false;
                int width = image.getWidth();
                int height = image.getHeight();
                if (screenRotated(width, height)) {
                    // The mismatched frame is discarded; onStopped rebuilds the display with new
                    // metrics.
                    reloadVirtualDisplay();
                } else {
                    planes = image.getPlanes();
                    if (planes == null || planes[0].getBuffer() == null) {
                        return;
                    }
                    // Rewinds so the copy starts at the first byte of the plane.
                    buffer = (ByteBuffer) ((Buffer) planes[0].getBuffer()).rewind();
                    if (buffer == null) {
                        return;
                    }
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may carry padding. Example: width 540, pixelStride 4, rowStride 2176
                    // gives 16 bytes, so w = 544 and the bitmap row length matches the buffer for
                    // copyPixelsFromBuffer; compressScale then crops back to width.
                    int rowPadding = rowStride - pixelStride * width;
                    int w = width + rowPadding / pixelStride;
                    Bitmap bitmap = Bitmap.createBitmap(w, height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                    compressScale(bitmap, width, height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the image frees the reader's single slot; without it no further frame
                // would arrive.
                recycleImage();
                if (image != null) {
                    image.close();
                }
            }
        }
    }

    /**
     * Copies mBitmap into a fresh int array and recycles it, so each frame is sent at most once;
     * later ticks skip the recycled bitmap until a new frame replaces it.
     */
    private void sendScreenDataStream() {
        if (mBitmap == null) {
            return;
        }
        if (!isScreenshot) {
            return;
        }
        if (!isStopSend && !mBitmap.isRecycled()) {
            int bitmapW = mBitmap.getWidth();
            int bitmapH = mBitmap.getHeight();
            RGB = new int[bitmapW * bitmapH];
            mBitmap.getPixels(RGB, 0, bitmapW, 0, 0, bitmapW, bitmapH);
            recycleBitmap();
            // Sends only while a share is active, this side owns it, and it is a screen share.
            if (sharePicModel.isBeingShared() && sharePicModel.isOwnSendShare()
                    && sharePicModel.isScreenShare()) {
                if (RGB != null && RGB.length > 0
                        && RGB.length == (bitmapW * bitmapH)) {
                    videoView.sendDataStreamRGB(SRPaas.SRVideoStreamType.kSRScreenStream.getValue(), bitmapW, bitmapH, RGB);
                }
            }
        }
    }

    private void stopShare() {
        // The display is released before the projection stops, and reader listeners are detached
        // so no frame callbacks follow.
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader.setOnImageAvailableListener(null, null);
            mImageReader = null;
        }
        if (mImageReaderRotated != null) {
            mImageReaderRotated.close();
            mImageReaderRotated.setOnImageAvailableListener(null, null);
            mImageReaderRotated = null;
        }
        // Quitting the looper lets WorkThread's run method finish.
        if (mWorkLooper != null) {
            mWorkLooper.quitSafely();
            mWorkLooper = null;
        }
        // With mHandler null, sendDataStream returns at once and the repeating post is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Each step checks for null, so a second call from onDestroy after stopScreenShare only
        // repeats the null assignments.
        recycleBitmap();
        mProjectionManager = null;
        mBitmap = null;
        mImageAvailableListener = null;
        mVirtualDisplayCallback = null;
        videoView = null;
        recycleImage();
        if (image != null) {
            image.close();
            image = null;
        }
        RGB = null;
    }


    @Override
    public void update(Observable observable, Object data) {
        // Only the direction update is handled, and data is assumed to be a NotifyCmd.
        if (observable instanceof ScreenEvent) {
            ScreenEvent.NotifyCmd cmd = (ScreenEvent.NotifyCmd) data;
            switch (cmd.type) {
                case UPDATE_SRCEEN_DIRECTION:
                    log.E("ScreenCaptureService....旋转了......");
                    if (mLabelFloatView != null) {
                        mLabelFloatView.updateScreen();
                    }
                    break;
            }
        }
    }

    /**
     * A frame that fits within 960x540 (landscape) or 540x960 (portrait) is only cropped;
     * otherwise the short side is scaled to 540. Example: landscape 1280x720 uses 540/720 = 0.75,
     * giving 960x540; portrait 540x1170 fits on width, so scale 1.0 leaves a height above 960.
     */
    private void compressScale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width == 0 || height == 0) {
            return;
        }
        float scale;
        if (width > height) {
            if (width <= changeHeight && height <= changeWidth) {
                mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                if (mBitmap != null) {
                    // createBitmap may return the source itself, so the source is recycled only
                    // when a distinct copy was made.
                    if (mBitmap != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } else {
                scale = changeWidth * 1.0f / height;
                getCompressScale(bitmap, width, height, scale);
            }
        } else {
            if (width <= changeWidth && height <= changeHeight) {
                mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                if (mBitmap != null) {
                    if (mBitmap != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } else {
                scale = changeWidth * 1.0f / width;
                getCompressScale(bitmap, width, height, scale);
            }
        }
    }

    /**
     * Reuses one Matrix across frames; the true flag asks for filtered scaling, and the source is
     * recycled once a distinct scaled copy exists.
     */
    private void getCompressScale(Bitmap bitmap, int width, int height, float scale) {
        if (bitmap == null) {
            return;
        }
        if (matrix == null) {
            matrix = new Matrix();
        }
        matrix.setScale(scale, scale);
        mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (mBitmap != null) {
            if (mBitmap != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Only drops references; the Image itself is closed by the caller.
     */
    private void recycleImage() {
        planes = null;
        buffer = null;
    }

    /**
     * Exceptions are swallowed, and the field keeps pointing at the recycled bitmap until the
     * caller nulls it.
     */
    private void recycleBitmap() {
        if (mBitmap == null) {
            return;
        }
        try {
            if (mBitmap != null) {
                if (!mBitmap.isRecycled()) {
                    mBitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
