/*
 * Coordinates the conference display by holding one object for each screen scene: large speaker,
 * gallery, own screen share, watching a share and drive mode. It forwards the IVideoSceneMgr calls
 * to whichever scene they concern. Each add method builds a fresh scene from a Context, sets that
 * scene's mode flag and returns its view for the caller to attach. Each remove method clears the
 * flag, tells the scene to tear down and returns the same view so the caller can detach it. Most
 * other methods check the scene field for null and otherwise just pass the call through. Removal
 * keeps the scene object, so both the field and the flag matter until clearData drops everything,
 * including the shared instance.
 */
package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.model.entry.LCameraEntry;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.RenderEntry;
import com.fenratia.srpaas.video.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/**
 * 展示页面场景控制类
 */
public class ScenceControl implements IVideoSceneMgr {
    /**
     * Set to the class name in the constructor and used to tag both the logger and the file
     * writes; clearData resets it to empty.
     */
    private String  TAG = "";
    /**
     * Shared controller handed out by getInstance. clearData sets it to null, so the next
     * getInstance call builds a new controller with no scenes and all flags false.
     */
    private static  ScenceControl instance;
    SRLog log = null;
    /**
     * One field per scene kind. Every add method overwrites its field with a new object and drops
     * the previous scene without calling its clear method first.
     */
    private LargeVideoScene                     mLargeVideoScene      = null;
    private GalleryVideoSence                   mGalleryVideoSence    = null;
    private ShareOwnVideoScene                  shareOwnVideoScene    = null;
    private WatchShareVideoSence                watchShareVideoSence  = null;
    private DriveModelSence                     driveModelScene       = null;
    /**
     * The mode flags record which scenes are currently shown. Remove methods and removeAllViews
     * reset them but leave the scene fields set, which is why localNoImage, localRender and the
     * remote no-image calls test both the field and the flag.
     */
    boolean                                     isGarrayModeSence     = false;
    boolean                                     isShareOwnModeSence   = false;
    boolean                                     isWatchShareModeSence = false;
    boolean                                     isLargeModeSence      = false;
    boolean                                     isDriveModeSence      = false;
    boolean                                     isSmallVideo          = false;
    /**
     * Caches of the gallery scene's render lists. The getters reassign them from the gallery on
     * every call, and gallery removal or clearData empties them.
     */
    private List<RenderEntry>                   renderEntryList       = new ArrayList<>();
    private List<LCameraEntry>                  myRenderEntryList     = new ArrayList<>();
    /**
     * True between addWatchSmallView and removeWatchSmallView; it gates the no-image toggles of
     * the small view shown while watching a share.
     */
    private boolean                             isWatchSmallVideo     = false;
    /**
     * Set by removeShareOwnViewSence even when no share scene exists, and reset only by
     * addLargeViewSence or clearData. Callers can therefore tell whether the large scene was
     * rebuilt after an own share ended.
     */
    private boolean                             isRemoveOwnShare = false;

    /**
     * 获取单例
     */
    public static synchronized ScenceControl getInstance() {
        if (instance == null) {
            instance = new ScenceControl();
        }
        return instance;
    }

    /**
     * Builds the logger from the class name at the level in Configure.LOG_LEVE.
     */
    public ScenceControl() {
        TAG = ScenceControl.class.getName();
        log = new SRLog(TAG, Configure.LOG_LEVE);
    }

    /**
     * 加入自己共享界面
     */
    @Override
    public View addShareOwnViewSence(Context mContext,List<ImageItem> bitmapList) {
        // Logs the flag as it was before this call, so a second add without a remove shows up as
        // true in the file log.
        StringUtil.writeToFile(TAG,"addShareOwnViewSence......isShareOwnModeSence:"+isShareOwnModeSence);

        // A new scene is created on each call; an earlier share scene is replaced, not reused.
        shareOwnVideoScene = new ShareOwnVideoScene(mContext);
        shareOwnVideoScene.setImageData(bitmapList);
        isShareOwnModeSence = true;
        log.I("ScenceControl..addShareOwnViewSence....加入自己共享界面");
        return shareOwnVideoScene.getView();
    }
    /**
     * 添加自己共享界面的标注栏
     */
    @Override
    public void addShareOwnlabel(View footView, int footHight) {
        // Does nothing before the first addShareOwnViewSence. After removal the kept scene still
        // receives the label.
        if (shareOwnVideoScene != null)
            shareOwnVideoScene.addDrawLabelLabel(footView, footHight);
    }

