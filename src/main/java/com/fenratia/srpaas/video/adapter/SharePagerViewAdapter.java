/*
 * Feeds a ViewPager with image pages, decoding each page's bitmap from its ImageItem path and
 * showing it in one of at most four TouchImageView instances created up front. instantiateItem
 * decodes into the shared bitmap field and then attaches the view at position % 4. destroyItem
 * recycles that view's bitmap, blanks the view and removes it from the container.
 * updateCurrentScreenWH sets the decode size and should be called before pages are built, since
 * both sizes start at 0. clearData recycles both bitmap fields and drops the lists, after which
 * getCount returns 0.
 */
package com.fenratia.srpaas.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.util.BitUtils;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.widget.view.TouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：共享图片的ViewPager适配器，最多复用4个支持手势缩放的TouchImageView
 */

public class SharePagerViewAdapter extends PagerAdapter {
    SRLog log = new SRLog(SharePagerViewAdapter.class.getName(),Configure.LOG_LEVE);
    /**
     * mImageView and gcImageView hold the last views instantiated and destroyed.
     */
    private TouchImageView mImageView,gcImageView;
    private List<ImageItem> imageData = null;
    private List<TouchImageView> imageViewList = new ArrayList<TouchImageView>();
    /** 上一张资源 **/
    private Drawable drawable = null;
    private BitmapDrawable bitmapDrawable = null;
    /**
     * bitmap is the page decoded most recently; mBitmap is the bitmap most recently taken off a
     * destroyed view.
     */
    private Bitmap bitmap,mBitmap = null;

    /**
     * Target decode size passed to BitUtils; both stay 0 until updateCurrentScreenWH is called.
     */
    private int sw, sh;


    public SharePagerViewAdapter(Context context, List<ImageItem> imageData) {
        this.imageData = imageData;
        //初始化最多四个TouchImageView
        getAllImageViewList(context.getApplicationContext());
    }

    private void getAllImageViewList(Context context) {
        if(imageData == null || imageData.size() <=0){
            return;
        }
        int size = imageData.size();
        //最多4页，size>4，重新赋值为4
        if(size>4){
            size = 4;
        }
        // One view per page, up to four: three images give three views, ten give four.
        for(int i=0;i<size;i++){
            TouchImageView mImageView = new TouchImageView(context);
            imageViewList.add(mImageView);
        }
    }
    public void updateCurrentScreenWH(int sw,int sh){
        this.sw = sw;
        this.sh = sh;
    }

    /**
     * Decodes into the bitmap field; an out-of-range position or empty path leaves that field
     * null.
     */
    private void getCurrentBitmapView(int position) {
        try {
            // Cleared first so that a failed lookup or decode never leaves the previous page's
            // bitmap for instantiateItem to show.
            bitmap = null;
            if(imageData == null || imageData.size() <=0){
                return;
            }
            if(position>imageData.size()-1) {
                return;
            }
            ImageItem imageItem = imageData.get(position);
            if(imageItem == null){
                return;
            }
            String imagePath = imageItem.imagePath;
            if(StringUtil.isEmpty(imagePath)){
                return;
            }
            bitmap = BitUtils.decodeSampledBitmapFromUrl(imagePath,sw,sh);
        }catch (Exception e){
            isRecycled();
            e.printStackTrace();
        }catch (OutOfMemoryError e) {
            isRecycled(); //清理内存
            e.printStackTrace();
        }
    }
    @Override
    public int getCount() {
        return imageData == null ? 0 : imageData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        log.E("SharePagerViewAdapter...destroyItem...position:"+position);
        // Same slot instantiateItem used for this position; for example position 6 maps to view 2.
        int postion4 = position%4;
        gcImageView = imageViewList.get(postion4);
        //释放上次加载的图像
        releaseImageViewResouce(gcImageView);
        gcImageView.setImageBitmap(null);
        container.removeView((View) gcImageView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        log.E("SharePagerViewAdapter...instantiateItem...position:"+position);
        // Position 5 uses view 1, the same view as position 1, so those two pages cannot be
        // attached to the container at once.
        int postion4 = position%4;
        //4个TouchImageView按位置循环复用
        getCurrentBitmapView(position);
        mImageView = imageViewList.get(postion4);
        // When no bitmap was decoded, the view keeps its current image, which destroyItem last set
        // to null.
        if(bitmap != null){
            mImageView.setImageBitmap(bitmap);
        }
        container.addView(mImageView);
        return mImageView;
    }


    /**
     * 释放ImageView的图片资源
     */

    public void releaseImageViewResouce(TouchImageView imageView) {
        if (imageView == null)
            return;
        drawable = imageView.getDrawable();
        // Only BitmapDrawable content is recycled; afterwards the drawable fields are reset to
        // null so the adapter keeps no reference to them.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmapDrawable = (BitmapDrawable) drawable;
            mBitmap = bitmapDrawable.getBitmap();
            //清除上次加载缓存
            isRemoveRecycled();
        }
        System.gc();
        drawable = null;
        bitmapDrawable = null;
    }

    private void isRecycled(){
        if(bitmap == null){
            return;
        }
        if(bitmap != null && !bitmap.isRecycled()){
            log.E("SharePagerViewAdapter...共享结束，清除缓存");
            bitmap.recycle();
            bitmap = null;
        }
    }

    private void isRemoveRecycled(){
        if(mBitmap == null){
            return;
        }
        if(mBitmap != null && !mBitmap.isRecycled()){
            log.E("SharePagerViewAdapter....回收上一页....");
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * Recycles the last decoded bitmap and the last released one, then drops the view and data
     * lists. imageData.clear() also empties the list passed to the constructor, since it is held
     * by reference.
     */
    public void clearData(){
        isRecycled();
        isRemoveRecycled();
        if(imageViewList != null){
            imageViewList.clear();
            imageViewList = null;
        }

        if(imageData != null){
            imageData.clear();
            imageData = null;
        }
        mImageView = null;
        gcImageView = null;

    }

}
