/*
 * Builds the viewer's screen for a shared screen: a large window that shows the shared content and
 * a small floating window that shows a remote member's video. Both windows live in an inflated
 * layout that the host gets from getView; this View does not draw them itself. Construction
 * inflates the layout, fills the large window and sizes the small one for the screen's
 * orientation. The host then fills the windows through updateWatchLayout or addShareSmallView and
 * empties them through the remove methods, which reset bigStatus and smallStatus so the add calls
 * can build them again. ConfigureModelImpl.isH264 chooses between plain GL surface and renderer
 * pairs and H264 pairs. A touch listener on the large window turns pinch and drag into zoom and
 * pan, and addDrawLabelLabel adds an annotation canvas with a toolbar that onClick handles.
 */
package com.fenratia.srpaas.video.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.contant.SRState;
import com.fenratia.srpaas.video.event.LabelEvent;
import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.ToolsUtil;
import com.fenratia.srpaas.video.widget.dialog.ChooseColorDialog;
import com.fenratia.srpaas.video.widget.dialog.ChooseLineDialog;

import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/**
 * Extends View, but the content shown on screen is the inflated tree held in view, which the host
 * must place through getView. The instance is also the click listener for the annotation toolbar
 * buttons.
 */
public class WatchShareVideoSence extends View implements View.OnClickListener{

    /**
     * Root of sr_watch_share_layout. It is inflated with a null parent, so it carries no layout
     * params until the host attaches it somewhere.
     */
    private View view;
    private LayoutInflater inflater;
    private Context mContext;
    private float density;

    private FrameLayout share_watch_frame_layout;
    private FrameLayout watch_share_layout;
    private FrameLayout smallview_layout;
    /**
     * Layout params of smallview_layout, taken from the layout itself. findview resizes them for
     * the orientation and lifts the small window 50 pixels above the bottom.
     */
    private FrameLayout.LayoutParams params;
    /**
     * Cached params of the drawing button. Later addDrawLabelLabel calls reuse them, so only the
     * bottom margin is rewritten.
     */
    private FrameLayout.LayoutParams shareParams;

    private FrameLayout smallRemoteNoImg;

    private View smallView;
    private LinearLayout smallNameLayout;
    private TextView smallName;
    private ImageView small_mic_audio_item_btn;
    private TextView smallTermid;
    private FrameLayout smallLayout;

    /**
     * Plain GL pair for the small window. bindSmallRender or the GalleryRemoteItemView callback in
     * addWatchSmallView fills it, and the remove methods null it.
     */
    private GLFrameSurface smallSurface;
    private GLFrameRenderer smallRender;

    /**
     * H264 counterparts of the surface pairs. Which pair is set depends on
     * ConfigureModelImpl.isH264, or on which surface the item view callback supplies.
     */
    private GLH264FrameSurface smallH264Surface;
    private GLFrameH264Render smallH264Render;
    private GLH264FrameSurface watchShareH264Surface;
    private GLFrameH264Render watchShareH264Renderer;

    private TextView projection_accepting_txt;

    SRLog log=new SRLog(WatchShareVideoSence.class.getName(), Configure.LOG_LEVE);

    private MemberInfo watchShareMemberInfo;
    private MemberInfo watchSmallMemberInfo;

    /**
     * Plain share surface and renderer for the large window. watchShareRenderer is the one that
     * pinch and drag gestures zoom and pan, and the H264 share pair gets no gesture calls.
     */
    private GLFrameSurface watchShareSurface;
    private GLFrameRenderer watchShareRenderer;

    //画图
    private ImageButton share_drawing_btn;
    /**
     * Annotation canvas created by addDrawLabelLabel at full screen size. labelUtilView is its
     * toolbar, and the anno_ buttons below dispatch to onClick.
     */
    private LabelView labelView;
    private View labelUtilView;
    private ImageButton label_draw_btn;
    private RadioButton anno_open_id;
    private RadioButton anno_id;
    private RadioButton anno_color_id;
    private RadioButton anno_repeal_id;
    private RadioButton anno_clean_id;
    private RadioButton anno_line_type_id;

    /**
     * Screen size, read once in init. Comparing width to height decides the orientation in
     * findview, and both values size the annotation canvas.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * isMove holds the last boolean returned by watchShareRenderer.matrix; while it is true,
     * ancestor views are asked not to intercept drags. isLabelTouch is true while annotation
     * drawing is active.
     */
    boolean isMove = false;
    boolean isLabelTouch = false;


    private int mode = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Last touch position. Each ACTION_MOVE measures its offset from here and then overwrites it,
     * so pan offsets are deltas per event, not totals.
     */
    private PointF startPoint=new PointF();

    /**
     * System touch slop in pixels, read in init and used only by isMoveAction.
     */
    int mTouchScalSlop = 0;
    /**
     * Selects how the windows are built. When true, surfaces are created here directly. When
     * false, the windows come from GalleryItemView and GalleryRemoteItemView, and their presence
     * is tracked in bigStatus and smallStatus. findview reads this during construction.
     */
    private boolean isNews = false;