    /**
     * 返回大视频Surfaceview
     */
    @Override
    public GLFrameSurface getLargeGlFrameSurface() {
        // This and the next three getters return null until addLargeViewSence has run. Afterwards
        // they return the large scene's remote surface or renderer, including after
        // removeLargeViewSence, because the field is kept.
        if (mLargeVideoScene == null) {
            return null;
        }
        return this.mLargeVideoScene.getRemoteGlFrameSurface();
    }

    /**
     * 返回大视频的Render
     */
    @Override
    public GLFrameRenderer getLargeGlFrameRenderer() {
        if (mLargeVideoScene == null) {
            return null;
        }
        return this.mLargeVideoScene.getRemoteGlFrameRenderer();
    }

    /**
     * 返回大视频h264 Surfaceview
     */
    @Override
    public GLH264FrameSurface getLargeGlH264FrameSurface() {
        if (mLargeVideoScene == null) {
            return null;
        }
        return this.mLargeVideoScene.getRemoteGlH264FrameSurface();
    }

    /**
     * 返回大视频h264的Render
     */
    @Override
    public GLFrameH264Render getLargeGlH264FrameRenderer() {
        if (mLargeVideoScene == null) {
            return null;
        }
        return this.mLargeVideoScene.getRemoteGlH264FrameRenderer();
    }

    /**
     * 添加观看共享界面的标注栏
     */
    @Override
    public void addShareWatchlabel(View footView, int footHight) {
        // Silently ignored when no watch-share scene exists.
        if (watchShareVideoSence != null)
            watchShareVideoSence.addDrawLabelLabel(footView, footHight);
    }

    /**
     * 更新大视频界面布局
     */
    @Override
    public void updateLargeView(MemberInfo largeMemberInfo, MemberInfo sMemberInfo) {
        // The first member goes to the large area and the second to the small one; it is a no-op
        // without a large scene.
        if (mLargeVideoScene != null) {
            mLargeVideoScene.updateLayout(largeMemberInfo, sMemberInfo);
        }
    }

    /**
     * 本地没有图像
     */
    @Override
    public void localNoImage() {
        // Logged before the checks, so camera-off events are recorded even when no large scene is
        // shown.
        log.E("localNoImage........关闭相机");
        // Needs both the scene object and the large-mode flag, so after removeLargeViewSence the
        // kept scene no longer reacts to local camera state.
        if (mLargeVideoScene != null && isLargeModeSence) {
            mLargeVideoScene.setNoImageVisible();
        }
    }

    /**
     * 本地有图像，隐藏无图像提示
     */
    @Override
    public void localRender() {
        if (mLargeVideoScene != null && isLargeModeSence) {
            mLargeVideoScene.setNoImageDisVisible();
        }
    }

    /**
     * 更新驾驶模式的会议状态
     */
    @Override
    public void updateDriveMeetingStatus(int set,
                                         boolean isPreisde) {
        // Drive-mode status updates are dropped until addDriveModelSence has run.
        if (driveModelScene == null) {
            return;
        }
        driveModelScene.updateDriveMeetingStatus(set, isPreisde);
    }

    /**
     * 屏幕切换监听
     */
    @Override
    public void updateLocalVideo(boolean isLand, int width, int height) {
        // Logged before the null check so orientation changes are recorded even without a large
        // scene.
        log.E("setRequestedOrientation..updateLocalVideo...横竖屏切换时view的更新..."
                + "isLand:" + isLand + " widthPixels:"
                + width + " heightPixels:" + height);
        if (mLargeVideoScene == null) {
            return;
        }

        mLargeVideoScene.updateLocalVideo(isLand, width, height);

    }

