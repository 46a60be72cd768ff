/*
 * Declares what the meeting screen asks of a sharing presenter: start and stop around its life,
 * orientation and landscape updates, a screen-share flag pair, queries for whether this client or
 * another one is sending a share, hooks for the dual-video reply and for stopping, and a list of
 * ImageBucket entries gathered from a Context.
 */
package com.fenratia.srpaas.video.prestener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenratia.srpaas.video.model.entry.ImageBucket;

import java.util.List;

/**
 * Picture and screen sharing: the album list, the share state and the dual-video callbacks.
 */
public interface ISharePicPrestener {

    boolean getScreenLand();

    void setScreenLand(boolean screenLand);

    void onConfigurationChanged(Activity activity, boolean isPortrait);

    void setTopWindowView(View contentView);

    void clearSelectPhoto();

    void clearShareData();

    boolean isScreenShare();

    void setScreenShare(boolean isShare);

    void start();

    void stop();

    void achieveAllPicList(Context mContext);

    List<ImageBucket> getImagesBucketList();

    boolean isBeingShare();

    void stopShareCallBack();

    boolean isOwnSendShare();

    void onRspSendDualVideoCallBack();

    boolean isOtherSendShare();
}
