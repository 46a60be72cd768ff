/*
 * Builds and runs a two-pane video layout. A full-size pane and a small overlaid pane are inflated
 * from one layout, and each pane holds either the local camera preview or one remote participant's
 * render surface. updateLayout and the add/remove scene methods compare member term ids with
 * currentTermId to choose each pane's content, and record the choice in bigStatus and smallStatus.
 * Nearly every later label, visibility and getter method reads those two statuses to pick the
 * right entry. Local preview takes one of three forms, selected by isUsbCamera and
 * isNativePreview, and each form keeps its own large and small entry fields. Local microphone
 * changes arrive through ControlEvent and are applied by mHandler; clearData unregisters the
 * observer, releases renderers and drops references.
 */
package com.fenratia.srpaas.video.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.serenegiant.usb.widget.CameraViewInterface;
import com.serenegiant.usb.widget.UVCCameraTextureView;
import com.srpaas.capture.render.CameraGLSurfaceView;
import com.srpaas.capture.render.CameraRender;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.contant.SRState;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.model.entry.LCameraEntry;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.RenderEntry;
import com.fenratia.srpaas.video.model.entry.UsbCameraEntry;
import com.fenratia.srpaas.video.model.entry.UsbGLCameraEntry;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.ToolsUtil;
import com.miravel.event.UsbCameraEvent;

import java.util.Observable;
import java.util.Observer;

import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

import static com.fenratia.srpaas.video.model.impl.ConfigureModelImpl.isH264;
import static com.fenratia.srpaas.video.util.TvToolsUtil.isBox;
import static com.fenratia.srpaas.video.util.TvToolsUtil.isNativePreview;
import static com.fenratia.srpaas.video.util.TvToolsUtil.isUsbCamera;

/**
 * The visible content is marstView, handed out by getView, with bigLayout and smallLayout inside
 * it. As an Observer registered in init, this object receives ControlEvent notifications until
 * clearData deregisters it.
 */
public class LargeVideoScene extends View implements Observer {
    private static final String TAG = LargeVideoScene.class.getName();

    /**
     * Pane status codes. bigStatus holds LARGE_IS_LOCAL, LARGE_IS_REMOTE or -1 for an empty pane,
     * and smallStatus holds SMALL_IS_LOCAL, SMALL_IS_REMOTE or -1. The four values are distinct,
     * and the is*Local and is*Remote predicates test against them.
     */
    private final int LARGE_IS_LOCAL = 1;
    private final int LARGE_IS_REMOTE = 2;
    private final int SMALL_IS_LOCAL = 3;
    private final int SMALL_IS_REMOTE = 4;
    SRLog log = new SRLog(TAG, Configure.LOG_LEVE);
    private Context mContext;
    private LayoutInflater inflater;
    private FrameLayout bigLayout;
    private FrameLayout smallLayout;
    /**
     * Read once in init and compared there only to choose the small pane's shape. Later
     * orientation changes go through updateLocalVideo and read the measured surface sizes instead.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    private float density;
    /**
     * The small pane's own FrameLayout params, taken from smallLayout in init and then resized in
     * place before being set back on the pane.
     */
    private FrameLayout.LayoutParams params;
    private View marstView;
    private View view;
    /**
     * Per-pane entries. Each pane's local fields are set by the add*View callbacks and cleared by
     * removeLocal, and its remote field is set by addRemoteView and cleared by the remove*Layout
     * methods. Member infos come from updateLayout or the set*MemberInfo methods.
     */
    private LCameraEntry localSmallEntry = null;
    private LCameraEntry localLargeEntry = null;
    private RenderEntry remoteSmallEntry = null;
    private RenderEntry remoteLargeEntry = null;
    private MemberInfo smallMemberInfo = null;
    private MemberInfo largeMemberInfo = null;
    /**
     * Term id of this device. Every local-versus-remote choice and every mute rule compares a
     * member's term id against it. It stays 0 until setCurrentId is called, and updateLayout
     * ignores members whose term id is 0.
     */
    private int currentTermId = 0;
    /**
     * Written into the local pane's name label when no member info exists yet for that pane.
     */
    private String nickName;
    private String confId;
    /**
     * Set only by updateLargeNameLayout, as the opposite of its isShow argument. The large-pane
     * name-layout methods read it later, so a pane rebuilt afterwards keeps the same shown or
     * hidden state.
     */
    private boolean isHide = false;
    /**
     * Top edge of smallLayout within its parent, captured after the small pane is filled and
     * returned by getSmallVideoTop.
     */
    private int top;
    /**
     * -1 means the pane is empty. removeLargeLayout and removeSmallLayout reset the status to -1,
     * and the add scene methods set it after a view is attached.
     */
    private int bigStatus = -1;
    private int smallStatus = -1;

    private static final int UPDATE_LARGE_VIEW = 1;
    /**
     * Message what-code that mHandler's handleMessage switches on. Its obj carries the Boolean
     * mute flag from ControlEvent.
     */
    private static final int UPDATE_MUTE_IMG = 1;

    //本地预览---------------------------------
    /**
     * 本地预览
     */
    private LCameraEntry localEntry = null;
    /**
     * The most recently built built-in camera wrapper. localEntry above always holds the last
     * entry it produced, whichever pane that was.
     */
    private GalleryCameraView cameraView = null;

    //usb----------opengl渲染新本地预览----------------------
    /**
     * usb----------opengl渲染新本地预览
     */
    UsbCameraGLSurFaceView usbCamreaView = null;
    /**
     * Last USB OpenGL entry built. The Small and Larage fields keep the entry that belongs to each
     * pane, and removeLocal and clearData release their renderers.
     */
    private UsbGLCameraEntry usbOpenGlLocalEntry;
    private UsbGLCameraEntry usbOpenGlLocalSmall;
    private UsbGLCameraEntry usbOpenGlLocalLarage;

    //usb----------native渲染本地预览-----------------
    /**
     * usb----------native渲染本地预览
     */
    UsbCameraSurFaceView usbView = null;
    /**
     * usb本地预览
     */
    private UsbCameraEntry usbEntry;
    /**
     * USB native-preview entries for each pane. Their texture views supply the Surfaces that
     * addCallBack passes to UsbCameraEvent.
     */
    private UsbCameraEntry usbSmallEntry;
    private UsbCameraEntry usbLargeEntry;

    //远端预览----------------------------------
    /**
     * 远端预览
     */
    private RenderEntry remoteEntry = null;
    /**
     * The most recently built remote wrapper. The per-pane entries it produces land in
     * remoteLargeEntry or remoteSmallEntry.
     */
    private GalleryItemView remoteView = null;

    public LargeVideoScene(Context context) {
        this(context, null);
    }