    /**
     * 屏幕切换监听
     */
    @Override
    public void updateWatchVideo(boolean isLand) {
        // Same pattern for the watch-share scene: log first, then skip if the scene is absent.
        log.E("setRequestedOrientation..updateWatchVideo...横竖屏切换时view的更新.." + isLand);
        if (watchShareVideoSence == null) {
            return;
        }
        watchShareVideoSence.updateWatchVideo(isLand);
    }

    /**
     * 屏幕切换监听
     */
    @Override
    public void updateGallaryVideo(boolean isLand, int widthPixels, int heightPixels) {
        log.E("setRequestedOrientation..updateGallaryVideo...横竖屏切换时view的更新..screenStatus:"
                + isLand);
        // The width and height are handed to the gallery scene's updateLocalVideo.
        if (mGalleryVideoSence == null) {
            return;
        }
        mGalleryVideoSence.updateLocalVideo(isLand, widthPixels, heightPixels);

    }

    /**
     * 移除共享界面
     */
    @Override
    public View removeShareOwnViewSence() {
        log.I("ScenceControl..removeShareOwnViewSence...");
        // Set before the null check, so the flag turns true even when no own-share scene was ever
        // added.
        isRemoveOwnShare=true;
        if (shareOwnVideoScene == null) {
            return null;
        }
        // Clearing the flag makes isShareOwnSenceMode report false. The scene object stays, so
        // addShareOwnlabel and updatShareOwnSenceMode still reach it.
        isShareOwnModeSence = false;
        log.I("ScenceControl..removeShareOwnViewSence");
        shareOwnVideoScene.removeShare();
        // Returns the same view that addShareOwnViewSence returned so the caller can detach it.
        return shareOwnVideoScene.getView();
    }

    /**
     * 加入大视频界面
     */
    @Override
    public View addLargeViewSence(Context context,String confid,String nickName) {
        // Logs the previous large-mode flag and the conference id before the scene is rebuilt.
        StringUtil.writeToFile(TAG,"addLargeViewSence.....isLargeModeSence:"+isLargeModeSence+" confId:"+confid);
        // A new large scene replaces any previous one, dropping its small-view state; isSmallVideo
        // is not reset here.
        mLargeVideoScene = new LargeVideoScene(context);
        mLargeVideoScene.setCurrentMemberInfo(confid,nickName);
        isLargeModeSence = true;
        // Re-entering the large scene ends the removed-own-share state.
        isRemoveOwnShare=false;
        return mLargeVideoScene.getView();
    }

    /**
     * 移除大视频界面
     */
    @Override
    public View removeLargeViewSence() {
        if (mLargeVideoScene == null) {
            return null;
        }
        // The flag is cleared first, so localNoImage and the remote no-image calls stop acting on
        // this scene.
        isLargeModeSence = false;
        mLargeVideoScene.clearData();
        // Also resets isSmallVideo, because the small view belongs to the large scene.
        removeSmallView();
        log.I("ScenceControl..removeLargeViewSence");
        return mLargeVideoScene.getView();
    }

    /**
     * 加入驾驶模式界面
     */
    @Override
    public View addDriveModelSence(Context mContext,int Mid) {
        // Logs the previous drive flag and the member id passed in.
        StringUtil.writeToFile(TAG,"addDriveModelSence....isDriveModeSence:"+isDriveModeSence+" currentTermId:"+Mid);
        driveModelScene = new DriveModelSence(mContext);
        driveModelScene.setCurrentMemberInfo(Mid);
        isDriveModeSence = true;
        return driveModelScene.getView();
    }

