/*
 * Holds the state of content sharing: the album buckets and chosen photos with their bitmaps, the
 * index of the current photo and the screenshot value. It also holds flags telling whether sharing
 * is running, whether this terminal or another one is sending it, and whether it is a screen
 * share.
 */
package com.fenratia.srpaas.video.model;

import android.graphics.Bitmap;

import com.fenratia.srpaas.video.model.entry.ImageBucket;
import com.fenratia.srpaas.video.model.entry.ImageItem;

import java.util.ArrayList;
import java.util.List;

/** The share state: who shares, screen or photos, the album and the chosen photos. */
public interface ISharePicModel {
    void clear();

    void clearModelData();

    void clearSelectPhoto();

    List<ImageBucket> getImagesBucketList();

    void setImagesBucketList(ArrayList<ImageBucket> list);

    List<Bitmap> getPathToBitmap();

    void setPathToBitmap(List<Bitmap> bitmaps);

    List<ImageItem> getSelectPhotos();

    void setSelectPhotos(List<ImageItem> photos);

    int getShotScreen();

    void setShotScreen(int shotScreen);

    void setCurrentSharePic(int index);

    int getCurrentSharePic();

    boolean isBeingShared();

    void setBeingShared(boolean beingShared);

    boolean isOtherSendShare();

    void setOtherSendShare(boolean otherSendShare);

    boolean isOwnSendShare();

    void setOwnSendShare(boolean ownSendShare);

    boolean isScreenShare();

    void setScreenShare(boolean screenShare);
}
