/*
 * Scans the device's external MediaStore images for JPEG and PNG files on background AsyncTasks
 * and delivers results to callbacks on the main thread. getAllAlbumFromLocalStorage groups image
 * paths by parent directory into ImageBucket albums, each with an image count and a cover path.
 * getAlbumPhotosFromLocalStorage then lists the ImageItem paths in one such bucket, or the newest
 * 500 images when the bucket is named "Recently". Results go into lists and a map owned by the
 * singleton, and each run clears and refills them, so a list handed to a callback is the same
 * object the next run of that method clears. cancelTask cancels the tasks most recently started.
 */
package com.fenratia.srpaas.video.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.model.entry.ImageBucket;
import com.fenratia.srpaas.video.model.entry.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class AlbumHelper {
    static SRLog log = new SRLog(AlbumHelper.class.getName());
    private static AlbumHelper instance;
    /**
     * Reused album result list; cleared at the start of every album scan.
     */
    private ArrayList<ImageBucket> albumList;
    private ArrayList<ImageItem> photoList;
    /**
     * Album buckets keyed by absolute parent-directory path, rebuilt on each scan so every
     * directory yields one bucket.
     */
    private HashMap<String, ImageBucket> albumMap;
    /**
     * Held so cancelTask can stop the scans; each new call replaces the reference to the previous
     * task.
     */
    private AsyncTask taskBucket;
    private AsyncTask taskItem;

    private AlbumHelper() {
    }

    /**
     * Creates the single instance on the first call; the second null check inside the lock stops
     * two threads that race on the first call from each building one.
     */
    public static AlbumHelper getInstance() {
        if (instance == null) {
            synchronized (AlbumHelper.class) {
                if (instance == null)
                    instance = new AlbumHelper();
            }
        }
        return instance;
    }

    /**
     * 从本地 sd卡 获取所有的相册（使用异步task 避免阻塞UI线程）
     *
     * @param callback 完成的回调
     */
    public void getAllAlbumFromLocalStorage(final Context context, final AlbumListCallback callback) {
        log.E("AlbumHelper...获取所有的相册....start");
        taskBucket = new AsyncTask<Void, Void, ArrayList<ImageBucket>>() {
            @Override
            protected ArrayList<ImageBucket> doInBackground(Void... params) {
                if (albumList == null) {
                    albumList = new ArrayList<>();
                } else {
                    albumList.clear();
                }

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                // With no context the empty list is returned, so the callback still fires, with
                // zero albums.
                if (context == null) return albumList;

                ContentResolver mContentResolver = context.getContentResolver();

                String _data = MediaStore.Images.ImageColumns.DATA;

                String sortOrder = MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc";

                // Counts the matching rows first with the same MIME filter as the paged query
                // below, so the loop bound and the pages cover the same rows.
                Cursor cursor = mContentResolver.query(mImageUri,
                        new String[]{"COUNT(*) "},
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        null);

                // A null result makes onPostExecute skip the callback, so the caller hears nothing
                // on a failed or empty query.
                if (cursor == null) {
                    return null;
                }
                cursor.moveToFirst();

                int totoalNum = cursor.getInt(0);
                log.E("AlbumHelper....该手机的照片总量是::" + totoalNum);

                cursor.close();

                if (totoalNum == 0) {
                    return null;
                }

                if (albumMap == null) {
                    albumMap = new HashMap<>();
                } else {
                    albumMap.clear();
                }

                // 按每页 500 条分批查询
                int i = 0;
                // Pages through the images newest first, 500 per query. With 1,234 images the
                // offsets are 0, 500 and 1000; the third page returns 234 rows, i reaches 1234 and
                // the loop ends. A page with zero rows breaks out so the loop cannot spin.
                while (i < totoalNum) {
                    // The LIMIT offset,count text is appended to the sort order string, so it ends
                    // up after the ORDER BY clause of the query.
                    String limit = " limit " + i + "," + 500;

                    Cursor mCursor = mContentResolver.query(mImageUri,
                            new String[]{_data},
                            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"},
                            sortOrder + limit);
                    if (mCursor == null) {
                        return null;
                    }
                    int count = mCursor.getCount();
                    i += count;
                    if (count == 0) {
                        mCursor.close();
                        break;
                    }

                    if (count != 0) {

                        for (int j = 0; j < count; j++) {
                            mCursor.moveToPosition(j);

                            int _index = mCursor.getColumnIndex(_data);
                            String path = mCursor.getString(_index);
                            ImageItem imageItem = new ImageItem();
                            imageItem.imagePath = path;

                            // 获取该图片的父路径名
                            //取得上级目录：
                            File file = new File(path);

                            // The parent directory is the album identity; every image in the same
                            // folder lands in one bucket.
                            String dirPath = file.getParentFile().getAbsolutePath();

                            // An existing bucket is only counted up, and this happens even for a
                            // path that isAddBucket would reject. Rows arrive newest first, so the
                            // first image seen in a folder stays its topImagePath.
                            if (albumMap.containsKey(dirPath)) {
                                ImageBucket da = albumMap.get(dirPath);
                                da.count++;
                                continue;
                            } else if (isAddBucket(path)) { // 避免把未下载完的路径加入目录列表，避免用户重新进入画廊造成崩溃。
                                File folder = new File(dirPath);

                                // A bucket is created only for a directory that exists on disk;
                                // images whose folder is gone are not grouped.
                                if (folder.exists()) {

                                    ImageBucket mAlbumBean = new ImageBucket();
                                    mAlbumBean.albumFolder = folder;
                                    mAlbumBean.bucketName = folder.getName();
                                    mAlbumBean.count = 1;
                                    mAlbumBean.topImagePath = path;
                                    albumMap.put(dirPath, mAlbumBean);

                                }
                            }
                        }
                        mCursor.close();
                    }
                }
                // Album order follows HashMap iteration, not modification date.
                Set<String> keys = albumMap.keySet();
                for (String key : keys) {
                    albumList.add(albumMap.get(key));
                }
                return albumList;
            }

            @Override
            protected void onPostExecute(ArrayList<ImageBucket> imageBuckets) {
                super.onPostExecute(imageBuckets);
                if (imageBuckets == null) {
                    return;
                }
                callback.onSuccess(imageBuckets);
                log.E("AlbumHelper...获取所有的相册....end");
            }
        }.execute();
    }


    /**
     * 从本地 sd卡 获取某一个相册下的所有照片（使用异步task 避免阻塞UI线程）
     *
     * @param completeCallback 完成的回调
     */
    public void getAlbumPhotosFromLocalStorage(final Context context, final ImageBucket album, final AlbumPhotosCallback completeCallback) {

        taskItem = new AsyncTask<Void, Void, ArrayList<ImageItem>>() {
            @Override
            protected ArrayList<ImageItem> doInBackground(Void... params) {
                // Reuses the photo list, so a list passed to an earlier callback is emptied here.
                if (photoList == null) {
                    photoList = new ArrayList<>();
                } else {
                    photoList.clear();
                }
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // A missing context or album yields an empty list, which still reaches the
                // callback.
                if (context == null || album == null) return photoList;

                ContentResolver mContentResolver = context.getContentResolver();

                String sortOrder = MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc";
                Cursor mCursor = null;
                log.E("AlbumHelper....查询条件是==" + album.albumFolder.getAbsolutePath());
                // "Recently" is matched by name and is not a real folder: it takes the 500 newest
                // images from every directory.
                if ("Recently".equals(album.bucketName)) {
                    mCursor = mContentResolver.query(mImageUri, new String[]{MediaStore.Images.ImageColumns.DATA},
                            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, sortOrder + " LIMIT 500");
                } else {
                    // The LIKE prefix also matches subfolders and sibling folders that share the
                    // prefix. For example, /DCIM/Camera% also returns /DCIM/Camera2/a.jpg, so the
                    // exact parent check below filters those rows out.
                    mCursor = mContentResolver.query(mImageUri, new String[]{MediaStore.Images.ImageColumns.DATA},
                            "(" + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?) AND "
                                    + MediaStore.Images.ImageColumns.DATA + " LIKE ?",
                            new String[]{"image/jpeg", "image/png", album.albumFolder.getAbsolutePath() + "%"}, sortOrder);
                }


                if (mCursor == null) {
                    return null;
                }
                int count = mCursor.getCount();

                log.E("AlbumHelper....查到的该相册的图片的数量是" + count);

                // No rows returns null, so no callback runs for an empty album.
                if (count == 0) {
                    mCursor.close();
                    return null;
                }

                for (int i = 0; i < count; i++) {
                    mCursor.moveToPosition(i);

                    // Column 0 is DATA, the only projected column.
                    String path = mCursor.getString(0);

                    ImageItem entity = new ImageItem();
                    entity.imagePath = path;

                    if ("Recently".equals(album.bucketName)) {
                        photoList.add(entity);
                    } else {
                        // 获取该图片的父路径名
                        //取得上级目录：
                        File file = new File(path);

                        String dirPath = file.getParentFile().getAbsolutePath();
                        if (dirPath.equals(album.albumFolder.getAbsolutePath())) {
                            photoList.add(entity);
                        }
                    }
                }
                mCursor.close();
                return photoList;
            }

            @Override
            protected void onPostExecute(ArrayList<ImageItem> imageItems) {
                super.onPostExecute(imageItems);
                if (imageItems == null) {
                    return;
                }
                completeCallback.onSuccess(imageItems);
            }
        }.execute();
    }

    /**
     * cancel(true) may interrupt a running scan, and a cancelled AsyncTask runs onCancelled
     * instead of onPostExecute, so its callback is not invoked. The references are cleared
     * afterwards.
     */
    public void cancelTask() {
        if (taskItem != null) {
            taskItem.cancel(true);
            taskItem = null;
        }

        if (taskBucket != null) {
            taskBucket.cancel(true);
            taskBucket = null;
        }
    }

    /**
     * Rejects null or empty paths and files still ending in ".downloading", so half-downloaded
     * files cannot start a new album.
     */
    public boolean isAddBucket(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        if (path.endsWith(".downloading"))
            return false;
        return true;
    }

    /**
     * 获取所有相册的回调
     */
    public interface AlbumListCallback {
        void onSuccess(ArrayList<ImageBucket> albumList);
    }

    /**
     * 获取某一个相册下的所有照片的回调
     */
    public interface AlbumPhotosCallback {
        void onSuccess(ArrayList<ImageItem> itemList);
    }


}