    /**
     * 移除驾驶模式界面
     */
    @Override
    public View removeDriveModelSence() {
        if (driveModelScene == null) {
            return null;
        }
        // The drive scene is cleared but kept; updateDriveModelSence and updateDriveMeetingStatus
        // still forward to it.
        isDriveModeSence = false;
        driveModelScene.clearData();
        return driveModelScene.getView();
    }
    /**
     * 更新驾驶模式界面的显示
     *
     * @param isHide
     */
    @Override
    public View  updateDriveModelSence(boolean isHide) {
        if (driveModelScene == null) {
            return null;
        }
        // Returns the view after the update so the caller can re-attach or refresh it; null means
        // drive mode was never added.
        driveModelScene.setUpDate(isHide);
        return driveModelScene.getView();
    }

    /**
     * 返回是否为驾驶模式场景
     */
    @Override
    public boolean isDriveModeSence() {
        return isDriveModeSence;
    }

    /**
     * 加入观看共享界面
     *
     * @param mContext
     */
    @Override
    public View addWatchShareSence(Context mContext) {
        StringUtil.writeToFile(TAG,"addWatchShareSence....isWatchShareModeSence:"+isWatchShareModeSence);
        // A new watch-share scene replaces any earlier one. isWatchSmallVideo is not reset here,
        // so a stale true can remain until removal or isWatchShareSenceMode clears it.
        watchShareVideoSence = new WatchShareVideoSence(mContext);
        isWatchShareModeSence = true;
        log.I("GLFrameH264Render...ScenceControl..addWatchShareSence");
        return watchShareVideoSence.getView();
    }

    /**
     * 移除观看共享界面
     */
    @Override
    public View removeWatchShareSence() {
        if (watchShareVideoSence == null) {
            return null;
        }
        isWatchShareModeSence = false;
        // The small view is removed first, which also clears isWatchSmallVideo, and then the large
        // share layout.
        removeWatchSmallView();
        watchShareVideoSence.removeWatchBigLayout();
        return watchShareVideoSence.getView();
    }

    /**
     * 添加观看共享时的小视频
     */
    @Override
    public void addWatchSmallView() {
        if (watchShareVideoSence == null) {
            return;
        }
        watchShareVideoSence.addShareSmallView();
        // The flag is set only after the scene call, and only when a watch-share scene exists.
        isWatchSmallVideo = true;
    }

    /**
     * 移除观看共享时的小视频
     */
    @Override
    public void removeWatchSmallView() {
        if (watchShareVideoSence == null) {
            return;
        }
        // The flag is cleared before the scene call.
        isWatchSmallVideo = false;
        watchShareVideoSence.removeShareSmallView();
    }

    /**
     * Plain read of the flag; it can be stale if isWatchShareSenceMode has not been called since
     * the watch scene was removed.
     */
    @Override
    public boolean isWatchSmallVideo() {
        return isWatchSmallVideo;
    }

    /**
     * 返回共享小视频的Render
     */
    @Override
    public GLFrameRenderer getWatchSmallRenderer() {
        // This and the following getters up to getWatchShareH264Renderer return null without a
        // watch-share scene. Otherwise they hand out the scene's surfaces and renderers for the
        // small and share areas, in both frame and H264 forms.
        if (watchShareVideoSence == null) {
            return null;
        }
        return watchShareVideoSence.getWatchSmallRenderer();
    }

    /**
     * 返回共享小视频的surface
     */
    @Override
    public GLFrameSurface getWatchSmallSurface() {
        if (watchShareVideoSence == null) {
            return null;
        }
        return watchShareVideoSence.getWatchSmallSurface();
    }

    /**
     * 返回共享小视频的Render
     */
    @Override
    public GLFrameH264Render getWatchSmallH264Renderer() {
        if (watchShareVideoSence == null) {
            return null;
        }
        return watchShareVideoSence.getSmallH264Render();
    }

    /**
     * 返回共享小视频的surface
     */
    @Override
    public GLH264FrameSurface getWatchSmallH264Surface() {
        if (watchShareVideoSence == null) {
            return null;
        }
        return watchShareVideoSence.getSmallH264Surface();
    }

