/*
 * Declares what a presenter does for the meeting's video layout: building the scene for a
 * conference, placing members in large and small views, and moving, sizing and hiding the small
 * video window. It also covers full-screen state, the active speaker and host, the own-share
 * scene, and delivery of rendered frames.
 */
package com.fenratia.srpaas.video.prestener;

import android.content.Context;

import com.fenratia.srpaas.video.model.entry.MemberInfo;

import java.nio.ByteBuffer;
import java.util.List;

public interface IVideoSceneMgrPrestener {

    void openOrCloseCamera(boolean on, int cameraType);

    void remoteMic( MemberInfo memberInfo);

    /**
     * 初始化界面
     *
     * @param mContext
     * @param currentNickName
     * @param confid
     */
    public void initVideoSence(Context mContext, String currentNickName, String confid);

    public void clearAllModelData(Context pContext, boolean isClear);

    public void clearData();

    public boolean getScreenStatus();

    public void setScreenStatus(boolean isFullScreen);

    public void setVideoSence(Context mContext, List<MemberInfo> sceneList);

    public void updateVideoModeSence(Context mContext, boolean isVideoMode, int mode, boolean isRefresh);


    public void changeLarageSmall();

    public void updateLargeNameLayout(boolean bIsMyself);

    void isShowOrHideSmallVideo(boolean isGone);

    public void onResumeOpenRemoteSelect();

    public void onPauseCloseRemoteSelect();


    public int getHeightSmallVideo();


    public int getWidthSmallVideo();


    public void moveSmallVideo(int x);


    public void moveWacthSmallVideo(int y);


    public int getSmallVideoTop();

    public void setActiveVoice(MemberInfo activeModel);


    public void setMaster();

    public void updateMeetingStatus(int videoStyle, boolean isFrontCamera);


    public void onConfigurationChanged(boolean isChange,int decode,int width);

    /**
     * Local render frames arrive as three ByteBuffer planes plus a size, while remote ones come as
     * byte arrays with a total length and a stride for each plane.
     */
    public void onRenderLocalCallBack(ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV, int width, int height);

    public void onRenderCallBack(int width, int height, int lenght, byte[] dataY, byte[] dataU, byte[] dataV, int yStride, int uStride, int vStride);

    public void changeScence();

    public void updateLargeVideoView(List<MemberInfo> largeModels);

    void setMicStatus(boolean isMuted);

    /**
     * 取消所有成员的选中
     */
    void closeSelectAll();

    /**
     * Adding and removing the own-share scene both need a Context; removal also takes a flag
     * telling whether it came from stopping the share.
     */
    public void addShareOwnSence(Context mContext);

    public void removeShareOwnSence(Context mContext, boolean isByStopShare);

    public void selectModeRemoteVideo();

    public void requestStopSendDualVideo();

    public void setmScrollLayoutToScreen(int position);

    void removeLargeSenceSamllView();

    void backLargeVideoScene();

}