    /**
     * -1 means the window holds no item view. LARGE_IS_SHARE and SMALL_IS_REMOTE mark the window
     * as filled, which stops updateWatchLayout from adding a second item view.
     */
    private int bigStatus = -1;
    private int smallStatus = -1;

    private int LARGE_IS_SHARE = 1;
    private int SMALL_IS_REMOTE = 2;
    /**
     * Banner state for pauseOrResumeWatchShareView: 0 after a window is removed, 1 resumed, 2
     * receiving, 3 paused. It keeps repeated calls from setting the same banner again.
     */
    private int shareType = 0;

    private int smallW = 0;
    private int smallH = 0;

    /**
     * Measured height of the annotation toolbar. The color and line dialogs receive it when they
     * are shown.
     */
    private int hight ;
    /**
     * Every constructor runs init, so the inflated tree exists however the view is created.
     */
    public WatchShareVideoSence(Context context) {
        super(context);
        init(context);
    }

    public WatchShareVideoSence(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WatchShareVideoSence(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Reads the screen metrics, inflates the root layout and builds the windows through findview.
     * Any exception is printed and swallowed, which can leave view or the window fields null for
     * later callers.
     */
    private void init(Context context){

        try{
            mContext = context;
            screenWidth = ParamUtil.getScreenWidth(context);
            screenHeight = ParamUtil.getScreenHeight(context);
            density = ParamUtil.getScreenDensity(context);
            inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.sr_watch_share_layout, null);
            share_watch_frame_layout = view.findViewById(R.id.share_watch_frame_layout);
            findview();
            mTouchScalSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inflates a standalone small-window layout and looks up its name row, labels, mic icon and
     * placeholder. The name row starts hidden until updateImgMuteStatus shows it for a muted
     * member.
     */
    private void findSmallView(){
        smallView = inflater.inflate(R.layout.sr_small_video_layout, null);
        smallNameLayout = smallView.findViewById(R.id.video_display_item_layout);
        smallLayout = smallView.findViewById(R.id.small_parent_layout);
        smallName = smallView.findViewById(R.id.tv_termName);//显示成员名字
        smallTermid = smallView.findViewById(R.id.tv_termid);
        smallNameLayout.setVisibility(View.GONE);
        small_mic_audio_item_btn = smallView.findViewById(R.id.mic_audio_item_btn);
        smallRemoteNoImg = smallView.findViewById(R.id.remoteNoImg);
    }



    /**
     * Adds a GL surface into smallLayout, so findSmallView must run first. The surface is
     * transparent and is ordered on top as a media overlay so that it composites above the large
     * share surface.
     */
    private void bindSmallRender(){

        if(ConfigureModelImpl.isH264){

            smallH264Surface = new GLH264FrameSurface(mContext, 180);
            smallH264Surface.setBackgroundColor(getResources().getColor(R.color.sr_transparents));
            smallLayout.addView(smallH264Surface);
            smallH264Surface.getHolder().setFormat(PixelFormat.TRANSPARENT);
            smallH264Surface.setZOrderOnTop(true);
            smallH264Surface.setZOrderMediaOverlay(true);

            log.E("GLFrameH264Render....new...share_small");
            smallH264Render = new GLFrameH264Render(mContext,smallH264Surface);
            smallH264Surface.setRenderer(smallH264Render);
        }else{
            smallSurface = new GLFrameSurface(this.getContext());
            smallSurface.setBackgroundColor(getResources().getColor(R.color.sr_transparents));
            smallLayout.addView(smallSurface);
            // Asks for an OpenGL ES 2 context with 8-bit RGBA and a 16-bit depth buffer with no
            // stencil. The alpha channel and the transparent holder format let the background show
            // through.
            smallSurface.setEGLContextClientVersion(2);// 使用OpenGL ES 2.0
            smallSurface.setEGLConfigChooser(8, 8, 8,  8, 16, 0);
            smallSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
            smallSurface.setZOrderOnTop(true);
            smallSurface.setZOrderMediaOverlay(true);
            smallRender = new GLFrameRenderer(smallSurface,mContext);
            smallSurface.setRenderer(smallRender);
        }
    }


    /**
     * Returns the inflated root, or null if init failed before inflation.
     */
    public View getView(){

        return view;
    }

    public GLFrameSurface getWatchShareSurface() {
        return watchShareSurface;
    }

    public GLFrameRenderer getWatchShareRenderer() {
        return watchShareRenderer;
    }
    public GLFrameSurface getWatchSmallSurface(){
        return smallSurface;
    }
    public GLFrameRenderer getWatchSmallRenderer(){
        return smallRender;
    }

    public GLFrameH264Render getSmallH264Render() {
        return smallH264Render;
    }

    public GLH264FrameSurface getSmallH264Surface() {
        return smallH264Surface;
    }

    public GLH264FrameSurface getWatchShareH264Surface() {
        return watchShareH264Surface;
    }

    public void setWatchShareH264Surface(GLH264FrameSurface watchShareH264Surface) {
        this.watchShareH264Surface = watchShareH264Surface;
    }

    public GLFrameH264Render getWatchShareH264Renderer() {
        return watchShareH264Renderer;
    }

    public void setWatchShareH264Renderer(GLFrameH264Render watchShareH264Renderer) {
        this.watchShareH264Renderer = watchShareH264Renderer;
    }

    /**
     * Fills the small window. In direct mode it inflates and binds a fresh small view on each
     * call. Otherwise it adds a GalleryRemoteItemView and records SMALL_IS_REMOTE, but it does not
     * check isSmallRemote first, so each call adds another item view.
     */
    public void addShareSmallView(){

        log.E("GLFrameH264Render....加入共享大屏...isNews:"+isNews);

        if(isNews){
            findSmallView();
            bindSmallRender();

            if(smallView!=null && smallview_layout!=null)
                smallview_layout.addView(smallView);
            smallview_layout.setVisibility(View.VISIBLE);
        }else{

            if(smallview_layout!=null){
                smallview_layout.addView(addWatchSmallView());
                smallview_layout.setVisibility(View.VISIBLE);
                smallStatus = SMALL_IS_REMOTE;
            }
        }
    }

    /**
     * Empties the small window. In direct mode it detaches the view, drops the member info and the
     * small-window references, and passes the H264 pair to ToolsUtil.clearRender before nulling
     * it. Otherwise it defers to removeWatchSmallLayout.
     */
    public void removeShareSmallView(){

        if(isNews){
            if(smallview_layout!=null && smallView!=null){

                if(smallView!=null)
                    smallview_layout.removeView(smallView);
                smallview_layout.setVisibility(View.GONE);

                watchSmallMemberInfo = null;
                smallView = null;
                smallRender = null;
                smallSurface =null;
                smallLayout = null;

                log.E("removeShareSmallView...GLFrameH264Render..WatchShareVIdeoSence..移除共享中的小屏。。111");
                ToolsUtil.clearRender(smallH264Surface, smallH264Render);
                smallH264Surface = null;
                smallH264Render = null;
            }
        }else{
            removeWatchSmallLayout();
        }
    }

    public void setWatchShareMemberInfo(MemberInfo watchShareMemberInfo) {
        this.watchShareMemberInfo = watchShareMemberInfo;
    }

    /**
     * Stores the member shown in the small window and refreshes its name, id and mute icon at
     * once. A null member leaves the labels unchanged.
     */
    public void setWatchSmallMemberInfo(MemberInfo watchSmallMemberInfo) {
        this.watchSmallMemberInfo = watchSmallMemberInfo;
        updateWatchSmallLayout();
    }

    private void updateWatchSmallLayout(){

        if(null==watchSmallMemberInfo) return;
        if(smallName!=null) smallName.setText(watchSmallMemberInfo.getTername().toString());
        if(smallTermid!=null) smallTermid.setText(String.valueOf(watchSmallMemberInfo.getTermid()));
        updateImgMuteStatus(watchSmallMemberInfo.isIsmuted());
    }

    /**
     * A muted member gets the name row shown with the audio-off icon and the name text hidden; an
     * unmuted member gets the whole row hidden. A visibility is changed only when it differs, and
     * nothing happens until the icon and the row exist.
     */
    private void updateImgMuteStatus(boolean isMute) {
        //根据会议成员状态，显示或隐藏语音麦图标
        if(small_mic_audio_item_btn==null || smallNameLayout ==null) return;
        log.E("SRVideoActivity...updateImgMuteStatus..isMute:"+isMute);
        if(isMute){
            if(smallNameLayout!=null&&smallNameLayout.getVisibility()!=View.VISIBLE)
                smallNameLayout.setVisibility(View.VISIBLE);
            if(small_mic_audio_item_btn!=null){
                if (small_mic_audio_item_btn.getVisibility() != View.VISIBLE) {
                    small_mic_audio_item_btn.setVisibility(View.VISIBLE);
                }
                small_mic_audio_item_btn.setBackgroundResource(R.drawable.audio_off);
            }
            if(smallName!=null&&smallName.getVisibility()!=View.GONE)
                smallName.setVisibility(View.GONE);
        }
        else {
            if(smallNameLayout!=null&&smallNameLayout.getVisibility()!=View.GONE)
                smallNameLayout.setVisibility(View.GONE);
            if(small_mic_audio_item_btn!=null && small_mic_audio_item_btn.getVisibility() != View.GONE){
                small_mic_audio_item_btn.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Looks up the banner and both window containers, fills the large window, attaches the gesture
     * listener and sizes the small window. It runs once from init, so isNews and isH264 must
     * already hold their intended values at construction.
     */
    private void findview(){

        projection_accepting_txt = (TextView) view.findViewById(R.id.projection_accepting_txt);

        watch_share_layout = (FrameLayout) view.findViewById(R.id.watch_share_layout);
        smallview_layout = (FrameLayout)view.findViewById(R.id.smallview_layout);

        if(isNews){

            if (ConfigureModelImpl.isH264) {
                watchShareH264Surface = new GLH264FrameSurface(mContext,720);
                watchShareH264Surface.setBackgroundColor(getResources().getColor(R.color.sr_transparents));
                watch_share_layout.addView(watchShareH264Surface);

                log.E("GLFrameH264Render....new...share_big");
                watchShareH264Renderer = new GLFrameH264Render(mContext,watchShareH264Surface);
                watchShareH264Surface.setRenderer(watchShareH264Renderer);

            } else {
                watchShareSurface = new GLFrameSurface(this.getContext());
                watchShareSurface.setBackgroundColor(getResources().getColor(R.color.sr_transparents));
                watchShareSurface.setEGLContextClientVersion(2);
                watch_share_layout.addView(watchShareSurface);
                watchShareRenderer = new GLFrameRenderer(watchShareSurface, mContext);
                watchShareSurface.setRenderer(watchShareRenderer);
            }

        }else{
            // Legacy path: a GalleryItemView goes into the large window, and its callback stores
            // its surface and renderer in the share fields. Setting bigStatus stops
            // updateWatchLayout from adding a second view.
            watch_share_layout.addView(addWatchLargeView());
            bigStatus = LARGE_IS_SHARE;
        }

        watch_share_layout.setOnTouchListener(new touchListener());

        // The params object is the one the layout already holds. Edits to it take effect when
        // setLayoutParams is called below.
        if(params==null)
            params = (FrameLayout.LayoutParams)smallview_layout.getLayoutParams();

        // Portrait when the width is less than the height. A square screen counts as landscape,
        // for example 1080 by 1080 passes true.
        if(screenWidth<screenHeight){
            //竖屏
            ParamUtil.setParamWH(params, false, density);
        }else{
            //横屏
            ParamUtil.setParamWH(params, true, density);
        }

        // The bottom margin is in pixels, fixed at 50 whatever the density.
        params.bottomMargin = 50;
        smallview_layout.setLayoutParams(params);
        // Moves smallview_layout last in watch_share_layout's drawing order, if it is a child
        // there, so that it draws over the share view added earlier.
        watch_share_layout.bringChildToFront(smallview_layout);
    }

    /**
     * Distance between pointer indices 0 and 1; for example (0,0) and (30,40) give 50. With one
     * pointer, getX(1) throws IllegalArgumentException, which is caught, and 0 is returned.
     * onShareTouch treats 0 as having no pinch baseline.
     */
    public float distance(MotionEvent event) {
        float dis = 0f;
        try {
            float x = event.getX();
            float y = event.getY();
            float x1 = event.getX(1);
            float y1 = event.getY(1);
            dis = (float) Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return dis;
    }

    /**
     * Maps a conference state to the text banner over the share view. The pause state shows the
     * pause text once. The in-projection state shows the receiving text unless sharing is already
     * marked as resumed. Otherwise a value of 1 marks resumed and hides the banner, and any other
     * value hides it only while it is visible and not resumed. Example: pause, pause, then 1 sets
     * shareType to 3, skips the second call, then sets 1 and hides the text.
     */
    public void pauseOrResumeWatchShareView(int sType){

        if (sType == SRState.eSRSdkConferenceState.eSRSdkConference_ProjectionPause.getState()){

            if(projection_accepting_txt!=null && shareType!=3){
                shareType = 3;
                log.E("pauseOrResumeWatchShareView...共享暂停中");
                projection_accepting_txt.setVisibility(View.VISIBLE);
                projection_accepting_txt.setText(mContext.getResources().getString(R.string.sr_pause_share));
            }
        }else if(sType == SRState.eSRSdkConferenceState.eSRSdkConference_InProjection.getState()){
            if(projection_accepting_txt!=null && shareType!=1){
                shareType = 2;
                log.E("pauseOrResumeWatchShareView...共享数据接受中");
                projection_accepting_txt.setVisibility(View.VISIBLE);
                projection_accepting_txt.setText(mContext.getResources().getString(R.string.sr_projection_accepting));
            }
        }else if(sType == 1){//恢复共享状态
            shareType = 1;
            if(projection_accepting_txt!=null && projection_accepting_txt.getVisibility()!=View.GONE)
                projection_accepting_txt.setVisibility(View.GONE);
        }else{
            if(projection_accepting_txt!=null && projection_accepting_txt.getVisibility()!=View.GONE && shareType!=1){
                shareType = 1;
                projection_accepting_txt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up annotation. It places the drawing button above the footer, adds a screen-sized
     * LabelView and the toolbar to share_watch_frame_layout, hides both, and makes the button open
     * showLabelLayout. It must run before showLabelLayout or any toolbar click, because those use
     * the fields it sets. Each call adds another canvas and toolbar.
     */
    public void addDrawLabelLabel(View footView,int footHight){
        try{
            share_drawing_btn = (ImageButton) view.findViewById(R.id.share_drawing_btn);
            if(shareParams==null) shareParams = (FrameLayout.LayoutParams)share_drawing_btn.getLayoutParams();

            // Example: a footer 120 pixels high gives the button a bottom margin of 170, so it
            // sits 50 pixels above the footer.
            shareParams.bottomMargin=footHight+50;
            share_drawing_btn.setLayoutParams(shareParams);
            share_drawing_btn.setVisibility(View.VISIBLE);

            labelView=new LabelView(mContext,screenWidth,screenHeight);
            share_watch_frame_layout.addView(labelView);

            labelUtilView=LayoutInflater.from(mContext).inflate(R.layout.sr_label_item,null);
            label_draw_btn = (ImageButton) labelUtilView.findViewById(R.id.label_draw_btn);
            anno_open_id=(RadioButton)labelUtilView.findViewById(R.id.anno_open_id);
            anno_id=(RadioButton)labelUtilView.findViewById(R.id.anno_id);
            anno_color_id=(RadioButton)labelUtilView.findViewById(R.id.anno_color_id);
            anno_repeal_id=(RadioButton)labelUtilView.findViewById(R.id.anno_repeal_id);
            anno_clean_id=(RadioButton)labelUtilView.findViewById(R.id.anno_clean_id);
            anno_line_type_id=(RadioButton)labelUtilView.findViewById(R.id.anno_line_type_id);

            anno_open_id.setOnClickListener(this);
            anno_id.setOnClickListener(this);
            anno_color_id.setOnClickListener(this);
            anno_repeal_id.setOnClickListener(this);
            anno_clean_id.setOnClickListener(this);
            anno_line_type_id.setOnClickListener(this);

            // Measuring with UNSPECIFIED specs gives the toolbar's natural height before any
            // layout pass. This makes hight valid for the dialogs even while the toolbar is
            // hidden.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            labelUtilView.measure(w, h);
            hight = labelUtilView.getMeasuredHeight();
            share_watch_frame_layout.addView(labelUtilView);

            labelView.setVisibility(View.GONE);
            labelUtilView.setVisibility(View.GONE);




            share_drawing_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLabelLayout();
                }
            });
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Enters drawing mode. It notifies LabelEvent, swaps the drawing button for the canvas and
     * toolbar, and turns on canvas touches. The listeners are registered again on every call,
     * replacing the earlier ones. The toolbar's draw button leaves drawing mode but keeps
     * labelView visible, so strokes stay on screen while setOnTouch(false) turns off its touch
     * handling.
     */
    public void showLabelLayout(){
        if(share_watch_frame_layout!=null){

            LabelEvent.getInstance().showLabel();
            share_drawing_btn.setVisibility(GONE);
            labelView.setVisibility(VISIBLE);
            labelUtilView.setVisibility(VISIBLE);

            labelView.setOnTouch(true);
            isLabelTouch=true;
            label_draw_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LabelEvent.getInstance().stopLabel();
                    labelUtilView.setVisibility(GONE);
                    share_drawing_btn.setVisibility(VISIBLE);
                    isLabelTouch=false;
                    labelView.setOnTouch(false);
                }
            });

            // While drawing, asks the parent and grandparent not to intercept, so an enclosing
            // container does not take over a stroke. Returning false lets LabelView handle the
            // event itself.
            labelView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(isLabelTouch){
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        view.getParent().getParent().requestDisallowInterceptTouchEvent(true);

                    }else {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        view.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Handles the six toolbar buttons registered in addDrawLabelLabel. The color and line dialogs
     * need mContext to be an Activity, or the cast throws ClassCastException. They are anchored to
     * share_watch_frame_layout using the measured toolbar height.
     */
    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if(vId == R.id.anno_open_id){
            labelView.setPanType(1);
        }else if(vId == R.id.anno_id){
            labelView.setPanType(2);
        }else if(vId == R.id.anno_color_id){

            final ChooseColorDialog colorDialog =new ChooseColorDialog((Activity) mContext);
            colorDialog.showPopupWindow(share_watch_frame_layout,hight, 1);
            colorDialog.setClicklistener(new ChooseColorDialog.ClickListenerInterface() {
                @Override
                public void onChooese(int color, int colorState) {

                    labelView.setPaintColor(color);
                    // Only the three known color states change the toolbar icon. Any other state
                    // still applies the color but leaves the icon as it was.
                    if (colorState == Configure.Label.RED) {
                        anno_color_id.setCompoundDrawablesWithIntrinsicBounds(null,  mContext.getResources().getDrawable(R.drawable.circle_red),null, null);
                    } else if (colorState == Configure.Label.BLUE) {
                        anno_color_id.setCompoundDrawablesWithIntrinsicBounds(null,  mContext.getResources().getDrawable(R.drawable.circle_blue),null, null);
                    } else if (colorState == Configure.Label.GREEN) {
                        anno_color_id.setCompoundDrawablesWithIntrinsicBounds(null,  mContext.getResources().getDrawable(R.drawable.circle_green),null, null);
                    }

                    colorDialog.dismiss();
                }
            });
        }else if(vId == R.id.anno_repeal_id){
            labelView.undo();

        }else if(vId == R.id.anno_clean_id){
            labelView.redo();

        }else if(vId == R.id.anno_line_type_id){

            final ChooseLineDialog lineDialog =new ChooseLineDialog((Activity) mContext);
            lineDialog.showPopupWindow(share_watch_frame_layout,hight, 1);
            lineDialog.setClicklistener(new ChooseLineDialog.ClickListenerInterface() {
                @Override
                public void onChooese(int lineT) {
                    labelView.setLineType(lineT);
                    lineDialog.dismiss();
                }
            });
        }
    }

    /**
     * Applies the small-window size again for the given orientation flag and drops any zoom or
     * pan. It then tells the small renderer the new window size. In the legacy path, a missing
     * plain renderer skips that last step, for example on the H264 path or before any small window
     * exists.
     */
    public void updateWatchVideo(boolean isScreen){
        if(smallview_layout!=null){

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)smallview_layout.getLayoutParams();
            if(params!=null){
                ParamUtil.setParamWH(params, isScreen, density);
                smallview_layout.setLayoutParams(params);
            }
        }

        clearScale();
        if(isNews){
            getWatchSmallRenderer().updateScreenData(smallview_layout.getLayoutParams().width, smallview_layout.getLayoutParams().height);
        }else{
            if(smallRender !=null)
                smallRender.updateScreenData(smallview_layout.getLayoutParams().width, smallview_layout.getLayoutParams().height);
        }
    }

    /**
     * Resets the gesture state so the next pinch starts from a fresh baseline, and asks the plain
     * share renderer to drop its zoom. The H264 renderer gets no such call.
     */
    private void clearScale(){
        isMove = false;
        oldDis = 0f;
        newDis = 0f;
        mode = 0;
        if(watchShareRenderer!=null)
            watchShareRenderer.clearScale();
    }

    /**
     * In legacy mode, removes both windows so that the next updateWatchLayout builds them again.
     * In direct mode the windows are kept.
     */
    public void changeWatchShareView(){

        log.E("GLFrameH264Render....changeWatchShareView: isNews: "+isNews);
        if(isNews){
            return;
        }else{

            removeWatchBigLayout();
            removeWatchSmallLayout();
        }
    }

    /**
     * Removes every child of the large window, then drops both renderer pairs; the H264 pair goes
     * through ToolsUtil.clearRender first. bigStatus returns to -1 so isLargeShare is false, and
     * shareType returns to 0 so the next pause or receiving state shows its banner again.
     * Exceptions are printed and swallowed.
     */
    public void removeWatchBigLayout(){

        try{
            log.E("GLFrameH264Render....removeWatchBigLayout: isNews: "+isNews);
            if(watch_share_layout!=null && watch_share_layout.getChildAt(0)!=null){
                watch_share_layout.removeAllViews();
            }
            watchShareSurface = null;
            watchShareRenderer = null;
            log.E("GLFrameH264Render...removeWatchBigLayout.GLFrameH264Render.移出共享中的大屏...WatchShareVIdeoSence..clearRender");
            ToolsUtil.clearRender(watchShareH264Surface, watchShareH264Renderer);
            watchShareH264Renderer = null;
            watchShareH264Surface = null;

            bigStatus = -1;
            shareType = 0;
            log.E("removeWatchBigLayout...移出共享中的大屏");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Empties the small window in the same way and sets smallStatus back to -1. It also resets
     * shareType, so removing only the small window makes the banner show again on the next state.
     */
    public void removeWatchSmallLayout(){

        try {
            log.E("GLFrameH264Render...111111.removeWatchSmallLayout: isNews: "+isNews);
            if(smallview_layout!=null && smallview_layout.getChildAt(0)!=null){
                smallview_layout.removeAllViews();
            }
            smallSurface = null;
            smallRender = null;
            log.E("removeWatchSmallLayout...GLFrameH264Render..WatchShareVIdeoSence...移出共享中的小屏..clearRender");
            ToolsUtil.clearRender(smallH264Surface,smallH264Render);
            smallH264Surface = null;
            smallH264Render = null;

            smallStatus = -1;
            shareType = 0;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Item view currently in the large window. Each addWatchLargeView call replaces it.
     */
    private GalleryItemView remoteView = null;
    /**
     * Builds a GalleryItemView for the large window. When its callback delivers the surfaces, the
     * pair that matches isH264 is kept in the share fields so that gestures, getters and removal
     * reach it. The surface is not a media overlay, so the small window's overlay surface can draw
     * above it, and the name row is hidden.
     */
    public View addWatchLargeView(){
        remoteView = new GalleryItemView(mContext);
        remoteView.addItemView(new GalleryItemView.getItemView() {
            @Override
            public void onItemView(GLFrameRenderer glRenderer, GLFrameH264Render glFrameH264Render, GLFrameSurface glFrameSurface, GLH264FrameSurface glh264FrameSurface, LinearLayout nameLauout, TextView termName, TextView termid, ImageView mic_audio_item_btn, FrameLayout masterBg,FrameLayout remoteNoImg) {

                log.E("GLFrameH264Render...addWatchView..WatchShareVIdeoSence..加入共享的大屏");
                if(ConfigureModelImpl.isH264){
                    glh264FrameSurface.setZOrderMediaOverlay(false);
                    watchShareH264Surface = glh264FrameSurface;
                    watchShareH264Renderer = glFrameH264Render;
                }else{
                    glFrameSurface.setZOrderMediaOverlay(false);
                    watchShareSurface = glFrameSurface;
                    watchShareRenderer = glRenderer;
                }

                nameLauout.setVisibility(View.GONE);
            }
        });
        return remoteView.getView();
    }

    private GalleryRemoteItemView remoteItemView = null;

    /**
     * Builds a GalleryRemoteItemView for the small window. Its callback supplies the surface that
     * is non-null, the plain one winning if both are, and raises it on top as a media overlay. The
     * name row, labels, mic icon and placeholder are taken over so that updateImgMuteStatus and
     * the no-image methods act on this item.
     */
    public View addWatchSmallView() {
        remoteItemView = new GalleryRemoteItemView(mContext);
        remoteItemView.addItemView(new GalleryRemoteItemView.getItemView() {
            @Override
            public void onItemView(GLFrameRenderer glRenderer, GLFrameSurface glFrameSurface, GLH264FrameSurface glh264FrameSurface, GLFrameH264Render glFrameH264Render, LinearLayout nameLauout, TextView termName, TextView termid, ImageView mic_audio_item_btn,FrameLayout masterBg,FrameLayout remoteNoImg) {

                log.E("addWatchView....加入共享的小屏");
                if(glFrameSurface!=null){
                    glFrameSurface.setZOrderOnTop(true);
                    glFrameSurface.setZOrderMediaOverlay(true);
                    smallRender = glRenderer;
                    smallSurface = glFrameSurface;
                }else if(glh264FrameSurface!=null){
                    glh264FrameSurface.setZOrderOnTop(true);
                    glh264FrameSurface.setZOrderMediaOverlay(true);
                    smallH264Render = glFrameH264Render;
                    smallH264Surface = glh264FrameSurface;
                }
                smallNameLayout = nameLauout;
                smallName = termName;
                small_mic_audio_item_btn = mic_audio_item_btn;
                smallTermid = termid;
                smallRemoteNoImg = remoteNoImg;
            }
        });
        return remoteItemView.getView();
    }

    /**
     * Legacy-mode sync from the conference state. It adds the large window when a sharing member
     * exists and none is shown yet, applying that member's state to the banner. It adds the small
     * window when a remote member exists and none is shown. Null members leave the windows as they
     * are, and repeated calls with the same members add nothing.
     */
    public void updateWatchLayout(MemberInfo bigInfo,MemberInfo smallInfo){

        if(isNews){
            return;
        }
        try {

            if (bigInfo!=null && !isLargeShare()) {
                watch_share_layout.addView(addWatchLargeView());
                bigStatus = LARGE_IS_SHARE;
                pauseOrResumeWatchShareView(bigInfo.getState());
            }

            log.E("updateWatchLayout...smallInfo:"+smallInfo+" isSmallRemote:"+isSmallRemote());
            if (smallInfo!=null && !isSmallRemote()) {
                smallview_layout.addView(addWatchSmallView());
                smallview_layout.setVisibility(View.VISIBLE);
                smallStatus = SMALL_IS_REMOTE;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public boolean isLargeShare(){
        return bigStatus==LARGE_IS_SHARE;
    }

    public boolean isSmallRemote(){
        return smallStatus==SMALL_IS_REMOTE;
    }

    /**
     * Replaces the small video with the placeholder. The plain renderer first gets
     * stopOrStartDraw(true, false), then the surface becomes INVISIBLE, which keeps its layout
     * space.
     */
    public void setNoImageVisible(){
        if(ConfigureModelImpl.isH264){
            if(smallH264Surface!=null && smallH264Surface.getVisibility()!=View.INVISIBLE){
                smallH264Surface.setVisibility(View.INVISIBLE);
            }
        }else{
            if(smallRender !=null)
                smallRender.stopOrStartDraw(true, false);
            if(smallSurface!=null && smallSurface.getVisibility()!=View.INVISIBLE)
                smallSurface.setVisibility(View.INVISIBLE);
        }

        if(smallRemoteNoImg!=null && smallRemoteNoImg.getVisibility()!=View.VISIBLE) {
            log.E("观看者共享模式下，小屏无头像...");
            smallRemoteNoImg.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reverse of setNoImageVisible: it passes false as the first argument to stopOrStartDraw,
     * shows the surface and hides the placeholder.
     */
    public void setNoImageDisVisible(){

        if(ConfigureModelImpl.isH264){
            if(smallH264Surface!=null && smallH264Surface.getVisibility()!=View.VISIBLE){
                smallH264Surface.setVisibility(View.VISIBLE);
            }
        }else{
            if(smallRender !=null)
                smallRender.stopOrStartDraw(false, false);
            if(smallSurface!=null && smallSurface.getVisibility()!=View.VISIBLE) {
                log.E("观看者共享模式下，小屏render显示...");
                smallSurface.setVisibility(View.VISIBLE);
            }
        }
        if(smallRemoteNoImg!=null && smallRemoteNoImg.getVisibility()!=View.GONE) {
            log.E("观看者共享模式下，小屏无头像隐藏...");
            smallRemoteNoImg.setVisibility(View.GONE);
        }
    }

    public FrameLayout getWatchSmallNoImg(){
        return smallRemoteNoImg;
    }

    /**
     * Returns true for every event, so after ACTION_DOWN the rest of each gesture is delivered
     * here. Only touches on watch_share_layout reach onShareTouch.
     */
    private class touchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int vId=view.getId();
            if(vId == R.id.watch_share_layout){
                onShareTouch(view,event);
                return true;

            }else{
                return true;
            }
        }
    };

    /**
     * Finger spacing at the previous pinch step and at the current one. Their ratio is the scale
     * for each step.
     */
    private float oldDis;
    private float newDis;
    /**
     * Last pinch ratio applied. It is reset to 0 on release below scale 1.
     */
    float preScale = 0.0f;

    /**
     * True when the offset is longer than the touch slop; for example, dx 6 and dy 8 give 10,
     * which passes a slop of 8.
     */
    private boolean isMoveAction(float dx, float dy) {
        if(Math.sqrt(dx*dx + dy*dy)>mTouchScalSlop) {
            return true;
        }else{
            return false;
        }
    }
    /**
     * Midpoint of pointers 0 and 1, so it needs at least two pointers.
     */
    private PointF mid(MotionEvent event) {
        float midX = (event.getX(1) + event.getX(0)) / 2;
        float midY = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midX, midY);
    }

    /**
     * Turns gestures on the large window into calls to watchShareRenderer.matrix(scale, dx, dy). A
     * pinch sends the ratio of finger spacing, a drag sends the pixel offset, and panning is
     * applied only while the current scale is above 1. The boolean that matrix returns goes into
     * isMove and decides whether ancestors may intercept the next move.
     */
    private void onShareTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startPoint.set(event.getX(), event.getY());
                break;
            // A second finger sets the pinch baseline and keeps ancestors from taking the gesture.
            // If distance returns 0, scaling stays off until another finger goes down.
            case MotionEvent.ACTION_POINTER_DOWN:
                view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                oldDis = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMove) {
                    // 处理拖拽事件
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }

                // Gestures need the plain renderer. On the H264 path, moves stop here after the
                // intercept request.
                if (watchShareRenderer == null) break;
                float curScale = watchShareRenderer.getCurScale();
                float x = event.getX();
                float y = event.getY();
                // dx and dy use pointer index 0 only, so during a pinch they follow whichever
                // finger holds that index.
                float dx = x - startPoint.x;
                float dy = y - startPoint.y;
                startPoint.set(x, y);

                if (event.getPointerCount() > 1) {
                    float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
                    int fingerID = 0;
                    // Finds pointer ids 0 and 1 by index. fingerID reaches 2 only when id 0 is
                    // found at a lower index than id 1; otherwise newDis is 0 and this step pans
                    // instead of scaling.
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        if (event.getPointerId(i) == 0) {
                            fingerID = 1;
                            x1 = event.getX(i);
                            y1 = event.getY(i);
                        } else if (event.getPointerId(i) == 1) {
                            if (fingerID == 1) fingerID = 2;
                            x2 = event.getX(i);
                            y2 = event.getY(i);
                        }
                    }
                    if (fingerID == 2) {
                        newDis = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
                    } else {
                        newDis = 0;
                    }
                    if (newDis != 0 && oldDis != 0) {
                        // Example: fingers 100 pixels apart on the last step and 120 now give a
                        // scale of 1.2. oldDis then becomes 120, so each step scales by the change
                        // since the previous one.
                        float scale = newDis/oldDis;
                        // When zoomed in, the pinch also pans by the finger offset and isMove is
                        // left as it was. At scale 1 or below, it scales with no offset and isMove
                        // takes the result.
                        if (curScale > 1.0) {
                            watchShareRenderer.matrix(scale, dx, dy);
                        } else {

                            isMove = watchShareRenderer.matrix(scale, 0.0f, 0.0f);
                        }
                        oldDis = newDis;
                        preScale = scale;
                    }else {
                        if (curScale > 1.0) {
                            isMove = watchShareRenderer.matrix(1.0f, dx, dy);
                        }
                    }
                } else {
                    if (curScale > 1.0) {
                        isMove = watchShareRenderer.matrix(1.0f, dx, dy);
                    }
                }



                break;
            case MotionEvent.ACTION_UP:
                // Lifting a finger while zoomed out below 1 sends matrix a scale of 0 with no
                // offset and clears preScale.
                if (watchShareRenderer != null && watchShareRenderer.getCurScale() < 1.0f) {
                    preScale = 0.0f;
                    isMove = watchShareRenderer.matrix(0f, 0.0f, 0.0f);
                }
                break;
        }
    }

    public void moveWacthSmallView(int location){
    }
}