    /**
     * 返回观看共享的surface
     */
    @Override
    public GLFrameSurface getWatchShareSurface() {
        if (watchShareVideoSence == null) {
            return null;
        }
        return watchShareVideoSence.getWatchShareSurface();
    }

    /**
     * 返回观看共享的render
     */
    @Override
    public GLFrameRenderer getWatchShareRenderer() {
        if (watchShareVideoSence == null) {
            return null;
        }
        return watchShareVideoSence.getWatchShareRenderer();
    }

    /**
     * 返回观看共享的surface
     */
    @Override
    public GLH264FrameSurface getWatchShareH264Surface() {
        if (watchShareVideoSence == null) {
            return null;
        }
        return watchShareVideoSence.getWatchShareH264Surface();
    }

    /**
     * 返回观看共享的render
     */
    @Override
    public GLFrameH264Render getWatchShareH264Renderer() {
        if (watchShareVideoSence == null) {
            return null;
        }
        return watchShareVideoSence.getWatchShareH264Renderer();
    }

    /**
     * Forwards the margin to the watch-share scene; no-op without one.
     */
    @Override
    public void moveWacthSmallVideo(int margin) {
        if (watchShareVideoSence == null) {
            return;
        }
        watchShareVideoSence.moveWacthSmallView(margin);
    }

    @Override
    public boolean isWatchShareSenceMode() {
        // Reading the mode has a side effect: when not watching a share, it also clears
        // isWatchSmallVideo, so the small-view flag cannot outlive the watch mode.
        if (isWatchShareModeSence == false) {
            isWatchSmallVideo = false;
        }
        return isWatchShareModeSence;
    }

    /**
     * 移动小窗口
     *
     * @param margin
     */
    @Override
    public void moveSmallVideo(int margin) {
        // Moves the small view inside the large scene; ignored without one.
        if (mLargeVideoScene != null) {
            mLargeVideoScene.moveSmallView(margin);
        }
    }

    /**
     * 切换小视频再界面上
     */
    @Override
    public void addSmallView() {
        // Logs the previous small-video flag before the change.
        StringUtil.writeToFile(TAG,
                "addSmallView...."
                        + "isSmallVideo:"
                        + isSmallVideo);
        if (mLargeVideoScene == null) {
            return;
        }
        mLargeVideoScene.addSmallView();
        // Set only after the large scene accepted the small view; without a large scene the flag
        // stays unchanged.
        isSmallVideo = true;
    }

    @Override
    public void removeSmallView() {
        // Shared by removeLargeViewSence and setSmallMemberInfo; the flag is left unchanged when
        // no large scene exists.
        if (mLargeVideoScene != null) {
            mLargeVideoScene.removeSmallView();
            isSmallVideo = false;
            log.I("ScenceControl.....主讲人模式小视频removeSmallView");
        }
    }

    @Override
    public boolean isShareOwnSenceMode() {
        return isShareOwnModeSence;
    }

    @Override
    public boolean isLargeSenceMode() {
        return isLargeModeSence;
    }

    @Override
    public boolean isGarraySenceMode() {
        return isGarrayModeSence;
    }

    @Override
    public boolean isSmallVideo() {
        return isSmallVideo;
    }

    @Override
    public void removeAllViews() {
        // Resets every mode flag but keeps all scene objects and cached lists, so getters still
        // return the old surfaces and renderers.
        isSmallVideo = false;
        isGarrayModeSence = false;
        isLargeModeSence = false;
        isWatchShareModeSence = false;
        isShareOwnModeSence = false;
        isDriveModeSence = false;
        isWatchSmallVideo = false;
    }

    /**
     * 获取渲染surfaceview列表
     */
    @Override
    public List<RenderEntry> getRenderEntryList() {
        // Returns null without a gallery scene. Otherwise it replaces the cached list with the
        // gallery's current one, which also undoes a null left by clearRenderEntryList.
        if (mGalleryVideoSence == null) {
            return null;
        }
        renderEntryList = mGalleryVideoSence.getRenderEntryList();
        return renderEntryList;
    }

