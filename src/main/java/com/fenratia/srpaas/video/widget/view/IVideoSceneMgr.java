/*
 * Declares what a scene manager offers the video screen. Boolean checks report which layout is
 * active: large single view, own share, gallery grid, watching a share, or drive mode. Getters
 * hand out the surface and renderer pairs of each display slot. Add and remove methods build or
 * tear down each layout and return a View or list of views, which leaves placing them to the
 * caller. Further setters and update methods pass member info, the current terminal id and camera
 * state into the scene on screen.
 */
package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.model.entry.LCameraEntry;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.RenderEntry;

import java.util.List;

import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

public interface IVideoSceneMgr {
    public void clearData();
    boolean isLargeSenceMode();
    boolean isShareOwnSenceMode();
    boolean isGarraySenceMode();
    boolean isWatchShareSenceMode();
    boolean isDriveModeSence();
    /**
     * Each display slot has two surface/renderer pairs with separate getters: a GLFrameSurface
     * with a GLFrameRenderer, and a GLH264FrameSurface with a GLFrameH264Render. This holds for
     * the large, watch-small and watch-share slots.
     */
    GLFrameSurface getLargeGlFrameSurface();
    GLFrameRenderer getLargeGlFrameRenderer();
    GLFrameSurface getWatchSmallSurface();
    GLFrameRenderer getWatchSmallRenderer();
    GLH264FrameSurface getLargeGlH264FrameSurface();
    GLFrameH264Render getLargeGlH264FrameRenderer();
    GLH264FrameSurface getWatchSmallH264Surface();
    GLFrameH264Render  getWatchSmallH264Renderer();
    /**
     * Unlike the other getters, this one takes the share-own mode flag as an argument, so the
     * caller states which mode applies.
     */
    GLFrameRenderer getUsbLocalGlFrameRender(boolean isShareOwnSenceMode);

    /**
     * 单画面布局- start
     */
    View addLargeViewSence(Context context, String teminfo,String aspect);
    /**
     * The add and remove calls come in matching pairs. Each layout section below pairs an add with
     * a remove.
     */
    void addSmallView();
    void removeSmallView();
    View removeLargeViewSence();
    void changeLargeView();
    void removeLargeSenceSamllView();
    void clearLargeCamera();
    /**
     * 单画面布局- end
     */

    /**
     * 宫格模式
     */
    List<View> addGalleryViewSence(Context context, MemberInfo mLargeMemberInfo, int type, int size);
    List<View> removeGalleryViewSence();
    View addGarraySenceItem(MemberInfo memberInfo, int index, int size);
    View removeGarraySenceItem(MemberInfo memberInfo, int index, int size, int type);
    List<RenderEntry> getRenderEntryList();
    List<LCameraEntry> getMyRenderEntryList();
    List<MemberInfo> getGarrayCurPageMembers(List<MemberInfo> mMembers);

    /**
     * 远程模式
     */
    View addShareOwnViewSence(Context context, List<ImageItem> mShareList);
    View removeShareOwnViewSence();
    void removeAllViews();
    void updatShareOwnSenceMode(int currentClick,int mMeetingType);
    void addShareOwnlabel(View view, int type);
    void addShareWatchlabel(View view, int type);


    /**
     * 远程演示模式
     */
    void WatchShareSmallRender();
    void WatchShareSmallNoImage();
    View addWatchShareSence(Context context);
    View removeWatchShareSence();
    GLFrameSurface getWatchShareSurface();
    GLFrameRenderer getWatchShareRenderer();
    GLH264FrameSurface getWatchShareH264Surface();
    GLFrameH264Render  getWatchShareH264Renderer();
    void isShowOrHideSmallVideo(boolean isShowMySelfVideoBtn,boolean Hide);
    void backFront(boolean isShare);
    FrameLayout getLargeFrameNoImg();
    void setLargeRemoteNoImg(boolean isNoImg);
    void setLargeRemoteRender(boolean isRemoteRender);
    void pauseOrResumeWatchShareView(int currentClick);
    void setCurrentTermId(int CurrentTermId);
    void setSmallMemberInfo(MemberInfo mLocalVidMemberInfo);
    void localNoImage();
    void localRender();
    void moveSmallVideo(int direct);
    void moveWacthSmallVideo(int direct);
    int getWidthSmallVideo();
    int getHeightSmallVideo();
    int getSmallVideoTop();
    boolean isRemoveOwnShare();
    void changeWatchShareView();

    void setLarageMemberInfo(MemberInfo myViceMember);
    void setWatchSmallMemberInfo(MemberInfo mSamllMember);
    void setWatchShareMemberInfo(MemberInfo mWatchShareMember);
    //drivemodel
    View updateDriveModelSence(boolean isInvite);
    View addDriveModelSence(Context context,int num);
    View removeDriveModelSence();
    /**
     * \brief 精简会议状态显示
     * \param state 状态 \param isCamera 是否有图像
     */
    void updateDriveMeetingStatus(int state, boolean isCamera);

    /**
     * The gallery page is selected by an integer item index.
     */
    void changeGalaryCurItem(int curItem);

    void updateLocalVideo(boolean isCamera,int cameraSwitch,int gallarySize);
    void updateWatchVideo(boolean isCamera);
    void updateGallaryVideo(boolean isCamera,int cameraSwitch,int gallarySize);
    void updateWatchLayout(MemberInfo mWatchMemberInfo,MemberInfo mWatchShareLocalMemberInfo);
    void updateLargeView(MemberInfo mLargeMemberInfo,MemberInfo mMyViceMember);
    void updateLargeNameLayout(boolean isFullScreen);
    void updateGalleryView();
    FrameLayout getWatchSmallNoImg();
    void addWatchSmallView();
    void removeWatchSmallView();
    boolean isSmallVideo();
    boolean isWatchSmallVideo();
}