    public LargeVideoScene(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here. init runs after the View superclass is set up and builds the
     * whole layout, so the scene already shows local preview in the large pane when construction
     * returns.
     */
    public LargeVideoScene(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        log.E("usbCamera....init...1111");
        init(context);
    }

    /**
     * Sets up the scene in a fixed order. It registers for mute events, inflates the layout, fills
     * the large pane with local preview, and then sizes the small pane and places it with a bottom
     * margin above the large content.
     */
    private void init(Context context) {
        log.E("usbCamera....init...");
        ControlEvent.getInstance().addObserver(this);
        mContext = context;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so marstView is detached until the caller adds the result of
        // getView to its own hierarchy.
        marstView = inflater.inflate(R.layout.sr_marst_model_layout, null);
        bigLayout = (FrameLayout) marstView.findViewById(R.id.big_layout);
        smallLayout = (FrameLayout) marstView.findViewById(R.id.small_layout);

        log.E("usbCamera...init......addLocalSence:" + isUsbCamera());
        // The small pane stays empty (smallStatus -1) until updateLayout or backFront fills it.
        addLocalSence(true);//setLarageEntry
        screenWidth = ParamUtil.getScreenWidth(context);
        screenHeight = ParamUtil.getScreenHeight(context);
        density = ParamUtil.getScreenDensity(context);
        if (params == null) {
            params = (FrameLayout.LayoutParams) smallLayout.getLayoutParams();
        }
        // Width below height counts as portrait and passes false to setParamWH, for example 1080
        // by 1920. A landscape screen such as 1920 by 1080 passes true.
        if (screenWidth < screenHeight) {
            ParamUtil.setParamWH(params, false, density);
        } else {
            ParamUtil.setParamWH(params, true, density);
        }
        // A fixed 50-pixel bottom margin, not scaled by density.
        params.bottomMargin = 50;
        smallLayout.setLayoutParams(params);
        // bringChildToFront moves smallLayout to the end of bigLayout's child order, which makes
        // it draw last and so on top.
        bigLayout.bringChildToFront(smallLayout);
    }

    /**
     * Builds a USB OpenGL preview view and returns its root. The pane field, usbOpenGlLocalLarage
     * or usbOpenGlLocalSmall, is assigned inside the onItemView callback. The method returns null
     * once clearData has cleared mContext, and addLocalSence then leaves the pane empty.
     */
    public View addusbLocalGlView(final boolean isLarge) {
        if (mContext == null) {
            return null;
        }
        usbCamreaView = new UsbCameraGLSurFaceView(mContext);
        usbCamreaView.addItemView(new UsbCameraGLSurFaceView.getItemView() {
            @Override
            public void onItemView(FrameLayout mLayout,
                                   GLFrameSurface cameraGLSurfaceView,
                                   GLFrameRenderer glFrameRender, FrameLayout defaultPic,
                                   LinearLayout nameLayout, TextView termName, TextView termid,
                                   ImageView mic_audio_item_btn) {
                usbOpenGlLocalEntry = new UsbGLCameraEntry();
                usbOpenGlLocalEntry.setTermid(termid);
                usbOpenGlLocalEntry.setTermName(termName);
                usbOpenGlLocalEntry.setmLayout(mLayout);
                usbOpenGlLocalEntry.setCameraGLSurfaceView(cameraGLSurfaceView);
                usbOpenGlLocalEntry.setCameraRender(glFrameRender);
                usbOpenGlLocalEntry.setDefaultPic(defaultPic);
                usbOpenGlLocalEntry.setNameLayout(nameLayout);
                usbOpenGlLocalEntry.setMicAudioBtn(mic_audio_item_btn);
                // isLarge is captured from the enclosing call, so each wrapper writes its entry
                // only into the field for the pane it was built for.
                if (isLarge) {
                    usbOpenGlLocalLarage = usbOpenGlLocalEntry;
                    log.E("openGl预览..setLarageSmallMember..usb.111..大本地");
                } else {
                    usbOpenGlLocalSmall = usbOpenGlLocalEntry;
                    log.E("openGl预览..setLarageSmallMember.usb.111...小本地");
                }
            }
        });
        return usbCamreaView.getView();
    }

    /**
     * Native-rendered USB counterpart of addusbLocalGlView. The callback stores the
     * UVCCameraTextureView, and addCallBack later attaches its surface callback to that view.
     */
    public View addUsbLocalView(final boolean isLarge) {
        log.E("usbCamera...addUsbLocalView...");
        if (mContext == null) {
            return null;
        }
        usbView = new UsbCameraSurFaceView(mContext);
        usbView.addItemView(new UsbCameraSurFaceView.getItemView() {
            @Override
            public void onItemView(FrameLayout mLayout,
                                   UVCCameraTextureView cameraGLSurfaceView,
                                   FrameLayout defaultPic, LinearLayout nameLayout, TextView termName,
                                   TextView termid, ImageView mic_audio_item_btn) {
                usbEntry = new UsbCameraEntry();
                usbEntry.setTermid(termid);
                usbEntry.setTermName(termName);
                usbEntry.setmLayout(mLayout);
                usbEntry.setCameraGLSurfaceView(cameraGLSurfaceView);
                usbEntry.setDefaultPic(defaultPic);
                usbEntry.setNameLayout(nameLayout);
                usbEntry.setMicAudioBtn(mic_audio_item_btn);
                if (isLarge) {
                    usbLargeEntry = usbEntry;
                    log.E("usbCamera..setLarageSmallMember..usb.111..大本地");
                } else {
                    usbSmallEntry = usbEntry;
                    log.E("usbCamera..setLarageSmallMember.usb.111...小本地");
                }
            }
        });
        return usbView.getView();
    }

    /**
     * Built-in camera preview builder. The entry keeps the CameraRender, which removeLocal,
     * clearData, clearLargeCamera and updateLocalVideo all reach through localLargeEntry or
     * localSmallEntry.
     */
    public View addLocalView(final boolean isLarge) {
        if (mContext == null) {
            return null;
        }
        cameraView = new GalleryCameraView(mContext);
        cameraView.addItemView(new GalleryCameraView.getItemView() {

            @Override
            public void onItemView(FrameLayout mLayout,
                                   CameraGLSurfaceView cameraGLSurfaceView,
                                   CameraRender cameraRender, FrameLayout defaultPic,
                                   LinearLayout nameLayout, TextView termName, TextView termid,
                                   ImageView mic_audio_item_btn) {
                localEntry = new LCameraEntry();
                localEntry.setTermid(termid);
                localEntry.setTermName(termName);
                localEntry.setmLayout(mLayout);
                localEntry.setCameraGLSurfaceView(cameraGLSurfaceView);
                localEntry.setCameraRender(cameraRender);
                localEntry.setDefaultPic(defaultPic);
                localEntry.setNameLayout(nameLayout);
                localEntry.setMicAudioBtn(mic_audio_item_btn);
                if (isLarge) {
                    localLargeEntry = localEntry;
                    log.E("LargeVideoSceneonRender..setLarageSmallMember..888...大本地");
                } else {
                    localSmallEntry = localEntry;
                    log.E("LargeVideoSceneonRender..setLarageSmallMember..999...小本地");
                }

            }
        });
        return cameraView.getView();
    }

    /**
     * Builds a remote render view for one pane. The returned view is only attached by
     * addRemoteSence after the previous occupant has been removed.
     */
    public View addRemoteView(final boolean isLarge) {
        if (mContext == null) {
            return null;
        }
        remoteView = new GalleryItemView(mContext);
        remoteView.addItemView(new GalleryItemView.getItemView() {

            @Override
            public void onItemView(GLFrameRenderer glRenderer,
                                   GLFrameH264Render glFrameH264Render,
                                   GLFrameSurface glFrameSurface,
                                   GLH264FrameSurface glh264Surface, LinearLayout nameLauout,
                                   TextView termName, TextView termid,
                                   ImageView mic_audio_item_btn,
                                   FrameLayout masterBg, FrameLayout remoteNoImg) {
                // Each pane gets its own entry, so the other pane's widgets are never overwritten.
                // removeLargeLayout and removeSmallLayout set remoteEntry to null when they drop a
                // remote pane.
                remoteEntry = new RenderEntry();
                // The static isH264 flag decides which renderer and surface pair the entry stores.
                // Every later remote getter and visibility method reads the same flag to pick the
                // matching pair.
                if (isH264) {
                    log.E("onRenderCallBackCall...LargeVideoSceneonRender....addRemoteView :" + isLarge);
                    remoteEntry.setGlFrameH264Render(glFrameH264Render);
                    remoteEntry.setGlh264Surface(glh264Surface);
                } else {
                    remoteEntry.setGlRenderer(glRenderer);
                    remoteEntry.setGlSurface(glFrameSurface);
                }
                remoteEntry.setMasterBg(masterBg);
                remoteEntry.setTvTermId(termid);
                remoteEntry.setBtnMicAaudio(mic_audio_item_btn);
                remoteEntry.setTvTermName(termName);
                remoteEntry.setNameLayout(nameLauout);
                remoteEntry.setRemoteNoImg(remoteNoImg);
                if (isLarge) {
                    remoteLargeEntry = remoteEntry;
                } else {
                    remoteSmallEntry = remoteEntry;
                }
            }
        });
        return remoteView.getView();
    }

    /**
     * True only when a large member is set and its term id equals currentTermId. With no large
     * member the result is false.
     */
    public boolean isCurrentLocalLarge() {
        if (largeMemberInfo != null) {
            return largeMemberInfo.getTermid() == currentTermId;
        }
        return false;
    }

    /**
     * Empties the large pane and releases what it held. A local occupant goes through
     * removeLocal(false); a remote one has its H264 renderer cleared and both remote entry
     * references dropped. When the pane has no child it returns early and leaves bigStatus
     * untouched. Any exception ends the method before removeAllViews and the status reset.
     */
    public void removeLargeLayout() {
        try {
            log.E("LargeVideoSceneonRender..removeLargeLayout.bigStatus:" + bigStatus);
            if (bigLayout == null || bigLayout.getChildAt(0) == null) {
                return;
            }
            switch (bigStatus) {
                case LARGE_IS_LOCAL:
                    removeLocal(false);
                    log.E("LargeVideoSceneonRender....removeLargeLayout....移出大屏是本地");
                    break;
                case LARGE_IS_REMOTE:
                    log.E("LargeVideoSceneonRender.onRenderCallBackCallBack...removeLargeLayout..clearRender..移出大屏是远端");
                    // The renderer is cleared before remoteLargeEntry is set to null, because
                    // afterwards nothing in this class can reach it.
                    ToolsUtil.clearRender(remoteLargeEntry.getGlh264Surface(), remoteLargeEntry.getGlFrameH264Render());
                    remoteLargeEntry = null;
                    remoteEntry = null;
                    break;
            }
            bigLayout.removeAllViews();
            bigStatus = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of removeLargeLayout for the small pane, keyed on smallStatus and releasing through
     * removeLocal(true) or the remote small entry.
     */
    public void removeSmallLayout() {
        try {
            log.E("LargeVideoSceneonRender..removeSmallLayout.smallStatus:" + smallStatus);
            if (smallLayout == null || smallLayout.getChildAt(0) == null) {
                return;
            }
            switch (smallStatus) {
                case SMALL_IS_LOCAL:
                    removeLocal(true);
                    log.E("LargeVideoSceneonRender....removeSmallLayout....小屏是本地");
                    break;
                case SMALL_IS_REMOTE:
                    log.E("LargeVideoSceneonRender.....LargeVideoSence.移除远端小屏.");
                    ToolsUtil.clearRender(remoteSmallEntry.getGlh264Surface(), remoteSmallEntry.getGlFrameH264Render());
                    remoteSmallEntry = null;
                    remoteEntry = null;
                    break;
            }
            smallLayout.removeAllViews();
            smallStatus = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the local renderers for one pane; isSmall true selects the small pane. Both the
     * built-in and the USB OpenGL renderer are checked, because which one exists depends on the
     * preview mode. Native USB entries are not touched. The fields are nulled even when no
     * renderer was present.
     */
    private void removeLocal(boolean isSmall) {
        if (isSmall) {
            if (localSmallEntry != null && localSmallEntry.getCameraRender() != null) {
                localSmallEntry.getCameraRender().removeRender();
            }
            localSmallEntry = null;
            if (usbOpenGlLocalSmall != null && usbOpenGlLocalSmall.getCameraRender() != null) {
                usbOpenGlLocalSmall.getCameraRender().freeRender();
            }
            usbOpenGlLocalSmall = null;
        } else {
            if (localLargeEntry != null && localLargeEntry.getCameraRender() != null) {
                localLargeEntry.getCameraRender().removeRender();
            }

            localLargeEntry = null;
            if (usbOpenGlLocalLarage != null && usbOpenGlLocalLarage.getCameraRender() != null) {
                usbOpenGlLocalLarage.getCameraRender().freeRender();
            }
            usbOpenGlLocalLarage = null;
        }
    }

    /**
     * Puts the local preview into one pane. It removes the pane's current occupant, builds and
     * attaches the new view, and sets its surface z-order: false for the large pane, true for the
     * small one so it stacks above. It then records the status and hooks the native USB surface
     * callback. The small path also captures the pane's top edge.
     */
    private void addLocalSence(boolean addLarage) {
        try {
            if (addLarage) {
                removeLargeLayout();
                view = addLocal(true);
                // addLocal returns null only when mContext is null. The pane has already been
                // emptied by then, so it stays empty with status -1.
                if (view == null) {
                    return;
                }
                bigLayout.addView(view);
                setLocalSurfaceOverlay(false, localLargeEntry, usbOpenGlLocalLarage);
                bigStatus = LARGE_IS_LOCAL;
                addCallBack(true);
                log.E("LargeVideoSceneonRender...setLarageSmallMember.1010.创建大屏显示本地预览");
            } else {
                log.E("usbCamera..addLocalSence...small.." + isUsbCamera());
                removeSmallLayout();
                view = addLocal(false);
                if (view == null) {
                    return;
                }
                smallLayout.addView(view);
                setLocalSurfaceOverlay(true, localSmallEntry, usbOpenGlLocalSmall);
                smallStatus = SMALL_IS_LOCAL;
                log.E("LargeVideoSceneonRender....setLarageSmallMember..11111..创建小屏显示本地预览");
                addCallBack(false);
                getSmallSpacingToScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the preview form. For a USB camera, isNativePreview picks native texture rendering
     * over OpenGL; otherwise the built-in camera view is used. On a non-box device the built-in
     * path also reshapes the small pane to match the screen orientation.
     */
    private View addLocal(boolean isLarage) {
        View localView = null;
        if (isUsbCamera()) {
            if (isNativePreview()) {
                log.E("native预览....addUsbLocalView");
                localView = addUsbLocalView(isLarage);
            } else {
                //openGL预览
                log.E("openGl预览....addusbLocalGlView");
                localView = addusbLocalGlView(isLarage);
            }
        } else {
            localView = addLocalView(isLarage);
            if (!isBox()) {
                isUpdateSmallViewWH();
            }
        }
        return localView;
    }

    /**
     * Calls updateLocalVideo only when the small pane's shape disagrees with the orientation flag.
     * That means a true flag with a pane no wider than tall, or a false flag with a pane wider
     * than tall, so a pane that already matches is left alone.
     */
    private void isUpdateSmallViewWH() {
        if (mContext == null) {
            return;
        }
        boolean isScreenDirection = ParamUtil.getScreenOrientation(mContext);
        if (isScreenDirection) {
            if (isPortSmallView()) {
                updateLocalVideo(isScreenDirection, ParamUtil.getScreenWidth(mContext), ParamUtil.getScreenHeight(mContext));
            }
        } else {
            if (!isPortSmallView()) {
                updateLocalVideo(isScreenDirection, ParamUtil.getScreenWidth(mContext), ParamUtil.getScreenHeight(mContext));
            }

        }
    }

    /**
     * Uses the laid-out size first and falls back to the measured size, because getWidth is 0
     * before the first layout pass. When neither is known it answers true. For example, a 240 by
     * 320 pane is portrait and a 320 by 240 pane is not.
     */
    private boolean isPortSmallView() {
        if (smallLayout == null) {
            return true;
        }

        if (smallLayout.getWidth() != 0) {
            return smallLayout.getWidth() <= smallLayout.getHeight();
        }
        if (smallLayout.getMeasuredWidth() != 0) {
            return smallLayout.getMeasuredWidth() <= smallLayout.getMeasuredHeight();
        }
        return true;
    }

    /**
     * Has an effect only for USB native preview. It picks the large entry's texture view when
     * isLarage is true and usbLargeEntry exists, and otherwise tries usbSmallEntry, so a large
     * call with no large entry falls through to the small one. A new callback is set on the chosen
     * view each time.
     */
    private void addCallBack(boolean isLarage) {
        log.E("usbCamera...addCallBack..111." + isLargeLocal() + "  : " + isSmallLocal() + " bigStatus: " + bigStatus + " smallStatus" + smallStatus);
        if (isUsbCamera()) {
            if (isNativePreview()) {
                log.E("native...渲染本地");
                CameraViewInterface surfaceInterface = null;
                if (isLarage && usbLargeEntry != null) {
                    log.E("usbCamera....setCallback...larage");
                    surfaceInterface = usbLargeEntry.getCameraGLSurfaceView();
                } else {
                    if (usbSmallEntry != null) {
                        log.E("usbCamera....setCallback...usbSmall");
                        surfaceInterface = usbSmallEntry.getCameraGLSurfaceView();
                    }

                }
                if (surfaceInterface != null) {
                    CameraViewInterface.Callback mCallback = new CameraViewInterface.Callback() {
                        @Override
                        public void onSurfaceCreated(CameraViewInterface view, final Surface surface) {
                            log.E("onSurfaceCreated.....usbCamera..." + surface.hashCode());
                            UsbCameraEvent.getInstance().addUsbSurface(surface);
                        }

                        @Override
                        public void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height) {
                        }

                        @Override
                        public void onSurfaceDestroy(CameraViewInterface view, Surface surface) {
                            log.E("onSurfaceDestroy.....usbCamera..." + surface.hashCode());
                            UsbCameraEvent.getInstance().removeUsbSurface(surface);
                        }
                    };
                    surfaceInterface.setCallback(mCallback);
                }
            } else {
                log.E("openGL渲染本地");
            }
        }

    }

    /**
     * Remote counterpart of addLocalSence. It clears the pane, attaches a fresh remote view, and
     * sets the surface z-order (large false, small true). It then records LARGE_IS_REMOTE or
     * SMALL_IS_REMOTE; no surface callback is needed here.
     */
    private void addRemoteSence(boolean addLarage) {
        try {
            log.E("onRenderCallBackCall...LargeVideoSceneonRender....增加远端。。。addRemoteSence :" + addLarage);
            if (addLarage) {
                removeLargeLayout();
                view = addRemoteView(true);
                if (view == null) {
                    return;
                }
                bigLayout.addView(view);
                setRemoteSurfaceOverlay(false, remoteLargeEntry);
                bigStatus = LARGE_IS_REMOTE;
            } else {
                removeSmallLayout();
                view = addRemoteView(false);
                if (view == null) {
                    return;
                }
                smallLayout.addView(view);
                setRemoteSurfaceOverlay(true, remoteSmallEntry);
                smallStatus = SMALL_IS_REMOTE;
                log.E("LargeVideoSceneonRender..LargeVideoSence..setLarageSmallMember.1313..创建小屏幕显示远端视频");
                getSmallSpacingToScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The localLargeEntry parameter shadows the field of that name and receives the small entry
     * when called for the small pane. USB native preview has no branch here, so its texture views
     * keep their default stacking.
     */
    private void setLocalSurfaceOverlay(boolean ismedia, LCameraEntry localLargeEntry, UsbGLCameraEntry usbLocalEntry) {
        log.E("setLocalSurfaceOverlay.........." + isUsbCamera() + " : " + !isNativePreview());
        if (isUsbCamera()) {
            if (!isNativePreview()) {
                if (usbLocalEntry == null) {
                    return;
                }
                log.E("setLocalSurfaceOverlay..........");
                GLFrameSurface sfachView = usbLocalEntry.getCameraGLSurfaceView();
                if (sfachView == null) {
                    return;
                }
                // On SurfaceView, setZOrderMediaOverlay(true) places this surface above other
                // surface views in the window and still below the window's normal content. That
                // lets the small pane's video show over the large pane's video.
                sfachView.setZOrderMediaOverlay(ismedia);
            }
        } else {
            if (localLargeEntry != null) {
                CameraGLSurfaceView sfachView = localLargeEntry.getCameraGLSurfaceView();
                if (sfachView != null) {
                    sfachView.setZOrderMediaOverlay(ismedia);
                }
            }
        }
    }

    /**
     * The remoteEntry parameter shadows the field. The surface is chosen with the same isH264 flag
     * that addRemoteView used, so it is the one that was actually stored.
     */
    private void setRemoteSurfaceOverlay(boolean isMedia, RenderEntry remoteEntry) {
        if (remoteEntry != null) {
            if (ConfigureModelImpl.isH264) {
                GLH264FrameSurface mGLH264FrameSurface = remoteEntry.getGlh264Surface();
                if (mGLH264FrameSurface == null) {
                    return;
                }
                mGLH264FrameSurface.setZOrderMediaOverlay(isMedia);
            } else {
                GLFrameSurface mGLFrameSurface = remoteEntry.getGlSurface();
                if (mGLFrameSurface == null) {
                    return;
                }
                mGLFrameSurface.setZOrderMediaOverlay(isMedia);
            }
        }
    }

    /**
     * Status predicates. The add scene methods and updateLayout use them to skip rebuilding a pane
     * that already shows the wanted kind of content.
     */
    public boolean isLargeLocal() {
        return bigStatus == LARGE_IS_LOCAL;
    }

    public boolean isLargeRemote() {
        return bigStatus == LARGE_IS_REMOTE;
    }

    public boolean isSmallLocal() {
        return smallStatus == SMALL_IS_LOCAL;
    }

    public boolean isSmallRemote() {
        return smallStatus == SMALL_IS_REMOTE;
    }

    /**
     * True when both panes show the same member and that member is this terminal. For example,
     * with currentTermId 7, large 7 and small 7 give true, while large 7 and small 9 give false.
     * Either member info being null also gives false.
     */
    public boolean isDoubleLocalView() {
        if (largeMemberInfo != null && smallMemberInfo != null) {
            return largeMemberInfo.getTermid() == smallMemberInfo.getTermid() && smallMemberInfo.getTermid() == currentTermId;
        }
        return false;
    }

    /**
     * Empties and hides the small pane without releasing renderers, unlike removeSmallLayout.
     * smallStatus goes back to -1, so the next updateLayout or backFront rebuilds the pane.
     */
    public void removeSmallView() {
        if (smallLayout != null && smallLayout.getParent() != null) {
            smallLayout.removeAllViews();
        }
        if (smallLayout != null && smallLayout.getVisibility() != GONE) {
            smallLayout.setVisibility(GONE);
        }
        smallStatus = -1;
    }

    /**
     * Only restores visibility. If removeSmallView emptied the pane, content must be added again
     * through updateLayout or backFront.
     */
    public void addSmallView() {
        if (smallLayout != null && smallLayout.getVisibility() != VISIBLE) {
            smallLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the pane's top relative to its parent as of the last layout, so the value is 0 until
     * the pane has been laid out.
     */
    private void getSmallSpacingToScreen() {
        if (smallLayout == null)
            return;
        int location[] = new int[2];
        smallLayout.getLocationOnScreen(location);

        top = smallLayout.getTop();
    }

    public int getSmallVideoTop() {
        return top;
    }

    /**
     * Must be set before updateLayout and before mute events arrive. Until then it is 0, and no
     * member with a non-zero term id counts as local.
     */
    public void setCurrentId(int currentTermId) {
        this.currentTermId = currentTermId;
    }

    public View getView() {
        return marstView;
    }

    /**
     * Only the name is read back, as the fallback label in the local layout updaters.
     */
    public void setCurrentMemberInfo(String confId, String userName) {
        this.nickName = userName;
        this.confId = confId;
    }

    public FrameLayout getSmallVideo() {
        return smallLayout;
    }

    /**
     * A null member is ignored. Otherwise the large pane's labels and mic icon are refreshed
     * first, then the name bar visibility. This does not change which view fills the pane;
     * updateLayout does that.
     */
    public void setLarageMemberInfo(MemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        this.largeMemberInfo = memberInfo;
        updateLarageLayout();
        isHideLargeNameLayout();
    }

    /**
     * smallMemberInfo must be assigned before isHideSamllNameLayout runs, because on the USB
     * OpenGL path it calls smallMemberInfo.isIsmuted() without a null check. For a remote pane,
     * the updateSmallLayout call that follows decides the final name bar state from mute status.
     */
    public void setSmallMemberInfo(MemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        this.smallMemberInfo = memberInfo;
        isHideSamllNameLayout();
        updateSmallLayout();
    }

    /**
     * Chooses what each pane shows and rebuilds only panes whose status differs, so repeated calls
     * with the same members keep existing views. It does not refresh labels. Any exception is
     * caught and printed, leaving the panes as far as they got.
     */
    public void updateLayout(MemberInfo lageerMemberInfo, MemberInfo smallMemberInfo) {
        try {
            if (lageerMemberInfo != null && smallMemberInfo != null) {
                this.largeMemberInfo = lageerMemberInfo;
                this.smallMemberInfo = smallMemberInfo;
                // Three cases when both members are given. With currentTermId 7: large 7 and small
                // 7 put local preview in both panes. Large 7 and small 9 give local large and
                // remote small. In every other case, for example large 9 and small 7, or even
                // large 9 and small 12, the small pane shows local preview and the large pane
                // remote.
                if (isDoubleLocalView()) {
                    if (!isLargeLocal()) {
                        addLocalSence(true);
                    }
                    if (!isSmallLocal()) {
                        addLocalSence(false);
                    }
                } else if (isCurrentLocalLarge()) {
                    if (!isLargeLocal()) {
                        addLocalSence(true);
                    }
                    if (!isSmallRemote()) {
                        addRemoteSence(false);
                    }
                } else {
                    if (!isSmallLocal()) {
                        addLocalSence(false);
                    }
                    if (!isLargeRemote()) {
                        addRemoteSence(true);
                    }
                }

            } else {
                // Single-member cases. Each given member fills its own pane, local if its term id
                // equals currentTermId and remote otherwise. A term id of 0 leaves the pane
                // unchanged, and a null member leaves the other pane unchanged.
                if (lageerMemberInfo != null) {
                    if (lageerMemberInfo.getTermid() != 0 && lageerMemberInfo.getTermid() == currentTermId) {
                        if (!isLargeLocal()) {
                            addLocalSence(true);
                        }
                    } else if (lageerMemberInfo.getTermid() != 0 && !isLargeRemote()) {
                        addRemoteSence(true);
                    }
                }
                if (smallMemberInfo != null) {
                    if (smallMemberInfo.getTermid() != 0 && smallMemberInfo.getTermid() == currentTermId) {
                        if (!isSmallLocal()) {
                            addLocalSence(false);
                        }
                    } else if (smallMemberInfo.getTermid() != 0 && !isSmallRemote()) {
                        addRemoteSence(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the large pane's labels for its current status. The entry is picked from the same
     * isUsbCamera and isNativePreview choice that built it. An empty pane (-1) does nothing.
     */
    public void updateLarageLayout() {
        switch (bigStatus) {
            case LARGE_IS_LOCAL:
                if (isUsbCamera()) {
                    if (isNativePreview()) {
                        updateUsbLocalLayout(usbLargeEntry, true);
                    } else {
                        updateUsbGlLocalLayout(usbOpenGlLocalLarage, true);
                    }
                } else {
                    updateLocalLayout(localLargeEntry, true);
                }
                break;
            case LARGE_IS_REMOTE:
                if (remoteLargeEntry != null) {
                    updateRemoteLayout(remoteLargeEntry, true);
                }
                break;
        }
    }

    /**
     * Labels a USB native local entry. Without member info it shows nickName and currentTermId,
     * and the mic icon is hidden through updateImgMuteStatus(null). With member info it shows that
     * member's name and id. The large pane makes the name text visible; the small pane sets it
     * GONE so only the id and mic remain. It returns when both the member and the entry are null.
     */
    private void updateUsbLocalLayout(UsbCameraEntry CameraEntry, boolean isLarged) {
        log.E("LargeVideoScene....updateLocalLayout....." + "isLarge:" + isLarged);
        if (isLarged) {
            if (largeMemberInfo == null && CameraEntry == null) {
                return;
            }
            if (largeMemberInfo == null) {
                if (CameraEntry != null) {
                    CameraEntry.getTermName().setText(nickName);
                    CameraEntry.getTermid().setText(String.valueOf(currentTermId));
                    updateImgMuteStatus(null, CameraEntry.getMicAudioBtn());
                }
            } else {
                if (CameraEntry != null) {
                    CameraEntry.getTermName().setText(largeMemberInfo.getTername().toString());
                    CameraEntry.getTermid().setText(String.valueOf(largeMemberInfo.getTermid()));
                    updateImgMuteStatus(largeMemberInfo, CameraEntry.getMicAudioBtn());
                }
            }
            if (CameraEntry != null) {
                if (CameraEntry.getTermName() != null && CameraEntry.getTermName().getVisibility() != VISIBLE) {
                    CameraEntry.getTermName().setVisibility(VISIBLE);
                }
            }

        } else {
            if (smallMemberInfo == null && CameraEntry == null) {
                return;
            }
            if (smallMemberInfo == null) {
                if (CameraEntry != null) {
                    CameraEntry.getTermName().setText(nickName);
                    CameraEntry.getTermid()
                            .setText(String.valueOf(currentTermId));
                    updateImgMuteStatus(null, CameraEntry.getMicAudioBtn());
                }
            } else {
                if (CameraEntry != null) {
                    CameraEntry.getTermName().setText(
                            smallMemberInfo.getTername().toString());
                    CameraEntry.getTermid().setText(
                            String.valueOf(smallMemberInfo.getTermid()));
                    updateImgMuteStatus(smallMemberInfo, CameraEntry.getMicAudioBtn());
                }
            }


            if (CameraEntry != null) {
                if (CameraEntry.getTermName() != null && CameraEntry.getTermName().getVisibility() != GONE) {
                    CameraEntry.getTermName().setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Same labelling rules as updateUsbLocalLayout, applied to a built-in camera entry.
     */
    private void updateLocalLayout(LCameraEntry localEntry, boolean isLarged) {
        log.E("LargeVideoScene....updateLocalLayout....." + "isLarge:" + isLarged);
        if (isLarged) {
            if (largeMemberInfo == null && localEntry == null) {
                return;
            }
            if (largeMemberInfo == null) {
                if (localEntry != null) {
                    localEntry.getTermName().setText(nickName);
                    localEntry.getTermid().setText(String.valueOf(currentTermId));
                    updateImgMuteStatus(null, localEntry.getMicAudioBtn());
                }
            } else {
                if (localEntry != null) {
                    localEntry.getTermName().setText(largeMemberInfo.getTername().toString());
                    localEntry.getTermid().setText(String.valueOf(largeMemberInfo.getTermid()));
                    updateImgMuteStatus(largeMemberInfo, localEntry.getMicAudioBtn());
                }
            }
            if (localEntry != null) {
                if (localEntry.getTermName() != null && localEntry.getTermName().getVisibility() != VISIBLE) {
                    localEntry.getTermName().setVisibility(VISIBLE);
                }
            }
        } else {
            if (smallMemberInfo == null && localEntry == null) {
                return;
            }
            if (smallMemberInfo == null) {
                if (localEntry != null) {
                    localEntry.getTermName().setText(nickName);
                    localEntry.getTermid().setText(String.valueOf(currentTermId));
                    updateImgMuteStatus(null, localEntry.getMicAudioBtn());
                }
            } else {
                if (localEntry != null) {
                    localEntry.getTermName().setText(smallMemberInfo.getTername().toString());
                    localEntry.getTermid().setText(String.valueOf(smallMemberInfo.getTermid()));
                    updateImgMuteStatus(smallMemberInfo, localEntry.getMicAudioBtn());
                }
            }
            if (localEntry != null) {
                if (localEntry.getTermName() != null && localEntry.getTermName().getVisibility() != GONE) {
                    localEntry.getTermName().setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Same labelling rules as updateUsbLocalLayout, applied to a USB OpenGL entry.
     */
    private void updateUsbGlLocalLayout(UsbGLCameraEntry localEntry, boolean isLarge) {
        log.E("LargeVideoScene...openGL渲染.updateLocalLayout....." + "isLarge:" + isLarge);
        if (isLarge) {
            if (largeMemberInfo == null && localEntry == null) {
                return;
            }
            if (largeMemberInfo == null) {
                if (localEntry != null) {
                    localEntry.getTermName().setText(nickName);
                    localEntry.getTermid().setText(String.valueOf(currentTermId));
                    updateImgMuteStatus(null, localEntry.getMicAudioBtn());
                }
            } else {
                if (localEntry != null) {
                    localEntry.getTermName().setText(largeMemberInfo.getTername().toString());
                    localEntry.getTermid().setText(String.valueOf(largeMemberInfo.getTermid()));
                    updateImgMuteStatus(largeMemberInfo, localEntry.getMicAudioBtn());
                }
            }
            if (localEntry != null) {
                if (localEntry.getTermName() != null && localEntry.getTermName().getVisibility() != VISIBLE) {
                    localEntry.getTermName().setVisibility(VISIBLE);
                }
            }
        } else {
            if (smallMemberInfo == null && localEntry == null) {
                return;
            }
            if (smallMemberInfo == null) {
                if (localEntry != null) {
                    localEntry.getTermName().setText(nickName);
                    localEntry.getTermid().setText(String.valueOf(currentTermId));
                    updateImgMuteStatus(null, localEntry.getMicAudioBtn());
                }
            } else {
                if (localEntry != null) {
                    localEntry.getTermName().setText(smallMemberInfo.getTername().toString());
                    localEntry.getTermid().setText(String.valueOf(smallMemberInfo.getTermid()));
                    updateImgMuteStatus(smallMemberInfo, localEntry.getMicAudioBtn());
                }
            }
            if (localEntry != null) {
                if (localEntry.getTermName() != null && localEntry.getTermName().getVisibility() != GONE) {
                    localEntry.getTermName().setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Small-pane counterpart of updateLarageLayout. For a remote pane it also updates the name bar
     * visibility through updateRemoteLayout.
     */
    public void updateSmallLayout() {
        switch (smallStatus) {
            case SMALL_IS_LOCAL:
                if (isUsbCamera()) {
                    if (isNativePreview()) {
                        updateUsbLocalLayout(usbSmallEntry, false);
                    } else {
                        updateUsbGlLocalLayout(usbOpenGlLocalSmall, false);
                    }

                } else {
                    updateLocalLayout(localSmallEntry, false);
                }

                break;
            case SMALL_IS_REMOTE:
                updateRemoteLayout(remoteSmallEntry, false);
                break;
        }
    }

    /**
     * Needs both the member info and the entry, and otherwise returns. The large pane shows the
     * name text. The small pane hides it, lets updateSmallRemoteMuteStatus decide whether the
     * whole name bar shows, and then sets the mic icon.
     */
    private void updateRemoteLayout(RenderEntry remoteEntry, boolean isLarge) {
        if (isLarge) {
            if (largeMemberInfo == null || remoteEntry == null) {
                return;
            }
            remoteEntry.getTvTermName().setText(largeMemberInfo.getTername().toString());
            remoteEntry.getTvTermId().setText(String.valueOf(largeMemberInfo.getTermid()));
            updateImgMuteStatus(largeMemberInfo, remoteEntry.getBtnMicAaudio());

            if (remoteEntry.getTvTermName() != null && remoteEntry.getTvTermName().getVisibility() != VISIBLE) {
                remoteEntry.getTvTermName().setVisibility(VISIBLE);
            }
        } else {
            if (smallMemberInfo == null || remoteEntry == null) {
                return;
            }
            remoteEntry.getTvTermName().setText(smallMemberInfo.getTername().toString());
            remoteEntry.getTvTermId().setText(String.valueOf(smallMemberInfo.getTermid()));
            updateSmallRemoteMuteStatus(smallMemberInfo, remoteEntry);
            updateImgMuteStatus(smallMemberInfo, remoteEntry.getBtnMicAaudio());

            if (remoteEntry.getTvTermName() != null && remoteEntry.getTvTermName().getVisibility() != GONE) {
                remoteEntry.getTvTermName().setVisibility(GONE);
            }
        }
    }

    public void moveSmallView(int heightPixels) {

    }

    /**
     * Applies isHide to the large pane's name bar. The USB OpenGL path goes through
     * showUsbGLLocalLayout(!isHide), which also keeps the bar hidden when the name text is empty.
     * Remote panes go through isHideRemoteNameLayout.
     */
    public void isHideLargeNameLayout() {
        switch (bigStatus) {
            case LARGE_IS_LOCAL:
                if (isUsbCamera()) {
                    if (isNativePreview()) {
                        isHideUsbLocalNameLayout(usbLargeEntry, true);
                    } else {
                        showUsbGLLocalLayout(!isHide);
                    }
                } else {
                    isHideLocalNameLayout(localLargeEntry, true);
                }
                break;
            case LARGE_IS_REMOTE:
                isHideRemoteNameLayout(remoteLargeEntry, true);
                break;
        }
    }

    /**
     * Large pane: the name bar follows isHide. Small pane: the bar is made visible with the name
     * text GONE. setSmallMemberInfo then calls updateSmallRemoteMuteStatus, which may hide the bar
     * again depending on mute and audio-device state.
     */
    private void isHideRemoteNameLayout(RenderEntry remoteEntry, boolean isLarge) {
        if (remoteEntry == null) {
            return;
        }
        if (isLarge) {
            if (isHide) {
                if (remoteEntry.getNameLayout().getVisibility() != GONE) {
                    remoteEntry.getNameLayout().setVisibility(GONE);
                }
            } else {
                if (remoteEntry.getNameLayout().getVisibility() != VISIBLE) {
                    remoteEntry.getNameLayout().setVisibility(VISIBLE);
                }
            }
        } else {
            if (remoteEntry.getNameLayout().getVisibility() != VISIBLE) {
                remoteEntry.getNameLayout().setVisibility(VISIBLE);
            }
            if (remoteEntry.getTvTermName().getVisibility() != GONE) {
                remoteEntry.getTvTermName().setVisibility(GONE);
            }
        }
    }

    /**
     * Large pane: the name bar follows isHide. Small pane: the bar shows only when the small
     * member is muted and is hidden when there is no small member, so in the small pane it exists
     * mainly to carry the mute icon.
     */
    private void isHideUsbLocalNameLayout(UsbCameraEntry localEntry, boolean isLarger) {
        log.E("LargeVideoScene..usb.isHideLocalNameLayout..." + "isLarge:" + isLarger + " isHide:" + isHide);
        if (localEntry == null) {
            return;
        }
        if (isLarger) {
            if (isHide) {
                if (localEntry.getNameLayout().getVisibility() != GONE) {
                    localEntry.getNameLayout().setVisibility(GONE);
                }
            } else {
                if (localEntry.getNameLayout().getVisibility() != VISIBLE) {
                    localEntry.getNameLayout().setVisibility(VISIBLE);
                }
            }
        } else {
            if (smallMemberInfo != null) {
                isShowUsbLocalNameLayout(localEntry, smallMemberInfo.isIsmuted());
            } else {
                if (localEntry.getNameLayout().getVisibility() != GONE) {
                    localEntry.getNameLayout().setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Built-in camera version of isHideUsbLocalNameLayout with the same large and small rules.
     */
    private void isHideLocalNameLayout(LCameraEntry localEntry, boolean isLarger) {
        log.E("LargeVideoScene...isHideLocalNameLayout..." + "isLarge:" + isLarger + " isHide:" + isHide);
        if (localEntry == null) {
            return;
        }
        if (isLarger) {
            if (isHide) {
                if (localEntry.getNameLayout().getVisibility() != GONE) {
                    localEntry.getNameLayout().setVisibility(GONE);
                }
            } else {
                if (localEntry.getNameLayout().getVisibility() != VISIBLE) {
                    localEntry.getNameLayout().setVisibility(VISIBLE);
                }
            }
        } else {
            if (smallMemberInfo != null) {
                isShowLocalNameLayout(localEntry, smallMemberInfo.isIsmuted());
            } else {
                if (localEntry.getNameLayout().getVisibility() != GONE) {
                    localEntry.getNameLayout().setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Small-pane dispatcher, picking the entry that matches smallStatus and the preview mode. The
     * USB OpenGL branch passes the mute flag straight to isShowLocalUsbGlNameLayout.
     */
    private void isHideSamllNameLayout() {
        switch (smallStatus) {
            case SMALL_IS_LOCAL:
                if (isUsbCamera()) {
                    if (isNativePreview()) {
                        isHideUsbLocalNameLayout(usbSmallEntry, false);
                    } else {
                        isShowLocalUsbGlNameLayout(usbOpenGlLocalSmall, smallMemberInfo.isIsmuted());
                    }
                } else {
                    isHideLocalNameLayout(localSmallEntry, false);
                }
                break;
            case SMALL_IS_REMOTE:
                isHideRemoteNameLayout(remoteSmallEntry, false);
                break;
        }
    }

    /**
     * Only LOACL_MUTE_CALLBACK is handled. Its data is passed on to mHandler so the view changes
     * run on the handler's thread rather than on the notifier's. A null arg surfaces as a
     * NullPointerException, which is caught and printed.
     */
    @Override
    public void update(Observable o, Object arg) {
        try {
            if (o instanceof ControlEvent) {
                final ControlEvent.NotifyCmd mNotifyCmd = (ControlEvent.NotifyCmd) arg;
                switch (mNotifyCmd.type) {
                    case LOACL_MUTE_CALLBACK:
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_MUTE_IMG, mNotifyCmd.data));
                        break;
                    default:
                        break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * object. clearData removes pending messages and then sets the field to null.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case UPDATE_MUTE_IMG:
                    try {
                        // The Boolean from the event is stored directly as the member's muted
                        // flag. For example, true marks the member muted, updateMuteStatus then
                        // shows the audio_off icon, and the small pane's name bar becomes visible.
                        boolean isMic = (boolean) msg.obj;
                        log.E("LargeVideoScene...本地麦克风....isMic:" + isMic);
                        // Only panes whose member is this terminal are updated. Both the built-in
                        // and the USB OpenGL entries are tried because at most one form is
                        // populated at a time.
                        if (largeMemberInfo != null) {
                            if (largeMemberInfo.getTermid() == currentTermId) {
                                largeMemberInfo.setIsmuted(isMic);
                                if (localLargeEntry != null) {
                                    updateImgMuteStatus(largeMemberInfo, localLargeEntry.getMicAudioBtn());
                                }
                                if (usbOpenGlLocalLarage != null) {
                                    updateImgMuteStatus(largeMemberInfo, usbOpenGlLocalLarage.getMicAudioBtn());
                                }
                            }
                        }

                        if (smallMemberInfo != null) {
                            if (smallMemberInfo.getTermid() == currentTermId) {
                                smallMemberInfo.setIsmuted(isMic);
                                if (localSmallEntry != null) {
                                    isShowLocalNameLayout(localSmallEntry, isMic);
                                    updateImgMuteStatus(smallMemberInfo, localSmallEntry.getMicAudioBtn());
                                }
                                if (usbOpenGlLocalSmall != null) {
                                    isShowLocalUsbGlNameLayout(usbOpenGlLocalSmall, isMic);
                                    updateImgMuteStatus(smallMemberInfo, usbOpenGlLocalSmall.getMicAudioBtn());
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

    private CameraViewInterface.Callback mCallback = new CameraViewInterface.Callback() {
        @Override
        public void onSurfaceCreated(CameraViewInterface view, Surface surface) {
            log.E("captureActivity.usbCamera..onSurfaceCreated....");
            UsbCameraEvent.getInstance().addUsbSurface(surface);
        }

        @Override
        public void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height) {
            log.E("captureActivity.usbCamera..onSurfaceChanged....");
        }

        @Override
        public void onSurfaceDestroy(CameraViewInterface view, Surface surface) {
            log.E("captureActivity.usbCamera..onSurfaceDestroy....");
            UsbCameraEvent.getInstance().removeUsbSurface(surface);
        }
    };

    /**
     * The name bar shows when isMic is true and is GONE otherwise. Callers pass the muted flag, so
     * the bar tracks mute state. A null entry is ignored.
     */
    private void isShowUsbLocalNameLayout(UsbCameraEntry smallEntry, boolean isMic) {
        log.E("LargeVideoScene...isShowLocalNameLayout...isMic:" + isMic);
        if (smallEntry != null) {
            if (isMic) {
                if (smallEntry.getNameLayout().getVisibility() != VISIBLE) {
                    smallEntry.getNameLayout().setVisibility(VISIBLE);
                }
            } else {
                if (smallEntry.getNameLayout().getVisibility() != GONE) {
                    smallEntry.getNameLayout().setVisibility(GONE);
                }
            }
        }
    }

    /**
     * USB OpenGL version of isShowUsbLocalNameLayout. A NullPointerException from a missing name
     * layout is caught and printed.
     */
    private void isShowLocalUsbGlNameLayout(UsbGLCameraEntry smallEntry, boolean isMic) {
        try {
            if (smallEntry != null) {
                if (isMic) {
                    if (smallEntry.getNameLayout().getVisibility() != VISIBLE) {
                        smallEntry.getNameLayout().setVisibility(VISIBLE);
                    }
                } else {
                    if (smallEntry.getNameLayout().getVisibility() != GONE) {
                        smallEntry.getNameLayout().setVisibility(GONE);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Built-in camera version of the same rule, with the same NullPointerException handling.
     */
    private void isShowLocalNameLayout(LCameraEntry smallEntry, boolean isMic) {
        try {
            if (smallEntry != null) {
                if (isMic) {
                    if (smallEntry.getNameLayout().getVisibility() != VISIBLE) {
                        smallEntry.getNameLayout().setVisibility(VISIBLE);
                    }
                } else {
                    if (smallEntry.getNameLayout().getVisibility() != GONE) {
                        smallEntry.getNameLayout().setVisibility(GONE);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides the mic icon. A null member hides it. A member that is not this terminal and reports
     * no audio device always shows audio_unfindicon, whatever its mute flag. Every other case,
     * including this terminal, falls to updateMuteStatus. A null button is ignored.
     */
    private void updateImgMuteStatus(MemberInfo memberInfo, ImageView mic_audio_btn) {
        if (mic_audio_btn != null) {
            if (memberInfo == null) {
                if (mic_audio_btn.getVisibility() != GONE) {
                    mic_audio_btn.setVisibility(GONE);
                }
            } else {
                if (memberInfo.getTermid() != currentTermId) {
                    if (memberInfo.getAudioDeviceState() == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState()) {
                        if (mic_audio_btn.getVisibility() != VISIBLE) {
                            mic_audio_btn.setVisibility(VISIBLE);
                        }
                        mic_audio_btn.setBackgroundResource(R.drawable.audio_unfindicon);
                    } else if (memberInfo.getAudioDeviceState() == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_Exist.getState()) {
                        updateMuteStatus(memberInfo, mic_audio_btn);
                    } else {
                        updateMuteStatus(memberInfo, mic_audio_btn);
                    }
                } else {
                    updateMuteStatus(memberInfo, mic_audio_btn);
                }
            }
        }
    }

    /**
     * A muted member shows the icon with audio_off, and an unmuted member hides it. For example,
     * isIsmuted true gives a visible audio_off and false gives GONE.
     */
    private void updateMuteStatus(MemberInfo memberInfo, ImageView mic_audio_btn) {
        if (memberInfo == null || mic_audio_btn == null) {
            return;
        }
        if (memberInfo.isIsmuted()) {
            if (mic_audio_btn.getVisibility() != VISIBLE) {
                mic_audio_btn.setVisibility(VISIBLE);
            }
            mic_audio_btn.setBackgroundResource(R.drawable.audio_off);
        } else {
            if (mic_audio_btn.getVisibility() != GONE) {
                mic_audio_btn.setVisibility(GONE);
            }
        }
    }

    /**
     * Teardown. It unregisters first so no new mute events are queued, releases the local
     * renderers, then empties both panes, which releases remote renderers and resets statuses. It
     * drops pending handler messages and nulls references. With mContext null, every add*View
     * afterwards returns null.
     */
    public void clearData() {
        ControlEvent.getInstance().deleteObserver(this);
        if (largeMemberInfo != null) {
            largeMemberInfo = null;
        }
        if (smallMemberInfo != null) {
            smallMemberInfo = null;
        }
        if (localLargeEntry != null) {
            localLargeEntry.getCameraRender().removeRender();
        }
        if (localSmallEntry != null) {
            localSmallEntry.getCameraRender().removeRender();
        }
        if (usbOpenGlLocalSmall != null) {
            usbOpenGlLocalSmall.getCameraRender().freeRender();
        }
        if (usbOpenGlLocalLarage != null) {
            usbOpenGlLocalLarage.getCameraRender().freeRender();
        }

        log.E("LargeVideoSceneonRender. onRenderCallBackCallBack..1818...clearData()");
        removeLargeLayout();
        removeSmallLayout();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        cameraView = null;
        localEntry = null;
        usbOpenGlLocalEntry = null;
        remoteView = null;
        remoteEntry = null;
        mContext = null;
        view = null;

    }

    /**
     * Shows the placeholder image and hides the preview surface for whichever local panes exist.
     * The small pane is made visible only if it has a child. INVISIBLE rather than GONE keeps each
     * surface's place in the layout.
     */
    public void setNoImageVisible() {
        if (isUsbCamera()) {
            setUsbNoImageVisible();
        } else {
            if (localSmallEntry != null) {
                if (smallLayout != null && smallLayout.getChildAt(0) != null && smallLayout.getVisibility() != View.VISIBLE) {
                    log.E("LargeVideoScene...camerastatus...显示小视屏..0000");
                    smallLayout.setVisibility(View.VISIBLE);
                }
                if (localSmallEntry.getDefaultPic().getVisibility() != View.VISIBLE) {
                    log.E("LargeVideoScene..camerastatus....本地小屏幕显示无图片");
                    localSmallEntry.getDefaultPic().setVisibility(View.VISIBLE);
                }
                if (localSmallEntry.getCameraGLSurfaceView() != null) {
                    if (localSmallEntry.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                        log.E("LargeVideoScene..camerastatus....隐藏本地小屏surfaceview");
                        localSmallEntry.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (localLargeEntry != null) {
                if (localLargeEntry.getDefaultPic().getVisibility() != View.VISIBLE) {
                    log.E("LargeVideoScene..camerastatus....本地大屏幕显示无图片");
                    localLargeEntry.getDefaultPic().setVisibility(View.VISIBLE);
                }

                if (localLargeEntry.getCameraGLSurfaceView() != null) {
                    if (localLargeEntry.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                        log.E("LargeVideoScene..camerastatus....隐藏本地大屏surfaceview");
                        localLargeEntry.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                    }
                }

            }
        }
    }

    /**
     * USB version of setNoImageVisible. isNativePreview selects between the native entries and the
     * OpenGL entries, following the same small-then-large order.
     */
    public void setUsbNoImageVisible() {
        if (isNativePreview()) {
            if (usbSmallEntry != null) {
                if (smallLayout != null && smallLayout.getChildAt(0) != null && smallLayout.getVisibility() != View.VISIBLE) {
                    smallLayout.setVisibility(View.VISIBLE);
                }
                if (usbSmallEntry.getDefaultPic().getVisibility() != View.VISIBLE) {
                    usbSmallEntry.getDefaultPic().setVisibility(View.VISIBLE);
                }
                if (usbSmallEntry.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                    usbSmallEntry.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                }
            }
            if (usbLargeEntry != null) {
                if (usbLargeEntry.getDefaultPic().getVisibility() != View.VISIBLE) {
                    usbLargeEntry.getDefaultPic().setVisibility(View.VISIBLE);
                }
                if (usbLargeEntry.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                    usbLargeEntry.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (usbOpenGlLocalSmall != null) {
                if (smallLayout != null && smallLayout.getChildAt(0) != null && smallLayout.getVisibility() != View.VISIBLE) {
                    log.E("LargeVideoScene...camerastatus. usb..显示小视屏..0000");
                    smallLayout.setVisibility(View.VISIBLE);
                }
                if (usbOpenGlLocalSmall.getDefaultPic().getVisibility() != View.VISIBLE) {
                    log.E("LargeVideoScene..camerastatus...usb.本地小屏幕显示无图片");
                    usbOpenGlLocalSmall.getDefaultPic().setVisibility(View.VISIBLE);
                }
                if (usbOpenGlLocalSmall.getCameraGLSurfaceView() != null) {
                    if (usbOpenGlLocalSmall.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                        log.E("LargeVideoScene..camerastatus..usb..隐藏本地小屏surfaceview");
                        usbOpenGlLocalSmall.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (usbOpenGlLocalLarage != null) {
                if (usbOpenGlLocalLarage.getDefaultPic().getVisibility() != View.VISIBLE) {
                    log.E("LargeVideoScene..camerastatus.usb...本地大屏幕显示无图片");
                    usbOpenGlLocalLarage.getDefaultPic().setVisibility(View.VISIBLE);
                }

                if (usbOpenGlLocalLarage.getCameraGLSurfaceView() != null) {
                    if (usbOpenGlLocalLarage.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                        log.E("LargeVideoScene..camerastatus..usb..隐藏本地大屏surfaceview");
                        usbOpenGlLocalLarage.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                    }

                }

            }
        }

    }

    /**
     * Reverse of setNoImageVisible: the placeholder goes GONE and the preview surface becomes
     * VISIBLE again, and the small pane is shown if it has content.
     */
    public void setNoImageDisVisible() {
        if (isUsbCamera()) {
            setUsbNoImageDisVisible();
        } else {
            if (localSmallEntry != null) {
                if (smallLayout != null && smallLayout.getChildAt(0) != null && smallLayout.getVisibility() != View.VISIBLE) {
                    smallLayout.setVisibility(View.VISIBLE);
                }
                if (localSmallEntry.getDefaultPic().getVisibility() != View.GONE) {
                    localSmallEntry.getDefaultPic().setVisibility(View.GONE);
                }
                if (localSmallEntry.getCameraGLSurfaceView() != null) {
                    if (localSmallEntry.getCameraGLSurfaceView().getVisibility() != View.VISIBLE) {
                        localSmallEntry.getCameraGLSurfaceView().setVisibility(View.VISIBLE);
                    }
                }
            }
            if (localLargeEntry != null) {
                if (localLargeEntry.getDefaultPic().getVisibility() != View.GONE) {
                    localLargeEntry.getDefaultPic().setVisibility(View.GONE);
                }
                if (localLargeEntry.getCameraGLSurfaceView() != null) {
                    if (localLargeEntry.getCameraGLSurfaceView().getVisibility() != View.VISIBLE) {
                        localLargeEntry.getCameraGLSurfaceView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * USB version of setNoImageDisVisible, split on isNativePreview like setUsbNoImageVisible.
     */
    public void setUsbNoImageDisVisible() {
        if (isNativePreview()) {
            if (usbSmallEntry != null) {
                if (smallLayout != null && smallLayout.getChildAt(0) != null && smallLayout.getVisibility() != View.VISIBLE) {
                    smallLayout.setVisibility(View.VISIBLE);
                }
                if (usbSmallEntry.getDefaultPic().getVisibility() != View.GONE) {
                    usbSmallEntry.getDefaultPic().setVisibility(View.GONE);
                }
                if (usbSmallEntry.getCameraGLSurfaceView().getVisibility() != View.VISIBLE) {
                    usbSmallEntry.getCameraGLSurfaceView().setVisibility(View.VISIBLE);
                }
            }
            if (usbLargeEntry != null) {
                if (usbLargeEntry.getDefaultPic().getVisibility() != View.GONE) {
                    usbLargeEntry.getDefaultPic().setVisibility(View.GONE);
                }
                if (usbLargeEntry.getCameraGLSurfaceView().getVisibility() != View.VISIBLE) {
                    usbLargeEntry.getCameraGLSurfaceView().setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (usbOpenGlLocalSmall != null) {
                if (smallLayout != null && smallLayout.getChildAt(0) != null && smallLayout.getVisibility() != View.VISIBLE) {
                    smallLayout.setVisibility(View.VISIBLE);
                }
                if (usbOpenGlLocalSmall.getDefaultPic().getVisibility() != View.GONE) {
                    usbOpenGlLocalSmall.getDefaultPic().setVisibility(View.GONE);
                }
                if (usbOpenGlLocalSmall.getCameraGLSurfaceView() != null) {
                    if (usbOpenGlLocalSmall.getCameraGLSurfaceView().getVisibility() != View.VISIBLE) {
                        usbOpenGlLocalSmall.getCameraGLSurfaceView().setVisibility(View.VISIBLE);
                    }
                }
            }
            if (usbOpenGlLocalLarage != null) {
                if (usbOpenGlLocalLarage.getDefaultPic().getVisibility() != View.GONE) {
                    usbOpenGlLocalLarage.getDefaultPic().setVisibility(View.GONE);
                }
                if (usbOpenGlLocalLarage.getCameraGLSurfaceView() != null) {
                    if (usbOpenGlLocalLarage.getCameraGLSurfaceView().getVisibility() != View.VISIBLE) {
                        usbOpenGlLocalLarage.getCameraGLSurfaceView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * isShare true hides the small pane and its placeholder; false shows both. In both cases every
     * remote surface is then hidden, and non-H264 renderers get stopOrStartDraw(true, false). The
     * large remote placeholder is shown last. setLargeRemoteRender undoes this.
     */
    public void setLargeRemoteNoImg(boolean isShare) {
        log.E("onRenderCallBackCall。。。LargeVideoScene..camerastatus...隐藏小视屏..00000");
        if (isShare) {
            if (smallLayout != null && smallLayout.getVisibility() != View.INVISIBLE) {
                log.E("LargeVideoScene..camerastatus...隐藏小视屏..00000");
                smallLayout.setVisibility(View.INVISIBLE);
            }
            if (remoteSmallEntry != null) {
                if (remoteSmallEntry.getRemoteNoImg().getVisibility() != View.INVISIBLE) {
                    log.E("LargeVideoScene..camerastatus..远端小屏幕显示图片");
                    remoteSmallEntry.getRemoteNoImg().setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (smallLayout != null && smallLayout.getVisibility() != View.VISIBLE) {
                log.E("LargeVideoScene..camerastatus...显示小视屏..00000");
                smallLayout.setVisibility(View.VISIBLE);
            }
            if (remoteSmallEntry != null) {
                if (remoteSmallEntry.getRemoteNoImg().getVisibility() != View.VISIBLE) {
                    log.E("LargeVideoScene..camerastatus..远端小屏幕显示图片");
                    remoteSmallEntry.getRemoteNoImg().setVisibility(View.VISIBLE);
                }

            }
        }

        if (remoteSmallEntry != null) {
            if (isH264) {
                if (remoteSmallEntry.getGlh264Surface().getVisibility() != View.INVISIBLE) {
                    log.E("LargeVideoScene..camerastatus.h264..隐藏远端小屏surfaceview");
                    remoteSmallEntry.getGlh264Surface().setVisibility(View.INVISIBLE);
                }
            } else {
                if (remoteSmallEntry.getGlRenderer() != null) {
                    remoteSmallEntry.getGlRenderer().stopOrStartDraw(true, false);
                }
                if (remoteSmallEntry.getGlSurface().getVisibility() != View.INVISIBLE) {
                    log.E("LargeVideoScene..camerastatus...隐藏远端小屏surfaceview");
                    remoteSmallEntry.getGlSurface().setVisibility(View.INVISIBLE);
                }
            }
        }

        if (remoteLargeEntry != null) {
            if (isH264) {
                if (remoteLargeEntry.getGlh264Surface().getVisibility() != View.INVISIBLE) {
                    log.E("onRenderCallBackCall。。。。3。333。LargeVideoScene..camerastatus..隐藏远端大屏surfaceview");
                    remoteLargeEntry.getGlh264Surface().setVisibility(View.INVISIBLE);
                }
            } else {
                if (remoteLargeEntry.getGlRenderer() != null) {
                    remoteLargeEntry.getGlRenderer().stopOrStartDraw(true, false);
                }
                if (remoteLargeEntry.getGlSurface().getVisibility() != View.INVISIBLE) {
                    log.E("LargeVideoScene..camerastatus..隐藏远端大屏surfaceview");
                    remoteLargeEntry.getGlSurface().setVisibility(View.INVISIBLE);
                }
            }

            if (remoteLargeEntry.getRemoteNoImg().getVisibility() != View.VISIBLE) {
                log.E("onRenderCallBackCall。。。。LargeVideoScene..camerastatus..远端大屏幕显示图片");
                remoteLargeEntry.getRemoteNoImg().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inverse of setLargeRemoteNoImg. Remote surfaces are shown again, non-H264 renderers get
     * stopOrStartDraw(false, false), and both remote placeholders go GONE. The small pane and its
     * surface stay hidden when isShare is true.
     */
    public void setLargeRemoteRender(boolean isShare) {

        if (isShare) {
            if (smallLayout != null && smallLayout.getVisibility() != View.INVISIBLE) {
                log.E("LargeVideoScene..camerastatus...隐藏小视屏..00000");
                smallLayout.setVisibility(View.INVISIBLE);
            }
            if (remoteSmallEntry != null) {
                if (isH264) {
                    if (remoteSmallEntry.getGlh264Surface().getVisibility() != View.INVISIBLE) {
                        remoteSmallEntry.getGlh264Surface().setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (remoteSmallEntry.getGlRenderer() != null) {
                        remoteSmallEntry.getGlRenderer().stopOrStartDraw(true, false);
                    }
                    if (remoteSmallEntry.getGlSurface().getVisibility() != View.INVISIBLE) {
                        remoteSmallEntry.getGlSurface().setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {

            if (smallLayout != null && smallLayout.getVisibility() != View.VISIBLE) {
                log.E("LargeVideoScene..camerastatus...显示小视屏..00000");
                smallLayout.setVisibility(View.VISIBLE);
            }

            if (remoteSmallEntry != null) {
                if (isH264) {
                    if (remoteSmallEntry.getGlh264Surface().getVisibility() != View.VISIBLE) {
                        remoteSmallEntry.getGlh264Surface().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (remoteSmallEntry.getGlRenderer() != null) {
                        remoteSmallEntry.getGlRenderer().stopOrStartDraw(false, false);
                    }
                    if (remoteSmallEntry.getGlSurface().getVisibility() != View.VISIBLE) {
                        log.E("LargeVideoScene..camerastatus...显示远端小屏surfaceview");
                        remoteSmallEntry.getGlSurface().setVisibility(View.VISIBLE);
                    }

                }
            }


        }

        if (remoteSmallEntry != null) {
            if (remoteSmallEntry.getRemoteNoImg().getVisibility() != View.GONE) {
                log.E("LargeVideoScene..camerastatus..远端小屏幕隐藏图片");
                remoteSmallEntry.getRemoteNoImg().setVisibility(View.GONE);
            }
        }

        if (remoteLargeEntry != null) {
            if (isH264) {
                if (remoteLargeEntry.getGlh264Surface() != null) {
                    if (remoteLargeEntry.getGlh264Surface().getVisibility() != View.VISIBLE) {
                        log.E("onRenderCallBackCall...222...显示h244View");
                        remoteLargeEntry.getGlh264Surface().setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (remoteLargeEntry.getGlRenderer() != null) {
                    remoteLargeEntry.getGlRenderer().stopOrStartDraw(false, false);
                }
                if (remoteLargeEntry.getGlSurface() != null) {
                    if (remoteLargeEntry.getGlSurface().getVisibility() != View.VISIBLE) {
                        log.E("LargeVideoScene..camerastatus..显示远端大屏surfaceview");
                        remoteLargeEntry.getGlSurface().setVisibility(View.VISIBLE);
                    }
                }
            }
            if (remoteLargeEntry.getRemoteNoImg().getVisibility() != View.GONE) {
                log.E("onRenderCallBackCall...222...LargeVideoScene..camerastatus..远端大屏幕隐藏图片");
                remoteLargeEntry.getRemoteNoImg().setVisibility(View.GONE);
            }
        }

    }

    /**
     * Picks the remote H264 surface, preferring the large pane. For example, bigStatus
     * LARGE_IS_LOCAL with smallStatus SMALL_IS_REMOTE returns the small pane's surface. If both
     * panes are remote the large one wins, and with no remote pane the result is null.
     */
    public GLH264FrameSurface getRemoteGlH264FrameSurface() {
        if (remoteLargeEntry == null && remoteSmallEntry == null) {
            return null;
        }
        GLH264FrameSurface surface = null;
        if (bigStatus == LARGE_IS_REMOTE) {
            if (remoteLargeEntry != null) {
                surface = remoteLargeEntry.getGlh264Surface();
            }
        } else if (smallStatus == SMALL_IS_REMOTE) {
            if (remoteSmallEntry != null) {
                surface = remoteSmallEntry.getGlh264Surface();
            }
        }
        return surface;
    }

    /**
     * Same pane selection as getRemoteGlH264FrameSurface, returning the H264 renderer.
     */
    public GLFrameH264Render getRemoteGlH264FrameRenderer() {
        if (remoteLargeEntry == null && remoteSmallEntry == null) {
            return null;
        }
        GLFrameH264Render renderer = null;
        if (bigStatus == LARGE_IS_REMOTE) {
            if (remoteLargeEntry != null) {
                renderer = remoteLargeEntry.getGlFrameH264Render();
            }
        } else if (smallStatus == SMALL_IS_REMOTE) {
            if (remoteSmallEntry != null) {
                renderer = remoteSmallEntry.getGlFrameH264Render();
            }
        }
        return renderer;
    }

    /**
     * Returns the small pane's USB OpenGL renderer when the small pane is local, and otherwise the
     * large pane's, without checking bigStatus. For example, with both panes remote it still
     * returns usbOpenGlLocalLarage's renderer if that entry is set.
     */
    public GLFrameRenderer getUsbLocalGlFrameRender() {
        if (isSmallLocal()) {
            if (usbOpenGlLocalSmall != null) {
                return usbOpenGlLocalSmall.getCameraRender();
            }
        } else {
            if (usbOpenGlLocalLarage != null) {
                return usbOpenGlLocalLarage.getCameraRender();
            }
        }
        return null;
    }

    /**
     * Same pane selection as the H264 getters, for the non-H264 surface.
     */
    public GLFrameSurface getRemoteGlFrameSurface() {
        if (remoteLargeEntry == null && remoteSmallEntry == null) {
            return null;
        }
        GLFrameSurface surface = null;
        if (bigStatus == LARGE_IS_REMOTE) {
            if (remoteLargeEntry != null) {
                surface = remoteLargeEntry.getGlSurface();
            }
        } else if (smallStatus == SMALL_IS_REMOTE) {
            if (remoteSmallEntry != null) {
                surface = remoteSmallEntry.getGlSurface();
            }
        }
        return surface;
    }

    /**
     * Same pane selection again, for the non-H264 renderer.
     */
    public GLFrameRenderer getRemoteGlFrameRenderer() {
        if (remoteLargeEntry == null && remoteSmallEntry == null) {
            return null;
        }
        GLFrameRenderer renderer = null;
        if (bigStatus == LARGE_IS_REMOTE) {
            if (remoteLargeEntry != null) {
                renderer = remoteLargeEntry.getGlRenderer();
            }
        } else if (smallStatus == SMALL_IS_REMOTE) {
            if (remoteSmallEntry != null) {
                renderer = remoteSmallEntry.getGlRenderer();
            }
        }
        return renderer;
    }

    /**
     * When isFront is true, the small pane is rebuilt with local preview, replacing whatever it
     * held, including a remote view. false does nothing.
     */
    public void backFront(boolean isFront) {
        if (isFront) {
            try {
                addLocalSence(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-reads the small pane's current params rather than the field cached in init, then resizes
     * them through setParamWH using the density from init.
     */
    private void setSmallWH(boolean isHor) {
        if (smallLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smallLayout.getLayoutParams();
            if (params != null) {
                ParamUtil.setParamWH(params, isHor, density);
                smallLayout.setLayoutParams(params);
            }
        }

    }

    /**
     * Tells each built-in camera renderer its surface size in the order the orientation expects.
     * When isHor is true the longer side goes first, otherwise the shorter. For example, a
     * measured 320 by 240 gives (320, 240) when horizontal and (240, 320) when not. widthPixels
     * and heightPixels are only logged, and USB entries are not updated.
     */
    public void updateLocalVideo(boolean isHor, int widthPixels, int heightPixels) {
        log.E("LargeVideoScene.....setRequestedOrientation...updateLocalVideo..."
                + "isScreen:" + isHor + " widthPixels:" + widthPixels
                + " heightPixels:" + heightPixels);
        StringUtil.writeToFile(TAG, "主讲人模式旋转了....isScreen:" + isHor);
        setSmallWH(isHor);
        if (localSmallEntry != null) {
            CameraGLSurfaceView sfachView = localSmallEntry.getCameraGLSurfaceView();
            CameraRender render = localSmallEntry.getCameraRender();
            if (render != null && sfachView != null) {
                int swidth = sfachView.getMeasuredWidth();
                int sheight = sfachView.getMeasuredHeight();
                log.E("LargeVideoScene....updateLocalVideo....localSmallEntry。。。 width:"
                        + swidth + "  height:" + sheight);
                StringUtil.writeToFile(TAG, "主讲人模式旋转了...小视频....width:" + swidth + "  height:" + sheight
                        + " isScreen:" + isHor);
                if (isHor) {
                    if (swidth > sheight) {
                        render.updateLocalVideo(swidth, sheight);
                    } else {
                        render.updateLocalVideo(sheight, swidth);
                    }
                } else {
                    if (swidth < sheight) {
                        render.updateLocalVideo(swidth, sheight);
                    } else {
                        render.updateLocalVideo(sheight, swidth);
                    }
                }

            }
        }
        if (localLargeEntry != null) {
            CameraGLSurfaceView sfachView = localLargeEntry.getCameraGLSurfaceView();
            CameraRender render = localLargeEntry.getCameraRender();
            if (render != null && sfachView != null) {
                int swidth = sfachView.getMeasuredWidth();
                int sheight = sfachView.getMeasuredHeight();
                log.E("LargeVideoScene....updateLocalVideo....localLargeEntry。。。 width:"
                        + swidth + "  height:" + sheight);
                if (isHor) {
                    if (swidth > sheight) {
                        render.updateLocalVideo(swidth, sheight);
                    } else {
                        render.updateLocalVideo(sheight, swidth);
                    }
                } else {
                    if (swidth < sheight) {
                        render.updateLocalVideo(swidth, sheight);
                    } else {
                        render.updateLocalVideo(sheight, swidth);
                    }
                }
            }
        }
    }

    /**
     * Empties both panes and releases their renderers. Both statuses become -1, so the next
     * updateLayout rebuilds the panes from scratch.
     */
    public void changeLargeView() {
        log.E("LargeVideoSceneonRender...onRenderCallBackCallBack.....移到画廊模式时，移出主讲人模式大小屏");
        StringUtil.writeToFile(TAG, "changeLargeView...onRenderCallBackCallBack.....移到画廊模式时，移出主讲人模式大小屏");
        removeLargeLayout();
        removeSmallLayout();
    }

    /**
     * Small remote name bar rule. For another terminal, the bar shows when it has no audio device
     * or is muted and hides otherwise. For this terminal it follows the mute flag alone. For
     * example, a remote member with a device and not muted gets a hidden bar.
     */
    private void updateSmallRemoteMuteStatus(MemberInfo smallMemberInfo, RenderEntry remoteEntry) {
        if (remoteEntry == null || smallMemberInfo == null) {
            if (remoteEntry.getNameLayout() != null && remoteEntry.getNameLayout().getVisibility() != GONE) {
                remoteEntry.getNameLayout().setVisibility(GONE);
            }
        } else {
            if (smallMemberInfo.getTermid() != currentTermId) {
                if (smallMemberInfo.getAudioDeviceState() == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState()) {
                    if (remoteEntry.getNameLayout() != null && remoteEntry.getNameLayout().getVisibility() != VISIBLE) {
                        remoteEntry.getNameLayout().setVisibility(VISIBLE);
                    }
                } else if (smallMemberInfo.getAudioDeviceState() == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_Exist.getState()) {
                    if (smallMemberInfo.isIsmuted()) {
                        if (remoteEntry.getNameLayout() != null && remoteEntry.getNameLayout().getVisibility() != VISIBLE) {
                            remoteEntry.getNameLayout().setVisibility(VISIBLE);
                        }
                    } else {
                        if (remoteEntry.getNameLayout() != null && remoteEntry.getNameLayout().getVisibility() != GONE) {
                            remoteEntry.getNameLayout().setVisibility(GONE);
                        }
                    }
                } else {
                    if (smallMemberInfo.isIsmuted()) {
                        if (remoteEntry.getNameLayout() != null && remoteEntry.getNameLayout().getVisibility() != VISIBLE) {
                            remoteEntry.getNameLayout().setVisibility(VISIBLE);
                        }
                    } else {
                        if (remoteEntry.getNameLayout() != null && remoteEntry.getNameLayout().getVisibility() != GONE) {
                            remoteEntry.getNameLayout().setVisibility(GONE);
                        }
                    }

                }
            } else {
                if (smallMemberInfo.isIsmuted()) {
                    if (remoteEntry.getNameLayout() != null && remoteEntry.getNameLayout().getVisibility() != VISIBLE) {
                        remoteEntry.getNameLayout().setVisibility(VISIBLE);
                    }
                } else {
                    if (remoteEntry.getNameLayout() != null && remoteEntry.getNameLayout().getVisibility() != GONE) {
                        remoteEntry.getNameLayout().setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * Returns the remote placeholder frame, with the same large-first pane selection as the remote
     * surface getters.
     */
    public FrameLayout getLargeFrameNoImg() {
        if (remoteLargeEntry == null && remoteSmallEntry == null) {
            return null;
        }
        FrameLayout frameLayout = null;
        if (bigStatus == LARGE_IS_REMOTE) {
            if (remoteLargeEntry != null) {
                frameLayout = remoteLargeEntry.getRemoteNoImg();
            }

        } else if (smallStatus == SMALL_IS_REMOTE) {
            if (remoteSmallEntry != null) {
                frameLayout = remoteSmallEntry.getRemoteNoImg();
            }
        }
        return frameLayout;
    }

    /**
     * Calls clear on the built-in camera renderers of both panes. USB renderers are not touched.
     */
    public void clearLargeCamera() {
        if (localSmallEntry != null && localSmallEntry.getCameraRender() != null) {
            localSmallEntry.getCameraRender().clear();
        }
        if (localLargeEntry != null && localLargeEntry.getCameraRender() != null) {
            localLargeEntry.getCameraRender().clear();
        }
    }

    /**
     * Large-pane name bar for the built-in camera. When asked to show, it still stays GONE while
     * the name text is empty, so a blank bar never appears. When asked to hide, it is always set
     * GONE.
     */
    private void showLocalLayout(boolean isShow) {
        if (localLargeEntry != null) {
            if (isShow) {
                if (localLargeEntry.getTermName() != null) {
                    if (StringUtil.isEmpty(localLargeEntry.getTermName().getText().toString())) {
                        if (localLargeEntry.getNameLayout().getVisibility() != GONE) {
                            localLargeEntry.getNameLayout().setVisibility(GONE);
                        }
                    } else {
                        if (localLargeEntry.getNameLayout().getVisibility() != VISIBLE) {
                            localLargeEntry.getNameLayout().setVisibility(VISIBLE);
                        }
                    }
                }
            } else {
                if (localLargeEntry.getNameLayout().getVisibility() != GONE) {
                    localLargeEntry.getNameLayout().setVisibility(GONE);
                }
            }

        }
    }

    /**
     * USB OpenGL version of showLocalLayout, with the same empty-name rule.
     */
    private void showUsbGLLocalLayout(boolean isShow) {
        if (usbOpenGlLocalLarage != null) {
            if (isShow) {
                if (usbOpenGlLocalLarage.getTermName() != null) {
                    if (StringUtil.isEmpty(usbOpenGlLocalLarage.getTermName().getText().toString())) {
                        if (usbOpenGlLocalLarage.getNameLayout().getVisibility() != GONE) {
                            usbOpenGlLocalLarage.getNameLayout().setVisibility(GONE);
                        }
                    } else {
                        if (usbOpenGlLocalLarage.getNameLayout().getVisibility() != VISIBLE) {
                            usbOpenGlLocalLarage.getNameLayout().setVisibility(VISIBLE);
                        }
                    }
                }
            } else {
                if (usbOpenGlLocalLarage.getNameLayout().getVisibility() != GONE) {
                    usbOpenGlLocalLarage.getNameLayout().setVisibility(GONE);
                }
            }

        }
    }


    private void showUsbNativeLocalLayout(boolean isShow) {


    }

    /**
     * Stores the choice in isHide so panes built later follow it, then applies it now to the local
     * large entry for the current mode and to the remote large entry. remoteLargeEntry is nulled
     * whenever the large pane stops being remote, so only a remote large pane is affected by the
     * second half.
     */
    public void updateLargeNameLayout(boolean isShow) {
        isHide = !isShow;
        if (isUsbCamera()) {
            if (!isNativePreview()) {
                showUsbGLLocalLayout(isShow);
            } else {
                showUsbNativeLocalLayout(isShow);
            }
        } else {
            showLocalLayout(isShow);
        }

        if (remoteLargeEntry != null) {
            if (isShow) {
                if (remoteLargeEntry.getTvTermName() != null) {
                    if (StringUtil.isEmpty(remoteLargeEntry.getTvTermName().getText().toString())) {
                        if (remoteLargeEntry.getNameLayout().getVisibility() != GONE) {
                            remoteLargeEntry.getNameLayout().setVisibility(GONE);
                        }
                    } else {
                        if (remoteLargeEntry.getNameLayout().getVisibility() != VISIBLE) {
                            remoteLargeEntry.getNameLayout().setVisibility(VISIBLE);
                        }
                    }
                }
            } else {
                if (remoteLargeEntry.getNameLayout().getVisibility() != GONE) {
                    remoteLargeEntry.getNameLayout().setVisibility(GONE);
                }
            }
        }

    }


    /**
     * Two independent switches. The isHide parameter, which shadows the field, shows or hides the
     * small pane and its surfaces, and acts only when the pane has a child. isCameraClose swaps
     * the large pane between its placeholder and its live surface, for local and remote content.
     */
    public void isShowOrHideSmallVideo(boolean isHide, boolean isCameraClose) {
        log.E("显示或者隐藏相机...isShowOrHideSmallVideo: " + isHide + " : " + isCameraClose);
        if (isHide) {
            if (smallLayout != null && smallLayout.getChildAt(0) != null) {
                if (smallLayout.getVisibility() != View.INVISIBLE) {
                    smallLayout.setVisibility(View.INVISIBLE);
                }
                if (isUsbCamera()) {
                    if (!isNativePreview()) {
                        if (usbSmallEntry != null) {
                            if (usbSmallEntry.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                                usbSmallEntry.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } else {
                    if (localSmallEntry != null) {
                        if (localSmallEntry.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                            localSmallEntry.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                        }
                    }
                }

                if (isH264) {
                    if (remoteSmallEntry != null) {
                        if (remoteSmallEntry.getGlh264Surface().getVisibility() != View.INVISIBLE) {
                            remoteSmallEntry.getGlh264Surface().setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (remoteSmallEntry != null) {
                        if (remoteSmallEntry.getGlSurface().getVisibility() != View.INVISIBLE) {
                            remoteSmallEntry.getGlSurface().setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } else {
            if (smallLayout != null && smallLayout.getChildAt(0) != null) {
                if (smallLayout.getVisibility() != View.VISIBLE) {
                    smallLayout.setVisibility(View.VISIBLE);
                }
                if (isUsbCamera()) {
                    if (!isNativePreview()) {
                        if (usbLargeEntry != null) {
                            if (usbLargeEntry.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                                usbLargeEntry.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                } else {
                    if (localSmallEntry != null) {
                        if (localSmallEntry.getCameraGLSurfaceView().getVisibility() != View.VISIBLE) {
                            localSmallEntry.getCameraGLSurfaceView().setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (isH264) {
                    if (remoteSmallEntry != null) {
                        if (remoteSmallEntry.getGlh264Surface().getVisibility() != View.VISIBLE) {
                            remoteSmallEntry.getGlh264Surface().setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (remoteSmallEntry != null) {
                        if (remoteSmallEntry.getGlSurface().getVisibility() != View.VISIBLE) {
                            remoteSmallEntry.getGlSurface().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Camera closed: the large local placeholder shows and its surface goes INVISIBLE. A
        // remote large pane gets the same swap, and non-H264 drawing is stopped with
        // stopOrStartDraw(true, false).
        if (isCameraClose) {
            if (isUsbCamera()) {
                if (!isNativePreview()) {
                    if (usbOpenGlLocalLarage != null) {
                        if (usbOpenGlLocalLarage.getDefaultPic().getVisibility() != View.VISIBLE) {
                            usbOpenGlLocalLarage.getDefaultPic().setVisibility(View.VISIBLE);
                        }
                        if (usbOpenGlLocalLarage.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                            usbOpenGlLocalLarage.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                        }
                    }
                }

            } else {
                if (localLargeEntry != null) {
                    if (localLargeEntry.getDefaultPic().getVisibility() != View.VISIBLE) {
                        localLargeEntry.getDefaultPic().setVisibility(View.VISIBLE);
                    }
                    if (localLargeEntry.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                        localLargeEntry.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                    }
                }
            }


            if (remoteLargeEntry != null) {
                if (isH264) {
                    if (remoteLargeEntry.getGlh264Surface().getVisibility() != View.INVISIBLE) {
                        log.E("onRenderCallBackCall....大视频3333");
                        remoteLargeEntry.getGlh264Surface().setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (remoteLargeEntry.getGlRenderer() != null) {
                        remoteLargeEntry.getGlRenderer().stopOrStartDraw(true, false);
                    }
                    if (remoteLargeEntry.getGlSurface().getVisibility() != View.INVISIBLE) {
                        remoteLargeEntry.getGlSurface().setVisibility(View.INVISIBLE);
                    }
                }
                if (remoteLargeEntry.getRemoteNoImg().getVisibility() != View.VISIBLE) {
                    remoteLargeEntry.getRemoteNoImg().setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Camera open: the large placeholders go GONE and the surfaces become VISIBLE again,
            // and non-H264 remote drawing resumes with stopOrStartDraw(false, false).
            if (isUsbCamera()) {
                if (!isNativePreview()) {
                    if (usbOpenGlLocalLarage != null) {
                        if (usbOpenGlLocalLarage.getDefaultPic().getVisibility() != View.GONE) {
                            usbOpenGlLocalLarage.getDefaultPic().setVisibility(View.GONE);
                        }
                        if (usbOpenGlLocalLarage.getCameraGLSurfaceView().getVisibility() != View.VISIBLE) {
                            usbOpenGlLocalLarage.getCameraGLSurfaceView().setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else {
                if (localLargeEntry != null) {
                    if (localLargeEntry.getDefaultPic().getVisibility() != View.GONE) {
                        log.E("LargeVideoScene..camerastatus....本地大屏幕隐藏无图片");
                        localLargeEntry.getDefaultPic().setVisibility(View.GONE);
                    }
                    if (localLargeEntry.getCameraGLSurfaceView().getVisibility() != View.VISIBLE) {
                        log.E("LargeVideoScene..camerastatus....显示本地大屏surfaceview");
                        localLargeEntry.getCameraGLSurfaceView().setVisibility(View.VISIBLE);
                    }
                }
            }

            if (remoteLargeEntry != null) {
                if (isH264) {
                    if (remoteLargeEntry.getGlh264Surface().getVisibility() != View.VISIBLE) {
                        log.E("onRenderCallBackCall....大视频4444");
                        remoteLargeEntry.getGlh264Surface().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (remoteLargeEntry.getGlRenderer() != null) {
                        remoteLargeEntry.getGlRenderer().stopOrStartDraw(false, false);
                    }
                    if (remoteLargeEntry.getGlSurface().getVisibility() != View.VISIBLE) {
                        log.E("onRenderCallBackCall...LargeVideoScene..camerastatus..显示远端大屏surfaceview");
                        remoteLargeEntry.getGlSurface().setVisibility(View.VISIBLE);
                    }
                }
                if (remoteLargeEntry.getRemoteNoImg().getVisibility() != View.GONE) {
                    log.E("onRenderCallBackCall.....11...LargeVideoScene..camerastatus..远端大屏幕隐藏图片");
                    remoteLargeEntry.getRemoteNoImg().setVisibility(View.GONE);
                }
            }
        }
    }
}
