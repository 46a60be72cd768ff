/*
 * Builds a screen-share scene: setImageData inflates a layout holding a ViewPager over the given
 * ImageItem list and a FrameLayout that later receives a LabelView drawing overlay. At
 * construction the scene subscribes to the ShareEvent singleton, and its commands create, destroy,
 * show or hide a ShareMenuFloatView. This class is that menu's listener, so the menu's callbacks
 * here toggle annotation, change pen, colour and line width, undo, redo and stop sharing.
 * setImageData must run before addDrawLabelLabel and updateScreen, because both use the frame
 * layout and pager it creates. removeShare unsubscribes and releases the overlay, menu and
 * adapter, while page selection and scroll states are forwarded to SceneModeEvent.
 */
package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.SharePagerViewAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.SceneModeEvent;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.screencap.ShareMenuFloatView;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.widget.dialog.ChooseColorDialog;
import com.fenratia.srpaas.video.widget.dialog.ChooseLineDialog;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ShareOwnVideoScene extends View implements View.OnClickListener, Observer, ShareMenuFloatView.FloatViewListener {
    SRLog log = new SRLog(ShareOwnVideoScene.class.getName(), Configure.LOG_LEVE);
    /**
     * Package-visible pager from the inflated layout; it is null until setImageData runs.
     */
    HackyViewPager viewPager;
    private SharePagerViewAdapter sharePagerViewAdapter;
    /**
     * Starts as the device screen size from ParamUtil and is replaced in updateScreen only while
     * an overlay exists.
     */
    private int screenWidth;
    private int screenHeight;
    private Context mContext;
    /**
     * The same list reference is handed to the adapter; stopScreenShare clears it in place and
     * drops the reference.
     */
    private List<ImageItem> imageData;
    private LabelView labelView;
    /**
     * Root of the inflated share layout, returned by getView and used as the anchor for both popup
     * dialogs; it is null before setImageData.
     */
    private View view;
    private FrameLayout frameLayout;
    /**
     * Last page reported by onPageSelected, sent to SceneModeEvent once scrolling goes idle.
     */
    private int currentPosition = 0;
    private ChooseColorDialog colorDialog;
    private ChooseLineDialog lineDialog;
    /**
     * Toggle flags: while one is set, the matching menu call closes its dialog instead of opening
     * another; the close methods reset them.
     */
    private boolean isShowColorDialog = false;
    private boolean isShowLineDialog = false;

    public ShareOwnVideoScene(Context context) {
        super(context);
        init(context);
    }

    public ShareOwnVideoScene(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareOwnVideoScene(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every construction registers this instance with the ShareEvent singleton, and removeShare is
     * the only place that deregisters it.
     */
    private void init(Context context) {
        this.mContext = context;
        screenWidth = ParamUtil.getScreenWidth(context);
        screenHeight = ParamUtil.getScreenHeight(context);
        ShareEvent.getInstance().addObserver(this);
    }

    public View getView() {
        return view;
    }

    /**
     * Each call inflates a fresh layout and replaces view, frameLayout, viewPager and the adapter,
     * so an overlay added earlier stays in the previous frame layout.
     */
    public void setImageData(List<ImageItem> imageData) {
        this.imageData = imageData;

        view = LayoutInflater.from(mContext).inflate(R.layout.sr_share_meeting_layout, null);
        frameLayout = (FrameLayout) view.findViewById(R.id.share_own_frame_layout);
        viewPager = (HackyViewPager) view.findViewById(R.id.viewPager);
        sharePagerViewAdapter = new SharePagerViewAdapter(mContext, imageData);
        viewPager.setAdapter(sharePagerViewAdapter);
        sharePagerViewAdapter.updateCurrentScreenWH(screenWidth, screenHeight);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Needs setImageData first, since frameLayout must exist; the overlay starts GONE until
     * onLabelTouch(true), and the floating menu is created if there is none yet.
     */
    public void addDrawLabelLabel(View footView, int footHight) {
        labelView = new LabelView(mContext, screenWidth, screenHeight);
        frameLayout.addView(labelView);
        createMenuFloatView();
        labelView.setVisibility(GONE);
    }

    /**
     * The stored size fields change only when an overlay exists, but the adapter always receives
     * the new size passed in.
     */
    public void updateScreen(int screenWidth, int screenHeight) {
        log.E("saveBitmap.....updateScreenupdateScreen....updateScreen");
        if (labelView != null) {
            log.E("updateScreen....labelView");

            this.screenHeight = screenHeight;
            this.screenWidth = screenWidth;

            labelView.updateScreen(screenWidth, screenHeight);
        }
        // The current page is read before the adapter may be rebuilt and restored afterwards, so a
        // pager showing page 2 still shows page 2 at the new size.
        int curretnItem = viewPager.getCurrentItem();
        log.E("saveBitmap...instantiateItem......updateScreen...curretnItem:" + curretnItem);
        // The adapter is null after removeShare, so it is rebuilt here from whatever imageData
        // still holds.
        if (sharePagerViewAdapter == null) {
            sharePagerViewAdapter = new SharePagerViewAdapter(mContext, imageData);
            viewPager.setAdapter(sharePagerViewAdapter);
        }
        sharePagerViewAdapter.updateCurrentScreenWH(screenWidth, screenHeight);
        viewPager.setCurrentItem(curretnItem);
        viewPager.invalidate();


    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void update(Observable o, Object arg) {
        // Only ShareEvent notifications are handled; for these, arg must be a NotifyCmd and, for
        // both handled types, cmd.data must be a Boolean, or the casts throw.
        if (o instanceof ShareEvent) {

            ShareEvent.NotifyCmd cmd = (ShareEvent.NotifyCmd) arg;
            switch (cmd.type) {
                // True creates the menu, which does nothing if it already exists; false hides and
                // destroys it.
                case SHOW_OR_HIDE_FLOATVIEW:
                    boolean isShow = (boolean) cmd.data;
                    if (isShow) {
                        createMenuFloatView();
                    } else {
                        destroyMenuFloatView();
                    }
                    break;
                // True shows the existing menu and false hides it; with no menu nothing happens,
                // so this branch never creates one.
                case IS_FORNT_OR_BACK_APP:
                    boolean isForntOrBack = (boolean) cmd.data;
                    if (isForntOrBack) {
                        if (mShareMenuView != null) {
                            mShareMenuView.show();
                        }
                    } else {
                        if (mShareMenuView != null)
                            mShareMenuView.hide();
                    }
                    break;
                default:
                    break;

            }
        }
    }


    @Override
    public void stopScreenShare() {
        // Stops the share through ShareEvent and then tears down the menu and both dialogs; the
        // observer and the overlay stay registered until removeShare.
        ShareEvent.getInstance().stopShare();

        destroyMenuFloatView();
        closeColorDialog();
        closeLineDialog();
        // Clearing before dropping the reference also empties the list the adapter was given.
        if (imageData != null) {
            imageData.clear();
            imageData = null;
        }
    }


    @Override
    public void onLabelTouch(final boolean isTouch) {
        if (labelView == null) {
            return;
        }
        labelView.setOnTouch(isTouch);

        labelView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While annotation is on, the parent and grandparent are told not to intercept, so
                // a drag draws on the overlay instead of paging the pager; returning false still
                // lets the LabelView handle the event itself.
                if (isTouch) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }
        });


        // Turning annotation off also hides the overlay and closes any open colour or line popup.
        if (isTouch) {
            labelView.setVisibility(VISIBLE);
        } else {
            labelView.setVisibility(GONE);
            closeColorDialog();
            closeLineDialog();
        }
    }

    @Override
    public void setPanType(int pantypePan) {
        if (labelView != null) {
            labelView.setPanType(pantypePan);
        }
    }

    @Override
    public void undo() {
        if (labelView != null) {
            labelView.undo();
        }
    }

    @Override
    public void redo() {
        if (labelView != null) {
            labelView.redo();
        }
    }

    @Override
    public void setPaintColor(int menuHeight, int positionX, int positionY) {
        try {
            // Closes the line popup first, so at most one of the two popups is open.
            closeLineDialog();
            if (!isShowColorDialog) {
                // The flag is set before the popup is built, so if a NullPointerException is
                // caught below, the flag stays set and the next call only closes.
                isShowColorDialog = true;
                colorDialog = new ChooseColorDialog(mContext);
                colorDialog.setScreenPosition(positionX, positionY);
                colorDialog.showPopupWindow(view, menuHeight, 1);
                colorDialog.setClicklistener(new ChooseColorDialog.ClickListenerInterface() {
                    @Override
                    public void onChooese(int color, int postion) {
                        // labelView is read when a colour is picked, not when the dialog opened,
                        // so it may have been removed by removeShare() in between.
                        if (labelView != null) {
                            labelView.setPaintColor(color);
                        }
                        // Closing after a pick resets the flag, so the next menu tap opens a fresh
                        // popup.
                        closeColorDialog();

                    }
                });
            } else {
                closeColorDialog();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLineType(int menuHeight, int positionX, int positionY) {
        try {
            closeColorDialog();
            if (!isShowLineDialog) {
                isShowLineDialog = true;
                lineDialog = new ChooseLineDialog(mContext);
                lineDialog.setScreenPosition(positionX, positionY);
                lineDialog.showPopupWindow(view, menuHeight, 1);
                lineDialog.setClicklistener(new ChooseLineDialog.ClickListenerInterface() {
                    @Override
                    public void onChooese(int lintWidth) {
                        if (labelView != null) {
                            labelView.setLineType(lintWidth);
                        }
                        closeLineDialog();

                    }
                });
            } else {
                closeLineDialog();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is reset before the null check, so it is cleared even when no dialog exists; the
     * dialog reference is dropped after dismissing.
     */
    private void closeColorDialog() {
        isShowColorDialog = false;
        if (colorDialog == null) {
            return;
        }

        if (colorDialog != null || colorDialog.isShowing()) {
            colorDialog.dismiss();
            colorDialog = null;
        }
    }

    private void closeLineDialog() {
        isShowLineDialog = false;
        if (lineDialog == null) {
            return;
        }

        if (lineDialog != null || lineDialog.isShowing()) {
            lineDialog.dismiss();
            lineDialog = null;
        }
    }

    /**
     * The floating menu exists only between createMenuFloatView and destroyMenuFloatView.
     */
    private ShareMenuFloatView mShareMenuView;

    /**
     * Creates and shows a menu only when none exists, so repeated calls keep the single instance;
     * registering this class routes the menu's actions to the methods above.
     */
    public void createMenuFloatView() {

        if (mShareMenuView == null) {
            mShareMenuView = new ShareMenuFloatView(mContext);
            mShareMenuView.setClicklistener(this);
            // 显示菜单
            mShareMenuView.show();
        }

    }

    /**
     * Hides before destroying, and the field is nulled in every case, so repeated calls do nothing
     * further.
     */
    public void destroyMenuFloatView() {
        if (mShareMenuView != null) {
            mShareMenuView.hide();
            mShareMenuView.destroy();
        }
        mShareMenuView = null;
    }

    /**
     * Records the selected page and reports it once the scroll state returns to 0, which is
     * ViewPager.SCROLL_STATE_IDLE; the dragging and settling states are reported as scrolling
     * instead.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == 0) {
                SceneModeEvent.getInstance().changShareSenceMode(currentPosition);
            } else {
                SceneModeEvent.getInstance().changShareonPageScrolled();
            }
        }

    }


    /**
     * Deregisters from ShareEvent, removes the overlay from the frame layout, destroys the menu
     * and clears the adapter's data; view and viewPager are kept, so updateScreen can still
     * rebuild an adapter.
     */
    public void removeShare() {
        ShareEvent.getInstance().deleteObserver(this);
        if (frameLayout != null) {
            if (labelView != null) {
                frameLayout.removeView(labelView);
                labelView = null;
            }
        }
        destroyMenuFloatView();
        if (sharePagerViewAdapter != null) {
            sharePagerViewAdapter.clearData();
            sharePagerViewAdapter = null;
        }
    }


}
