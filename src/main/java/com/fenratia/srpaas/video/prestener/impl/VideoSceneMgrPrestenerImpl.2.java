package com.fenratia.srpaas.video.prestener.impl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.ICameraModel;
import com.fenratia.srpaas.video.model.ILocalControlModel;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.ISharePicModel;
import com.fenratia.srpaas.video.model.IVideoSenceModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.prestener.IVideoSceneMgrPrestener;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.view.IVideoView;
import com.fenratia.srpaas.video.widget.view.IVideoSceneMgr;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Observer;

/**
 * Manages the video scenes of a meeting: adding and removing scene views,
 * switching between scene modes, and handling local video frames and small-window views.
 */
public class VideoSceneMgrPrestenerImpl implements IVideoSceneMgrPrestener, Observer {

    private ScrollLayout mScrollLayout;
    private ICameraModel cameraModel;
    private IVideoSceneMgr mControlView;
    private IMeetVideoModel meetVideoModel;
    private IVideoSenceModel videoSenceModel;
    private ILocalControlModel localControlModel;
    private ISharePicModel sharePicModel;
    private IVideoView videoView;
    private Handler mHandler;
    private String TAG;
    private SRLog log;


    /** 移除画廊模式 */
    void removeGarrayModeSence(){
        try {
            // A null list or a null scroll layout removes nothing from the layout. Any exception
            // stops the loop, leaving later views attached.
            List<View> list = mControlView.removeGalleryViewSence();
            if(list != null && mScrollLayout != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    log.E("removeGarrayModeSence.....移除画廊模式........i:" + i);
                    StringUtil.writeToFile(TAG,"removeGarrayModeSence...移除画廊模式..start.......i:"+i);
                    mScrollLayout.removeView(list.get(i));
                    StringUtil.writeToFile(TAG,"removeGarrayModeSence...移除画廊模式..end.......i:"+i);
                }
            }
        }catch (Exception e){
            StringUtil.Exceptionex(TAG,"***removeGarrayModeSence***Exception",e);
        }
    }


    /** 移除驱动模式 */
    void removeDriveModeSence(){
        // In an audio meeting mControlView is not asked to remove a drive scene.
        if(!meetVideoModel.isAudioMeet()){
            View view = mControlView.removeDriveModelSence();
            if(view != null && mScrollLayout != null){
                StringUtil.writeToFile(TAG,"移除语音模式模式........");
                mScrollLayout.removeView(view);
            }
        }
    }


    /** 移除所有模式UI */
    private void removeAllModeSence(){
        // Each mode is checked separately, so several scenes can be removed in one call; without
        // mControlView this is a no-op.
        StringUtil.writeToFile(TAG,"removeAllModeSence.............");
        if(mControlView == null){
            return;
        }
        //移除画廊
        if(mControlView.isGarraySenceMode())
            removeGarrayModeSence();
        //移除演讲人
        if(mControlView.isLargeSenceMode())
            removeLarageModeSence();
        //移除驱动模式
        if(mControlView.isDriveModeSence())
            removeDriveModeSence();
        //移除观看共享模式
        if(mControlView.isWatchShareSenceMode())
            removeWatchShareSence();
        //移除自己的演示模式
        if(mControlView.isShareOwnSenceMode()){
            // The own-share view is removed from the layout only when both it and the layout are
            // non-null.
            View view = mControlView.removeShareOwnViewSence();
            if(view != null && mScrollLayout != null) {
                StringUtil.writeToFile(TAG, "移除自己的共享模式.....");
                mScrollLayout.removeView(view);
            }
        }
    }

    /**
     * 入会成功后显示的视频模式（初始化）
     */
    @Override
    public void setVideoSence(final Context context, List<MemberInfo> memberInfoList) {
        if(memberInfoList == null)
            return;
        try {
            int  duoTermId = 0,masterId=0,termId = 0,size = 0;
            int videoSeneMode = videoSenceModel.getVideoSenceMode();
            duoTermId = meetVideoModel.getDuoTermId();
            masterId = meetVideoModel.getMasterId();
            termId = meetVideoModel.getCurrentTermId();
            size =memberInfoList.size();
            log.E("SRVideoActivity...setVideoSence....duoTermId:"+duoTermId+" masterId:"+masterId+"  termId:"+termId+" videoSeneMode:"+videoSeneMode+" size: "+size);
            StringUtil.writeToFile(TAG,"入会成功后显示的视频模式（初始化）...."+"videoSeneMode:"+videoSeneMode+" duoTermId:"+duoTermId+" masterId:"+masterId+" termId:"+termId+" size: "+size);
            final int finalTermId = termId;
            final int finalSize = size;
            final int finalDuoTermId = duoTermId;
            // Term ids and member count are read on the calling thread; all view work runs later
            // on mHandler, so the surrounding catch does not cover exceptions thrown inside run().
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A duoTermId of 0 takes the non-share layout; any other value is treated as a
                    // share in progress.
                    if(finalDuoTermId == 0){
                        //如果在主讲人模式，并且有2个及以上的人入会了，显示小屏
                        if(videoSeneMode == 1 && finalSize > 1){
                            if(!mControlView.isSmallVideo()){
                                addSmallVideo();
                            }
                        }else{  //否则显示主讲人画面
                            if(!mControlView.isLargeSenceMode()){
                                addLargeSence(context,meetVideoModel.getConfId(),meetVideoModel.getCurrentNickName());
                                int size = finalSize;
                                //并且有2个及以上的人入会了，显示小屏
                                if(size > 1  ){
                                    if(!mControlView.isSmallVideo()){
                                        addSmallVideo();
                                    }
                                }
                            }
                        }
                        //如果有3个及以上的人入会了,才会显示驱动画廊
                        if(finalSize >= 3){
                            //移除驱动模式的画廊模式
                            if(mControlView.isGarraySenceMode()){
                                removeGarrayModeSence();
                            }
                            addGarraySence(context);
                        }
                    }else{  //如果是共享模式
                        //观看他人的共享
                        if(finalDuoTermId != finalTermId){
                            if(videoSeneMode == 4 && finalSize > 1){
                                if(!mControlView.isWatchSmallVideo()){
                                    addWatchSmallView();
                                }
                            }else{
                                //移除所有界面
                                removeAllView();
                                addWatchShareSence(context);
                                int size = finalSize;
                                if(size > 1  ) {
                                    //显示出小图标
                                    if (!mControlView.isWatchSmallVideo()) {
                                        addWatchSmallView();
                                    }
                                }
                            }
                            //如果有3个及以上的人入会了,才会显示驱动画廊
                            if(finalSize >= 3){
                                //移除驱动模式的画廊模式
                                if(mControlView.isGarraySenceMode()){
                                    removeGarrayModeSence();
                                }
                                addGarraySence(context);
                            }
                        }
                    }
                    //添加驱动模式
                    if(!mControlView.isDriveModeSence()){
                        addDriveSecnce(context);
                    }
                    //设置滑动页数
                    if(videoSeneMode == 4) {
                        log.E("设置滑动到哪页。22。。。currentScreen=1");
                        setmScrollLayoutToScreen(Configure.SencePage.SHARE_MODE_page);
                    }else if(videoSeneMode == 1){
                        //如果是在主讲人模式只更新页码指示
                        log.E("设置滑动到哪页...99..getCurScreen=" + mScrollLayout.getCurScreen());
                        videoView.setPageControl(mScrollLayout.getChildCount(), mScrollLayout.getCurScreen());
                    }else {
                        int currentScreen = mScrollLayout.getCurScreen();
                        log.E("设置滑动到哪页。11。。。currentScreen:"+currentScreen);
                        setmScrollLayoutToScreen(currentScreen);
                    }
                    int page = mScrollLayout.getChildCount();
                    StringUtil.writeToFile(TAG,"入会成功后显示的视频模式（初始化）...end.....page:"+page);
                    // Runs last, after the scenes exist for this term id.
                    mControlView.setCurrentTermId(finalTermId);
                }
            });
        }catch (Exception e){
            StringUtil.Exceptionex(TAG,"***setVideoSence***Exception***",e);
        }
    }


    /**
     * 设置滑动到哪一页
     */
    @Override
    public void setmScrollLayoutToScreen(int currentScreen){
        int pageCount = mScrollLayout.getChildCount();

        StringUtil.writeToFile(TAG,"设置滑动到哪页...."+"pageCount:"+pageCount+"  currentScreen:"+currentScreen+ "  VideoSenceMode:"+videoSenceModel.getVideoSenceMode()+" getCurScreen:"+mScrollLayout.getCurScreen());
        log.E("设置滑动到哪页...."+"pageCount:"+pageCount+"  currentScreen:"+currentScreen+ "  VideoSenceMode:"+videoSenceModel.getVideoSenceMode()+" getCurScreen:"+mScrollLayout.getCurScreen());
        // An out-of-range index is ignored and the page indicator is then not refreshed; for
        // example with 3 children, index 2 scrolls but index 3 does nothing.
        if(pageCount > currentScreen){
            mScrollLayout.setToScreen(currentScreen);
            videoView.setPageControl(mScrollLayout.getChildCount(),mScrollLayout.getCurScreen());
        }

    }

    /**
     * 切换视屏模式
     */
    @Override
    public void changeScence() {
        try {
            int videoSeneMode = videoSenceModel.getVideoSenceMode();
            log.E("changeScence...切换模式...."+videoSeneMode+" isGarraySenceMode: "+ mControlView.isGarraySenceMode()+" : "+mControlView.isLargeSenceMode()+" : "+mControlView.isWatchShareSenceMode());
            // From modes 1 and 4, page 2 and mode 2 are entered only when a gallery exists. In
            // mode 4 without a gallery nothing changes; in mode 1 without one the large and small
            // views are swapped.
            if(videoSeneMode == 4 || videoSeneMode == 1) {
                    if(mControlView.isGarraySenceMode()){
                        log.E("设置滑动到哪页...33..2");
                        setmScrollLayoutToScreen(2);
                        videoSenceModel.setVideoSenceMode(2);
                        //主讲人，演讲人
                        if(mControlView.isWatchShareSenceMode()){
                            videoView.changeToScence(Configure.SenceView.SHARE_MODE_VIEW);
                        }else{
                            videoView.changeToScence(Configure.SenceView.LARGE_MODE_VIEW);
                        }
                    }else if(videoSeneMode == 1) {
                        //在主讲人模式修改为在小屏
                        changeLarageSmall();
                       //隐藏头像
                        videoView.hideFoodHeadView(true);
                    }
            }else if(videoSeneMode == 2){
                // Mode 2 goes back to whichever scene exists, the large scene first, and restores
                // its mode number (1 or 4).
                if(mControlView.isLargeSenceMode()){
                    log.E("设置滑动到哪页..44...1");
                    setmScrollLayoutToScreen(Configure.SencePage.LARGE_MODE_page);
                    videoSenceModel.setVideoSenceMode(1);
                }else if(mControlView.isWatchShareSenceMode()){
                    log.E("设置滑动到哪页..55...1");
                    setmScrollLayoutToScreen(Configure.SencePage.SHARE_MODE_page);
                    videoSenceModel.setVideoSenceMode(4);
                }
                videoView.changeToScence(3);
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    /***
     * 返回到主讲人模式
     */
    @Override
    public void backLargeVideoScene() {
        try {
            int videoSeneMode = videoSenceModel.getVideoSenceMode();
            // Acts only in mode 2 and mirrors the mode-2 path of changeScence, without calling
            // changeToScence.
            if(videoSeneMode == 2){
                if(mControlView.isLargeSenceMode()){
                    log.E("设置滑动到哪页.....11");
                    setmScrollLayoutToScreen(Configure.SencePage.LARGE_MODE_page);
                    videoSenceModel.setVideoSenceMode(1);
                }else if(mControlView.isWatchShareSenceMode()){
                    log.E("设置滑动到哪页.....22");
                    setmScrollLayoutToScreen(Configure.SencePage.SHARE_MODE_page);
                    videoSenceModel.setVideoSenceMode(4);
                }
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }

    }

    /**
     * 清除所有mModel里的数据
     */
    @Override
    public void clearAllModelData(Context context,boolean isAddDriveView) {
        try {
            log.E("VideoSceneMgrPrestenerImpl.....clearAllModelData.......加入等候区........isAddDriveView:"+isAddDriveView);
            if(isAddDriveView){
                if(mControlView.isDriveModeSence()){
                    addDriveSecnce(context);
                }
            }
            //移除主讲人
            if(mControlView.isLargeSenceMode())
                removeLarageModeSence();
            //移除画廊
            if(mControlView.isGarraySenceMode())
                removeGarrayModeSence();
            //移除观看共享模式
            if(mControlView.isWatchShareSenceMode())
                removeWatchShareSence();
            //移除自己的共享模式
            if(mControlView.isShareOwnSenceMode()){
                View view = mControlView.removeShareOwnViewSence();
                // This return also skips clearing the models below, so model data survives when
                // the own-share view or the scroll layout is null.
                if(view == null || mScrollLayout == null) {
                    return;
                }
                StringUtil.writeToFile(TAG, "移除自己的共享模式....加入等候区......");
                log.E("VideoSceneMgrPrestenerImpl.....移除自己的共享模式.......加入等候区........");
                mScrollLayout.removeView(view);
            }
            // The models are cleared only after every scene removal above has finished; a null
            // pointer part way through leaves them uncleared.
            meetVideoModel.clearModelData();
            videoSenceModel.clearModelData();
            cameraModel.clearModelData();
            localControlModel.clearModelData();
            sharePicModel.clearModelData();
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onRenderLocalCallBack(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {

        int videoSeneMode = videoSenceModel.getVideoSenceMode();
        // Mode 1 sends the frame to the renderer fetched with true, mode 2 to the one fetched with
        // false; frames in any other mode are dropped.
        if(videoSeneMode == 1) {
            if (mControlView.getUsbLocalGlFrameRender(true) != null) {
                // Size is set before the buffers are handed over, so the renderer uses the new
                // width and height for them.
                mControlView.getUsbLocalGlFrameRender(true).update(width, height, false);
                mControlView.getUsbLocalGlFrameRender(true).updateBuf(y, u, v);
            }
        }else if(videoSeneMode == 2){
            if (mControlView.getUsbLocalGlFrameRender(false) != null) {
                mControlView.getUsbLocalGlFrameRender(false).update(width, height, false);
                mControlView.getUsbLocalGlFrameRender(false).updateBuf(y, u, v);
            }
        }
    }


    /**
     * 添加共享模式中小屏
     */
    void addWatchSmallView(){
        // In an audio meeting no small view is added.
        if(!meetVideoModel.isAudioMeet()) {
            StringUtil.writeToFile(TAG, "加入观看者共享小屏...........addWatchSmallView");
            mControlView.addWatchSmallView();
        }
    }

    /**
     * 移除共享模式中小屏
     */
    void removeWatchSmallView(){
        // In an audio meeting no small view is removed.
        if(!meetVideoModel.isAudioMeet()) {
            StringUtil.writeToFile(TAG, "移出观看者共享小屏...........removeWatchSmallView");
            mControlView.removeWatchSmallView();
        }
    }

    /**
     * 加入主讲人模式中小屏
     */
    void addSmallVideo(){
        if(!meetVideoModel.isAudioMeet()) {
            StringUtil.writeToFile(TAG, "加入主讲人模式中小屏...........addSmallVideo");
            mControlView.addSmallView();
            log.E("addSmallVideo.....openOrCloseLocalCamera.....OpenOrCloseCamera:"+ cameraModel.getOpenOrCloseCamera());
            // The current camera setting is passed on right after the small view is added.
            isOpenOrCloseLocalCamera(cameraModel.getOpenOrCloseCamera());
        }
    }

    /**
     * 移除主讲人模式中小屏
     */
    void removeSmallVideo(){
        if(!meetVideoModel.isAudioMeet()) {
            StringUtil.writeToFile(TAG, "移出主讲人模式中小屏...........removeSmallVideo");
            mControlView.removeSmallView();
        }
    }

}