    /**
     * @return 返回小视频高度
     */
    @Override
    public int getHeightSmallVideo() {
        // Gives 0 when the large scene or its small video is missing, otherwise the small video's
        // measured height; an unlaid-out view also gives 0.
        if (this.mLargeVideoScene != null
                && this.mLargeVideoScene.getSmallVideo() != null)
            return this.mLargeVideoScene.getSmallVideo().getHeight();
        return 0;
    }

    /**
     * @return 返回小视频宽度
     */
    @Override
    public int getWidthSmallVideo() {
        // Same rule for the width.
        if (this.mLargeVideoScene != null
                && this.mLargeVideoScene.getSmallVideo() != null)
            return this.mLargeVideoScene.getSmallVideo().getWidth();
        return 0;
    }

    @Override
    public List<LCameraEntry> getMyRenderEntryList() {
        // Same caching as getRenderEntryList, but for the local camera entries.
        if (mGalleryVideoSence == null) {
            return null;
        }
        myRenderEntryList = mGalleryVideoSence.getMyRenderEntryList();
        return myRenderEntryList;
    }

    /**
     * 设置主讲人信息
     *
     * @param member
     */
    @Override
    public void setLarageMemberInfo(MemberInfo member) {
        // Marks the given member as the speaker in the large scene; ignored without one.
        if (mLargeVideoScene != null) {
            mLargeVideoScene.setLarageMemberInfo(member);
        }
    }

    /**
     * 设置小视频信息
     *
     * @param member
     */
    @Override
    public void setSmallMemberInfo(MemberInfo member) {
        if (mLargeVideoScene != null) {
            // A null member first removes the small view, which resets isSmallVideo, and is then
            // still passed on to the scene.
            if (member == null) {
                removeSmallView();
            }
            mLargeVideoScene.setSmallMemberInfo(member);
        }
    }

    @Override
    public void setCurrentTermId(int currentTermId) {
        // Ignored without a large scene.
        if (mLargeVideoScene != null) {
            mLargeVideoScene.setCurrentId(currentTermId);
        }
    }

    @Override
    public List<View> addGalleryViewSence(Context mContext,
                                          MemberInfo selfUid,
                                          final int sortListSize,
                                          final int pageNum) {
        // selfUid goes to both the constructor and setData; sortListSize and pageNum tell the
        // gallery how many members and pages to lay out. It returns the gallery's list of page
        // views.
        mGalleryVideoSence = new GalleryVideoSence(mContext, selfUid);
        mGalleryVideoSence.setData(selfUid, sortListSize, pageNum);
        isGarrayModeSence = true;
        StringUtil.writeToFile(TAG, "ScenceControl........addGalleryViewSence....");
        return mGalleryVideoSence.getView();
    }

    @Override
    public View addGarraySenceItem(MemberInfo selfUid, int sortListSize, int pageNum) {
        // Adds a page item for the new list size and returns that page view; null without a
        // gallery scene.
        if (mGalleryVideoSence == null) {
            return null;
        }
        View pageView = mGalleryVideoSence.addGarraySenceItem(selfUid, sortListSize, pageNum);
        StringUtil.writeToFile(TAG, "ScenceControl........addGarraySenceItem....");
        return pageView;
    }

    @Override
    public View removeGarraySenceItem(MemberInfo selfUid, int leavId, int sortListSize, int pageNum) {
        if (mGalleryVideoSence == null) {
            return null;
        }
        // The id of the leaving member is passed along with the new list size and page count; the
        // returned page view comes from the gallery.
        View pageView = mGalleryVideoSence.removeGarraySenceItem(selfUid, leavId, sortListSize, pageNum);
        StringUtil.writeToFile(TAG, "ScenceControl........removeGarraySenceItem....");
        return pageView;
    }

    @Override
    public void changeGalaryCurItem(int currentPage) {
        if (mGalleryVideoSence == null) {
            return;
        }
        // The second argument is always true from this path; the page number is logged after the
        // switch.
        mGalleryVideoSence.changeGalaryCurItem(currentPage, true);
        StringUtil.writeToFile(TAG, "ScenceControl........changeGalaryCurItem...."
                + "currentPage=" + currentPage);
    }

