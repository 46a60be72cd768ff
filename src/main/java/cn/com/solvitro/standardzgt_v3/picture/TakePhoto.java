/*
 * Starts a camera capture into a temp file, then compresses the result into the picture folder and
 * reports the compressed path through ITakePhoto. onTakePhoto sets mFileName and mFileFullName,
 * and onActivityResultOfTakePicture and getPicList read them later, so a capture must be started
 * first. The camera's result arrives in the activity under mRequestCode, and the activity then
 * needs to call onActivityResultOfTakePicture.
 */
package cn.com.solvitro.standardzgt_v3.picture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.com.solvitro.standardzgt_v3.file.FileManage;
import cn.com.solvitro.standardzgt_v3.file.SDCard;

import java.io.File;
import java.util.ArrayList;

public class TakePhoto {
    private Activity mActivity ;
    private String mTempFolderName;
    private String mFolderName;
    private String mFileName ;
    private String mFileFullName ;
    private int mRequestCode ;

    private ITakePhoto iTakePhoto ;
    public interface ITakePhoto {
       void onTakePhotoComplete(String filePath);
    }



    public TakePhoto(Activity activity, int requestCode, ITakePhoto takePhoto) {
        mActivity = activity ;
        mTempFolderName= FileManage.getTempDir(mActivity) ;
        mFolderName = FileManage.getPicDir(activity) ;
        mRequestCode = requestCode ;
        iTakePhoto = takePhoto ;
    }

    public String getFileFullName() {
        return mFileFullName ;
    }

    /**
     * Replaces only the source path that compression reads; mFileName is left alone, so the output
     * keeps the last generated name.
     */
    public void setFileFullName(String tempFileFullName) {
        mFileFullName = tempFileFullName ;
    }

    public void onTakePhoto() {
        mFileName = FileManage.getPicFileName(1);
        // The folder and name are joined by plain concatenation, with no separator added.
        mFileFullName = mTempFolderName + mFileName;
        // Both names are already overwritten here, even when a storage check fails and no capture
        // starts.
        if (!SDCard.isSDMounted()) {
            Toast.makeText(mActivity, "存储卡不存在，无法拍照", Toast.LENGTH_LONG).show();
        } else if (!SDCard.isStorageEnough()) {
            Toast.makeText(mActivity, "存储卡已满，无法拍照", Toast.LENGTH_LONG).show();

        } else {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File tempFile = new File(mTempFolderName, mFileName);
                Uri imageUri = null;
                // From Android N, file URIs passed to another app are rejected, so a FileProvider
                // content URI with read and write grants is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match a declared provider, or getUriForFile throws and
                    // the catch below shows the toast.
                    imageUri = FileProvider.getUriForFile(mActivity, "cn.com.solvitro.cgt_hybrid.fileprovider", tempFile);//通过FileProvider创建一个content类型的Uri
                } else {
                    imageUri = Uri.fromFile(tempFile);
                }

                // 下面这句指定调用相机拍照后的照片存储的路径
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                mActivity.startActivityForResult(intent, mRequestCode);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mActivity, "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Call only after a capture started by onTakePhoto. It moves the temp photo, compressed, into
     * the picture folder under the same name. A failed compression keeps the temp photo and
     * reports nothing.
     */
    public void onActivityResultOfTakePicture() {
        String compressFileFullName = null ;
        if (CompressImageUtils.compressFile(mActivity,mFileFullName,mFolderName,mFileName))
            compressFileFullName = mFolderName + mFileName ;
        if (compressFileFullName != null) {
            // Runs only after a successful compression, so a failure triggers neither the refresh
            // nor the callback.
            UriUtils.refreshPicFiles(mActivity,mFolderName,mFileName);
            if (iTakePhoto != null) {
                iTakePhoto.onTakePhotoComplete(compressFileFullName) ;
            }
        }

    }



    public ArrayList<String> getPicList() {
        ArrayList<String> picList = new ArrayList<>();
        // Builds the expected compressed path from the last generated name without checking that
        // the file exists.
        picList.add(mFolderName + mFileName);
        return picList;
    }
}
