/*
 * Inflates the same local-preview layout and puts a UVCCameraTextureView from the USB camera
 * library into its cameraView container. Callers take the root from getView and receive the
 * texture view and the layout's child views through the addItemView callback. setMyMember switches
 * between the camera picture and the default placeholder from the member's camera flag, and
 * recreates the texture view if it is missing.
 */
package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.serenegiant.usb.widget.UVCCameraTextureView;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.MemberInfo;

public class UsbCameraSurFaceView extends View {


    /**
     * The tag names GalleryCameraView, so log lines from this view carry that class name.
     */
    private final String TAG = GalleryCameraView.class.getName();
    SRLog log = new SRLog(TAG, Configure.LOG_LEVE);

    private View view;
    private FrameLayout mLayout;
    private FrameLayout cameraView;
    private FrameLayout defaultPic;
    private ImageView mic_audio_item_btn;
    private TextView termName;
    private TextView termid;
    private LinearLayout nameLayout;

    private UVCCameraTextureView cameraGLSurfaceView;

    public UsbCameraSurFaceView(Context context) {
        super(context);
        init(context);
    }

    public UsbCameraSurFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UsbCameraSurFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.sr_local_preview_layout, null);
        mLayout = (FrameLayout) view.findViewById(R.id.cameraLayout);
        cameraView = (FrameLayout) view.findViewById(R.id.cameraView);
        cameraGLSurfaceView = new UVCCameraTextureView(context);
        cameraView.addView(cameraGLSurfaceView);
        defaultPic = (FrameLayout) view.findViewById(R.id.defaultPic);
        mic_audio_item_btn = (ImageView) view.findViewById(R.id.mic_audio_item_btn);
        termName = (TextView) view.findViewById(R.id.tv_termName);
        termid = (TextView) view.findViewById(R.id.tv_termid);
        nameLayout = (LinearLayout) view.findViewById(R.id.nameLayout);

    }

    public View getView() {
        return view;
    }


    /**
     * Calls the callback right away with the instances held in the fields; nothing is stored.
     */
    public void addItemView(getItemView mGetItemView) {
        mGetItemView.onItemView(mLayout, cameraGLSurfaceView, defaultPic,nameLayout,termName,termid,mic_audio_item_btn);
    }

    /**
     * Callback that receives the preview parts in the order layout, texture view, placeholder,
     * name row, name text, id text, microphone icon.
     */
    public interface getItemView {
        public void onItemView(FrameLayout mLayout,UVCCameraTextureView mUVCCameraView,FrameLayout defaultPic,LinearLayout nameLayout,TextView termName,TextView termid, ImageView mic_audio_item_btn);
    }

    /**
     * Returns without changes when the placeholder or the member is null. Otherwise the camera
     * flag decides which of the camera view and the placeholder is shown.
     */
    public void setMyMember(Context context, MemberInfo myMember) {
        if (defaultPic == null || myMember == null) {
            return;
        }
        if (myMember.isIscamera_on()) {
            // A missing texture view is rebuilt with a transparent background, and the container
            // is emptied first so the new view is its only child.
            if (cameraGLSurfaceView == null) {
                cameraGLSurfaceView = new UVCCameraTextureView(context);
                cameraGLSurfaceView.setBackgroundColor(getResources().getColor(R.color.sr_transparents));
                if (cameraView != null) {
                    cameraView.removeAllViews();
                    cameraView.addView(cameraGLSurfaceView);
                }
            }
            // Visibility is set only when it differs, so repeated calls with the same member state
            // make no view changes.
            if (defaultPic.getVisibility() != View.GONE) {
                defaultPic.setVisibility(View.GONE);
            }
            if (cameraGLSurfaceView != null && cameraGLSurfaceView.getVisibility() != View.VISIBLE) {
                cameraGLSurfaceView.setVisibility(View.VISIBLE);
            }
        } else {
            if (defaultPic.getVisibility() != View.VISIBLE) {
                defaultPic.setVisibility(View.VISIBLE);
            }
            // The camera view goes INVISIBLE rather than GONE, so it keeps its place in the layout
            // while the placeholder covers it.
            if (cameraGLSurfaceView != null && cameraGLSurfaceView.getVisibility() != View.INVISIBLE) {
                cameraGLSurfaceView.setVisibility(View.INVISIBLE);
            }

        }


    }
}