    /**
     * 移除画廊模式界面
     */
    @Override
    public List<View> removeGalleryViewSence() {
        if (mGalleryVideoSence == null) {
            return null;
        }
        // The flag is cleared before the gallery data and both cached lists are emptied.
        isGarrayModeSence = false;
        mGalleryVideoSence.clearGalleryData();
        clearRenderEntryList();
        clearMyRenderEntryList();
        StringUtil.writeToFile(TAG, "ScenceControl........removeGalleryViewSence....");
        return mGalleryVideoSence.getView();
    }

    /**
     * 切换画廊,获取当前界面列表
     */
    @Override
    public List<MemberInfo> getGarrayCurPageMembers(List<MemberInfo> sortList) {
        // The full sorted list goes in and the gallery picks the members of its current page; null
        // without a gallery scene.
        if (mGalleryVideoSence == null) {
            return null;
        }
        return mGalleryVideoSence.getCurrentPageMemberList(sortList);
    }

    @Override
    public void backFront(boolean back) {
        // Forwards the flag to the large scene; no-op without one.
        if (mLargeVideoScene != null) {
            mLargeVideoScene.backFront(back);
        }
    }

    @Override
    public void setWatchShareMemberInfo(MemberInfo member) {
        if (watchShareVideoSence == null) {
            return;
        }
        watchShareVideoSence.setWatchShareMemberInfo(member);
    }

    @Override
    public void setWatchSmallMemberInfo(MemberInfo member) {
        if (watchShareVideoSence == null) {
            return;
        }
        watchShareVideoSence.setWatchSmallMemberInfo(member);
    }

    @Override
    public void updateGalleryView() {
        if (mGalleryVideoSence == null) {
            return;
        }
        mGalleryVideoSence.updateGalleryView();
    }

    @Override
    public GLFrameRenderer getUsbLocalGlFrameRender(boolean isShowLarge) {
        // isShowLarge picks the source. It returns null when the chosen scene is absent, even if
        // the other scene exists.
        if (isShowLarge) {
            if (mLargeVideoScene != null) {
                return mLargeVideoScene.getUsbLocalGlFrameRender();
            }
        } else {
            if (mGalleryVideoSence != null) {
                return mGalleryVideoSence.getGalleryUsbLocalGlFrameRender();
            }
        }
        return null;
    }

    @Override
    public void WatchShareSmallNoImage() {
        // Acts only while the small view is marked as shown, so no-image toggles after
        // removeWatchSmallView are ignored.
        if (watchShareVideoSence != null && isWatchSmallVideo) {
            watchShareVideoSence.setNoImageVisible();
        }
    }

    /**
     * 共享小视频有图像，隐藏无图像提示
     */
    @Override
    public void WatchShareSmallRender() {
        if (watchShareVideoSence != null && isWatchSmallVideo) {
            watchShareVideoSence.setNoImageDisVisible();
        }
    }

    @Override
    public void updatShareOwnSenceMode(int width, int height) {
        // Skipped without an own-share scene; the log line is written only when the update
        // actually runs.
        if (shareOwnVideoScene == null) {
            return;
        }
        log.E("setRequestedOrientation....updatShareOwnSenceMode...横竖屏切换时view的更新");
        shareOwnVideoScene.updateScreen(width,height);
    }

    @Override
    public void changeLargeView() {
        // The following pass-throughs to the large and watch-share scenes do nothing when their
        // scene field is null.
        if (mLargeVideoScene == null) {
            return;
        }
        mLargeVideoScene.changeLargeView();
    }

    @Override
    public void changeWatchShareView() {
        if (watchShareVideoSence == null) {
            return;
        }
        watchShareVideoSence.changeWatchShareView();
    }

    @Override
    public void updateWatchLayout(MemberInfo largeMemberInfo, MemberInfo sMemberInfo) {
        if (watchShareVideoSence == null) {
            return;
        }
        watchShareVideoSence.updateWatchLayout(largeMemberInfo, sMemberInfo);
    }

    @Override
    public void pauseOrResumeWatchShareView(int stat) {
        if (watchShareVideoSence == null) {
            return;
        }
        watchShareVideoSence.pauseOrResumeWatchShareView(stat);
    }

    @Override
    public void setLargeRemoteNoImg(boolean isRemote) {
        // Like localNoImage, this needs both the large scene and the large-mode flag; isRemote is
        // passed on unchanged.
        if (mLargeVideoScene != null && isLargeModeSence) {
            mLargeVideoScene.setLargeRemoteNoImg(isRemote);
        }
    }

    @Override
    public void setLargeRemoteRender(boolean isRemote) {
        if (mLargeVideoScene != null && isLargeModeSence) {
            mLargeVideoScene.setLargeRemoteRender(isRemote);
        }
    }

    @Override
    public FrameLayout getWatchSmallNoImg() {
        // Returns null without a watch-share scene, otherwise the scene's no-image frame for the
        // small view.
        if (watchShareVideoSence == null) {
            return null;
        }
        return watchShareVideoSence.getWatchSmallNoImg();
    }

    @Override
    public FrameLayout getLargeFrameNoImg() {
        if (mLargeVideoScene == null) {
            return null;
        }
        return mLargeVideoScene.getLargeFrameNoImg();
    }

    @Override
    public void clearLargeCamera() {
        if (mLargeVideoScene == null) {
            return;
        }
        mLargeVideoScene.clearLargeCamera();
    }

    @Override
    public void updateLargeNameLayout(boolean visible) {
        if (mLargeVideoScene == null) {
            return;
        }
        mLargeVideoScene.updateLargeNameLayout(visible);
    }

    @Override
    public int getSmallVideoTop() {
        // Falls back to 0 as the top offset when no large scene exists.
        if (mLargeVideoScene == null) {
            return 0;
        }
        return mLargeVideoScene.getSmallVideoTop();
    }

    @Override
    public void isShowOrHideSmallVideo(boolean isHide, boolean isCloseCamera) {
        // Both flags go to the large scene unchanged; ignored without one.
        if (mLargeVideoScene == null) {
            return;
        }
        mLargeVideoScene.isShowOrHideSmallVideo(isHide, isCloseCamera);
    }

    @Override
    public void removeLargeSenceSamllView() {
        // Unlike removeSmallView, this calls removeSmallLayout and leaves isSmallVideo untouched.
        if (mLargeVideoScene == null) {
            return;
        }
        mLargeVideoScene.removeSmallLayout();
    }

    @Override
    public boolean isRemoveOwnShare() {
        return isRemoveOwnShare;
    }

    /**
     * 清空数据
     */
    @Override
    public void clearData() {
        // The static instance is cleared first, so the next getInstance builds a fresh controller.
        // The steps below then drop all scenes, caches and the logger from this object.
        instance = null;
        clearRenderEntryList();
        clearMyRenderEntryList();
        driveModelScene = null;
        watchShareVideoSence = null;
        mLargeVideoScene = null;
        mGalleryVideoSence = null;
        shareOwnVideoScene = null;
        isRemoveOwnShare=false;
        // The logger and tag are released as well; a new controller from getInstance creates its
        // own.
        log =null;
        TAG="";
    }

    private void clearRenderEntryList() {
        // A non-empty list is cleared and the field set to null, while an empty list is kept as
        // is. Either way, the next getRenderEntryList call reassigns the field from the gallery.
        if (renderEntryList != null && renderEntryList.size() > 0) {
            renderEntryList.clear();
            renderEntryList =null;
        }
    }

    private void clearMyRenderEntryList() {
        // Same rule for the local camera list: cleared and set to null only when it holds entries.
        if (myRenderEntryList != null && myRenderEntryList.size() > 0) {
            myRenderEntryList.clear();
            myRenderEntryList =null;
        }
    }
}
