/*
 * Builds a paged gallery of conference video tiles, with one inflated page layout per page. Each
 * page's MyGridView shows the local camera tile at position 0 and up to three remote tiles after
 * it. setData inflates the first pages and changeGalaryCurItem fills the chosen page through an
 * adapter. addGarraySenceItem and removeGarraySenceItem grow or shrink the pages, or the shown
 * grid, as members join or leave. Tile creation records renderers in renderEntryList (remote) and
 * myRenderEntryList (local), which callers read through the getters and which clearGalleryData
 * releases; the view draws nothing itself, and its shared state is currentPage, oldchangePage,
 * gallaryTotalPage and viewList.
 */
package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.serenegiant.usb.widget.CameraViewInterface;
import com.serenegiant.usb.widget.UVCCameraTextureView;
import com.srpaas.capture.render.CameraGLSurfaceView;
import com.srpaas.capture.render.CameraRender;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.RenderPagerAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.model.entry.LCameraEntry;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.RenderEntry;
import com.fenratia.srpaas.video.model.entry.UsbCameraEntry;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.ToolsUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.miravel.event.UsbCameraEvent;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

public class GalleryVideoSence extends View {
    private final String TAG = GalleryVideoSence.class.getName();
    SRLog log = new SRLog(TAG, Configure.LOG_LEVE);
    private Context mContext;
    /**
     * Number of other members that getItemCount uses to size a page. setData, addGarraySenceItem
     * and removeGarraySenceItem overwrite it; it is never derived here from a list.
     */
    private int memberInfoSize;

    /**
     * Reused result of getCurrentPageMemberList, cleared and refilled on each successful call, so
     * a caller holding an earlier result sees it change.
     */
    List<MemberInfo> currentMemberInfoList = null;
    /**
     * One inflated page layout per gallery page, where the index is the page number used by
     * currentPage and oldchangePage. Pages are only appended at the end or removed from the end.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Remote tiles per page. The local tile makes the fourth, which matches PAGE_SIZE_TOTAL, the
     * cap on grid children when a tile is added to the shown page.
     */
    private int PAGE_SIZE = 3;
    private int PAGE_SIZE_TOTAL = 4;
    /**
     * Holds only the most recently built remote tile; each addItem call or one-item adapter call
     * replaces it.
     */
    private GalleryRemoteItemView itemView;
    /**
     * Page whose grid changeGalaryCurItem last filled, or -1 when none. removeotherItem empties
     * this page before another page is shown.
     */
    private int oldchangePage = -1;
    /**
     * Page currently shown, or -1 when the gallery is left for presenter or driving mode. Adapters
     * read this field at the moment they are asked for counts and tiles, not a copy taken earlier.
     */
    private int currentPage = -1;
    /**
     * Count of pages, kept equal to viewList.size() by initViewData, addGarraySenceItem and
     * removeGarraySenceItem. clearGalleryData sets it to 0 while viewList keeps its pages.
     */
    private int gallaryTotalPage = 0;
    private int ONE = 1;
    private int pageNum;
    /**
     * Last remote RenderEntry built by addRenderList; the same object is also the last element of
     * renderEntryList.
     */
    private RenderEntry entry;
    /**
     * Renderers and labels of the remote tiles built for the shown page, in creation order.
     * removeGarraySenceItem treats the last element as the tile in the grid's last slot.
     */
    private List<RenderEntry> renderEntryList;

    /**
     * Local member's info, handed to each local tile through setMyMember.
     */
    private MemberInfo myself;

    /**
     * Entry for the local tile, built by addMyRenderList or by the USB OpenGL callback. The update
     * methods re-point it at the current view's surface and renderer.
     */
    private LCameraEntry cameraEntry;
    /**
     * Local renderer entries. The USB OpenGL path and the update methods keep this list at one
     * element, while addMyRenderList appends.
     */
    private List<LCameraEntry> myRenderEntryList;

    /**
     * Cached built-in camera tile, reused on every page until clearGalleryData drops it.
     */
    private GalleryLocalCameraView cameraView;

    /**
     * Cached USB tile for native preview; usbLocalEntry holds the widgets its callback hands back.
     */
    private UsbCameraSurFaceView usbLocalView = null;
    private UsbCameraEntry usbLocalEntry = null;

    /**
     * 显示本地UsbCamera的Surface2。
     */
    private GalleryUsbCameraGLSurFaceView usbOpenGlLocalView = null;

    /**
     * Layout-inflation constructors keep only the context; myself stays null until setData or an
     * add or remove call supplies it.
     */
    public GalleryVideoSence(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryVideoSence(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Programmatic constructor. myself is stored after init, and the pages still have to be
     * created through setData.
     */
    public GalleryVideoSence(Context context, MemberInfo myself) {
        super(context);
        init(context);
        this.myself = myself;
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * 初始化
     */
    public void setData(MemberInfo v, int memberInfoSize, int pageNum) {
        // Stores the local member and the counts, then appends pageNum freshly inflated pages. A
        // second call adds pages on top of the existing ones rather than replacing them, so it
        // belongs once per gallery, before changeGalaryCurItem.
        this.myself = v;
        this.memberInfoSize = memberInfoSize;
        this.pageNum = pageNum;
        initViewData();
    }

    /**
     * Live list. It stays null until the first remote tile is built and becomes null again after
     * clearGalleryData.
     */
    public List<RenderEntry> getRenderEntryList() {
        return renderEntryList;
    }

    /**
     * Live list. It is null until a local tile records an entry and becomes null again after
     * clearGalleryData.
     */
    public List<LCameraEntry> getMyRenderEntryList() {
        return myRenderEntryList;
    }

    /**
     * Returns the live page list, not a copy, so callers see pages appended or removed later.
     */
    public List<View> getView() {
        return viewList;
    }

    /**
     * Number of tiles on a page: the members that fall in the page's PAGE_SIZE range, plus one for
     * the local tile. With 7 other members, page 0 covers indexes 0..2 and gives 4, while page 2
     * covers only index 6 and gives 2. With 0 or 1 members the page index is ignored and the
     * result is 1 or 2.
     */
    private int getItemCount(int currentPage) {
        if (memberInfoSize <= ONE) {
            return memberInfoSize + ONE;
        }

        int startPostion = 0;
        int endPostion = 0;
        int count = 0;
        // The loop counts at most PAGE_SIZE indexes and stops at memberInfoSize, so a page past
        // the end counts 0 and gets only the local tile.
        startPostion = currentPage * PAGE_SIZE;
        endPostion = startPostion + PAGE_SIZE;
        for (int i = startPostion; i < memberInfoSize && i < endPostion; i++) {
            count++;
        }
        StringUtil.writeToFile(TAG,"addGarraySencecreateGridViewToLayout...getItemCount:"+(count+ONE)+"   pageNum="+currentPage);
        return count + ONE;//不足则加1个自己

    }

    /**
     * Slices sortList into the members shown on currentPage, sized by getItemCount minus the local
     * tile. getItemCount reads the memberInfoSize field, so that field must match sortList.size()
     * or the bounds check fails and null comes back. Example: 7 members on page 2 gives start 6,
     * count 2 and end 7, so only index 6 is taken. Returns null when no page is shown, the list is
     * empty or the slice falls outside it. Null elements are skipped, so the result can be shorter
     * than the slice.
     */
    List<MemberInfo> getCurrentPageMemberList(List<MemberInfo> sortList) {
        try {
            if (currentPage < 0) return null;
            if (sortList != null && sortList.size() > 0) {
                // This local shadows the field of the same name, but only inside this method.
                int memberInfoSize = sortList.size();
                int start = currentPage * PAGE_SIZE;
                int currentCount = getItemCount(currentPage);
                int currentOther = currentCount - 1;
                int end = start + currentOther;
                log.E("addGarraySencecreateGridViewToLayout..getCurrentPageMemberList..." +
                        "currentOther:" + currentOther + "..currentCount:" + currentCount + "  start: " + start
                        + "  end:" + end + "  参会人个数:" + memberInfoSize + " currentPage:" + currentPage);
                StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout..getCurrentPageMemberList..." +
                        "currentOther:" + currentOther + "..currentCount:" + currentCount + "  start: " + start
                        + "  end:" + end + "  参会人个数:" + memberInfoSize + " currentPage:" + currentPage);
                // start must be a valid index, while end may equal the size because the loop below
                // stops before end.
                if (memberInfoSize > start && memberInfoSize >= end) {
                    if (currentMemberInfoList == null) {
                        currentMemberInfoList = new ArrayList<>();
                    } else {
                        currentMemberInfoList.clear();
                    }
                    StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout...start:" +
                            start + " end:" + end + " sortList:" + sortList.size());
                    for (int i = start; i < end; i++) {
                        MemberInfo memberInfo = sortList.get(i);
                        if (memberInfo != null) {
                            currentMemberInfoList.add(memberInfo);
                            StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout...." +
                                    "memberInfo..." + memberInfo.getTermid() + " : " + memberInfo.getTername() + " i:" + i);
                        }
                    }
                    log.E("addGarraySencecreateGridViewToLayout....currentMemberInfoList:" + currentMemberInfoList.size());
                    return currentMemberInfoList;
                } else {
                    return null;
                }
            }
        } catch (NullPointerException ex) {
            StringUtil.Exceptionex(TAG, "***getCurrentPageMemberList***NullPointerException***", ex);
        } catch (IndexOutOfBoundsException ex) {
            StringUtil.Exceptionex(TAG, "***getCurrentPageMemberList***IndexOutOfBoundsException***", ex);
        }
        return null;
    }

    /**
     * Shows page cur: it empties the previously filled page, frees the remote renders and gives
     * the page's grid a new adapter. Item 0 of that adapter is the local tile and every other item
     * is a remote tile. A negative cur leaves gallery mode instead. With isChange true, asking for
     * the current page again does nothing; with false, that page is rebuilt in place.
     */
    void changeGalaryCurItem(int cur, boolean isChange) {
        try {
            // cur must be below gallaryTotalPage. clearGalleryData sets that count to 0, so after
            // clearing every page is rejected until the count is set again.
            if (viewList == null || cur >= gallaryTotalPage) {
                log.E("addGarraySencecreateGridViewToLayout...当前页比总页数大，error");
                StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout...当前页比总页数大，error" +
                        "...changeCurPage:" + cur + " gallaryTotalPage:" + gallaryTotalPage);
                return;
            }

            // Presenter or driving mode: the old page is emptied and its renders cleared.
            // Resetting oldchangePage means the next page shown starts with nothing to remove.
            if (cur < 0) {//切换到主讲人
                log.E("addGarraySencecreateGridViewToLayout...changeGalaryCurItem..." +
                        "切换到主讲人或者驾驶模式");
                currentPage = -1;
                removeotherItem();
                clearItemRender();
                oldchangePage = -1;
                return;
            }
            currentPage = cur;
            StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....创建当前的页面...currentPage=" + currentPage + "   oldchangePage:" + oldchangePage);
            if (currentPage == -1 && oldchangePage == -1) return;
            if (isChange && currentPage == oldchangePage) return;
            View currentView = viewList.get(currentPage);
            if (currentView != null) {
                MyGridView gridView = currentView.findViewById(R.id.gridview);
                // Rebuilding the same page clears its grid at once. Switching pages instead defers
                // clearing the old grid to its next layout pass, through removeotherItem.
                if (currentPage == oldchangePage) {
                    gridView.removeAllViews();
                } else {
                    removeotherItem();
                }
                // Remote entries are cleared before the adapter builds new tiles, so afterwards
                // renderEntryList holds only this page's tiles.
                clearItemRender();
                // getCount and getView read the currentPage field when they are called, so they
                // follow later page changes rather than the page chosen here.
                RenderPagerAdapter adapter = new RenderPagerAdapter() {
                    @Override
                    public int getCount() {
                        return getItemCount(currentPage);
                    }

                    @Override
                    public View getView(int position) {
                        return addItem(position, currentPage);
                    }
                };
                gridView.setGridAdapter(adapter);
                // Recorded only after the adapter is set, so the next switch knows which grid to
                // empty.
                oldchangePage = currentPage;
            } else {
                log.E("addGarraySencecreateGridViewToLayout...当前页的view ...null");
                StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout...当前页的view ...null");
            }
        } catch (NullPointerException ex) {
            StringUtil.Exceptionex(TAG, "***changeGalaryCurItem***NullPointerException***", ex);
        } catch (IndexOutOfBoundsException ex) {
            StringUtil.Exceptionex(TAG, "***changeGalaryCurItem***IndexOutOfBoundsException***", ex);
        }
    }

    /**
     * Empties the grid of oldchangePage, if it names an existing page, on that grid's next global
     * layout pass rather than immediately.
     */
    private void removeotherItem() {
        try {
            StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout...oldchangePage:" + oldchangePage
                    + " gallaryTotalPage:" + gallaryTotalPage);
            if (viewList == null) return;
            if (oldchangePage != -1 && oldchangePage < gallaryTotalPage) {
                View changeView = viewList.get(oldchangePage);
                if (changeView != null) {
                    final MyGridView changeGridView = changeView.findViewById(R.id.gridview);
                    log.E("addGarraySencecreateGridViewToLayout...removeotherItem.oldchangePage:" + oldchangePage
                            + " getChildCount :  " + changeGridView.getChildCount());
                    log.E("addGarraySencecreateGridViewToLayout....移除start...............");
                    StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....移除start...............");
                    // 在下一次布局时再移除旧页的子view
                    changeGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            changeGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            changeGridView.removeAllViewsInLayout();
                            log.E("addGarraySencecreateGridViewToLayout....移除end...............");
                            StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....移除end...............");
                        }
                    });
                }
            }
        } catch (NullPointerException ex) {
            StringUtil.Exceptionex(TAG, "***removeotherItem***NullPointerException***", ex);
        } catch (IndexOutOfBoundsException ex) {
            StringUtil.Exceptionex(TAG, "***removeotherItem***IndexOutOfBoundsException***", ex);
        }
    }

    /**
     * Handles a member joining. When pageNum exceeds the page count, a new page layout is appended
     * and returned to the caller. Otherwise, if a page is shown and its grid has fewer than
     * PAGE_SIZE_TOTAL children, the grid gets a one-item adapter that builds one remote tile for
     * currentPage. That second path always returns null, and pageNum is not stored in the field
     * here, unlike in setData.
     */
    public View addGarraySenceItem(MemberInfo v, int memberInfoSize, int pageNum) {
        log.E("addGarraySencecreateGridViewToLayout....addGarraySenceItem。。。memberPageNum：" + pageNum + " gallaryTotalPage: " + gallaryTotalPage);
        StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....addGarraySenceItem。。。memberPageNum：" + pageNum + " gallaryTotalPage: " + gallaryTotalPage);
        this.myself = v;
        this.memberInfoSize = memberInfoSize;
        if (viewList == null) return null;
        try {
            View view = null;
            int gSize = viewList.size();
            // Example: with 2 pages, pageNum 3 adds a third page, while pageNum 2 falls through to
            // the shown-page path.
            if (pageNum > gSize) {
                // 增加了一页
                view = LayoutInflater.from(mContext).inflate(R.layout.sr_gallery_view_layout, null);
                viewList.add(view);
                gallaryTotalPage = viewList.size();
                log.E("addGarraySencecreateGridViewToLayout....addGarraySenceItem: 增加一页gallaryTotalPage:" + gallaryTotalPage);
                StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....addGarraySenceItem: 增加一页gallaryTotalPage:" + gallaryTotalPage);
                return view;
            } else {
                log.E("addGarraySencecreateGridViewToLayout....addGarraySenceItem: 当前页增加一个item...currentPage:" + currentPage + "  size:" + viewList.size());
                StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....addGarraySenceItem: 当前页增加一个item...currentPage:" + currentPage + "  size:" + viewList.size());
                // Nothing is added while no page is shown or while the shown page index lies past
                // the list.
                if (currentPage == -1) return null;
                if (gSize <= currentPage) return null;
                StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout...viewList:" + viewList.size() + " currentPage:" + currentPage);
                View currentView = viewList.get(currentPage);
                if (currentView != null) {
                    log.E("addGarraySencecreateGridViewToLayout....addGarraySenceItem: 当前页增加一个item");
                    StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....addGarraySenceItem: 当前页增加一个item");
                    MyGridView gridView = currentView.findViewById(R.id.gridview);
                    int childCount = gridView.getChildCount();
                    // Free slots on the shown grid: 3 children leave one slot, and 4 leave none,
                    // so nothing is added.
                    int addItemIndex = PAGE_SIZE_TOTAL - childCount;
                    if (addItemIndex > 0) {
                        log.E("addGarraySencecreateGridViewToLayout....addRenderList...childCount:" + childCount + " addItemIndex: " + addItemIndex);
                        StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....addRenderList...childCount:" + childCount + " addItemIndex: " + addItemIndex);
                        RenderPagerAdapter adapter = new RenderPagerAdapter() {
                            @Override
                            public int getCount() {
                                return 1;
                            }

                            @Override
                            public View getView(int position) {
                                itemView = new GalleryRemoteItemView(mContext);
                                itemView.addItemView(new GalleryRemoteItemView.getItemView() {
                                    @Override
                                    public void onItemView(GLFrameRenderer speakerGLFrameRender, GLFrameSurface speakerGLFrameSurface,
                                                           GLH264FrameSurface glh264Surface, GLFrameH264Render glFrameH264Render,
                                                           LinearLayout nameLauout, TextView termName, TextView termid,
                                                           ImageView btnMicAaudio, FrameLayout masterBg, FrameLayout remoteNoImg) {
                                        // The tile's widgets go into renderEntryList, tagged with
                                        // currentPage as read when this callback runs.
                                        addRenderList(speakerGLFrameRender, speakerGLFrameSurface, glh264Surface, glFrameH264Render, termName, termid, btnMicAaudio, masterBg, remoteNoImg, currentPage);
                                        log.E("addGarraySencecreateGridViewToLayout...SRSdkJni.addRenderList");
                                        StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....addRenderList");
                                    }
                                });
                                return itemView.getView();
                            }
                        };
                        gridView.setGridAdapter(adapter);
                    }
                    log.E("addGarraySencecreateGridViewToLayout....addRenderList...childCount:" + gridView.getChildCount());
                    StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....addRenderList...childCount:" + gridView.getChildCount());
                }
            }
        } catch (NullPointerException ex) {
            StringUtil.Exceptionex(TAG, "***addGarraySenceItem***NullPointerException***", ex);
        } catch (IndexOutOfBoundsException ex) {
            StringUtil.Exceptionex(TAG, "***addGarraySenceItem***IndexOutOfBoundsException***", ex);
        }
        return null;
    }

    /**
     * Handles a member leaving. When the page count exceeds memberPageNum, the last page view is
     * removed from viewList and returned. Otherwise, if the last page is shown, its grid's last
     * child and the last remote entry are dropped, and that entry's H264 render is freed first.
     * Every other path returns null. The last remote entry is taken to match the grid's last
     * child, which holds while tiles are appended in order.
     */
    public View removeGarraySenceItem(MemberInfo v, int memberId, int memberInfoSize, int memberPageNum) {
        try {
            log.E("addGarraySencecreateGridViewToLayout....removeGarraySenceItem:...leavId:" + memberId);
            StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....removeGarraySenceItem:...leavId:" + memberId + " sortListSize:" + memberInfoSize + " leavePageNum:" + memberPageNum);
            this.myself = v;
            this.memberInfoSize = memberInfoSize;
            this.pageNum = memberPageNum;
            if (viewList == null) return null;
            // Recomputed from viewList first, so a count that clearGalleryData set to zero is
            // restored here.
            gallaryTotalPage = viewList.size();
            log.E("addGarraySencecreateGridViewToLayout...removeGarraySenceItem.....gallaryTotalPage：" + gallaryTotalPage + " leavePageNum: " + memberPageNum + " currentPage:" + currentPage);
            StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout...removeGarraySenceItem.....gallaryTotalPage：" + gallaryTotalPage + " leavePageNum: " + memberPageNum + " currentPage:" + currentPage);
            if (gallaryTotalPage > memberPageNum) {
                boolean isLast = false;
                log.E("addGarraySencecreateGridViewToLayout...removeGarraySenceItem.....g减少一页：isLast:" + isLast + " currentPage: " + currentPage + " gallaryTotalPage:" + gallaryTotalPage + " viewList:" + viewList.size());
                StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout...removeGarraySenceItem.....g减少一页：isLast:" + isLast + " currentPage: " + currentPage + " gallaryTotalPage:" + gallaryTotalPage + " viewList:" + viewList.size());
                // Pages only shrink from the end. Example: 3 pages with memberPageNum 2 removes
                // index 2.
                View removeView = viewList.get(gallaryTotalPage - ONE);
                viewList.remove(gallaryTotalPage - ONE);
                gallaryTotalPage = viewList.size();
                StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....removeGarraySenceItem....gallaryTotalPage:" + gallaryTotalPage);
                if (isLast) {
                    StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....removeGarraySenceItem...changeCurPage:" +
                            (currentPage - ONE) + " gallaryTotalPage:" + gallaryTotalPage);
                    changeGalaryCurItem(currentPage - ONE, false);
                }
                return removeView;
            } else {//参会人内减少一个，
                StringUtil.writeToFile(TAG, "如果当前是最后一页...viewList:" + viewList.size() + " currentPage:" + currentPage + " gallaryTotalPage:" + gallaryTotalPage);
                // Only the last page can lose a tile without losing the page, since earlier pages
                // stay full; other pages are left as they are.
                if (currentPage == gallaryTotalPage - ONE) {
                    View currentView = viewList.get(currentPage);
                    if (currentView != null) {
                        MyGridView gridView = currentView.findViewById(R.id.gridview);
                        gridView.removeViewAt(gridView.getChildCount() - 1);
                        if (renderEntryList != null && renderEntryList.size() > 0) {
                            log.E("GLH264FrameSurface...renderEntryList...." + renderEntryList.size() + "  : " + ConfigureModelImpl.isH264);
                            if (ConfigureModelImpl.isH264) {
                                try {
                                    log.E("GLH264FrameSurface.....clearRender...GalleryVideoSence");
                                    // The H264 clear runs in its own try block, so a failure there
                                    // still lets the entry be removed below.
                                    RenderEntry renderEntry = renderEntryList.get(renderEntryList.size() - 1);
                                    ToolsUtil.clearRender(renderEntry.getGlh264Surface(), renderEntry.getGlFrameH264Render());//清除渲染
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            renderEntryList.remove(renderEntryList.size() - 1);
                        }
                    }
                }
            }
        } catch (NullPointerException ex) {
            StringUtil.Exceptionex(TAG, "****removeGarraySenceItem****NullPointerException***", ex);
        } catch (IndexOutOfBoundsException ex) {
            StringUtil.Exceptionex(TAG, "****removeGarraySenceItem****IndexOutOfBoundsException***", ex);
        }
        return null;
    }

    /**
     * Appends pageNum inflated page layouts. With pageNum 0 nothing is inflated and
     * gallaryTotalPage keeps its old value.
     */
    private void initViewData() {
        log.E("addGarraySencecreateGridViewToLayout....pageNum:" + pageNum + " 参会人个数:" + memberInfoSize);
        for (int i = 0; i < pageNum; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.sr_gallery_view_layout, null);
            viewList.add(view);
            gallaryTotalPage = viewList.size();
        }
        StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....initViewData()...." + "gallaryTotalPage:" + gallaryTotalPage);
    }

    /**
     * Adapter callback for changeGalaryCurItem. Position 0 is always the local tile, and every
     * other position is a new remote tile whose renderers are recorded under pageNum.
     */
    private View addItem(int pos, int pageNum) {
        log.E("addGarraySencecreateGridViewToLayout....addItem...index:" + pos + " pageNum:" + pageNum);
        StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....addItem...index:" + pos + " pageNum:" + pageNum);
        if (pos == 0) {//createLocalView
            return addLocalView();

        } else {//createRemotView
            itemView = new GalleryRemoteItemView(mContext);
            itemView.addItemView(new GalleryRemoteItemView.getItemView() {
                @Override
                public void onItemView(GLFrameRenderer speakerGLFrameRender, GLFrameSurface speakerGLFrameSurface,
                                       GLH264FrameSurface glh264Surface, GLFrameH264Render glFrameH264Render, LinearLayout nameLauout,
                                       TextView termName, TextView termid, ImageView btnMicAaudio, FrameLayout masterBg, FrameLayout remoteNoImg) {
                    addRenderList(speakerGLFrameRender, speakerGLFrameSurface, glh264Surface, glFrameH264Render, termName, termid, btnMicAaudio, masterBg, remoteNoImg, pageNum);
                }
            });
            return itemView.getView();

        }
    }

    /**
     * Builds or reuses the local tile for one of three sources: a USB camera with native preview,
     * a USB camera drawn with OpenGL, or the built-in camera. Each source keeps a single instance
     * that every page reuses after refreshing it. A View can have only one parent, so the new
     * page's MyGridView takes it from the previous page.
     */
    private View addLocalView() {
        {
            // Only USB sources split on native preview. Each branch reuses its cached tile after
            // refreshing it, or else builds the tile once and stores it.
            if (TvToolsUtil.isUsbCamera()) {
                if (TvToolsUtil.isNativePreview()) {
                    if (usbLocalView != null) {
                        updateUsbGalleryView();
                        return usbLocalView.getView();
                    }
                    usbLocalView = new UsbCameraSurFaceView(mContext);
                    usbLocalView.addItemView(new UsbCameraSurFaceView.getItemView() {
                        @Override
                        public void onItemView(FrameLayout mLayout, UVCCameraTextureView cameraGLSurfaceView, FrameLayout defaultPic, LinearLayout nameLayout, TextView termName, TextView termid, ImageView mic_audio_item_btn) {
                            usbLocalEntry = new UsbCameraEntry();
                            usbLocalEntry.setCameraGLSurfaceView(cameraGLSurfaceView);
                            usbLocalEntry.setTermid(termid);
                            usbLocalEntry.setTermName(termName);
                            usbLocalEntry.setmLayout(mLayout);
                            usbLocalEntry.setCameraGLSurfaceView(cameraGLSurfaceView);
                            usbLocalEntry.setDefaultPic(defaultPic);
                            usbLocalEntry.setNameLayout(nameLayout);
                            usbLocalEntry.setMicAudioBtn(mic_audio_item_btn);
                        }
                    });
                    // The callback passed to addItemView must have filled usbLocalEntry before
                    // this line, because its surface view is read here to hook surface events.
                    setCallback(usbLocalEntry.getCameraGLSurfaceView());
                    usbLocalView.setMyMember(mContext, myself);
                    return usbLocalView.getView();
                } else {
                    log.E("addLocalView.....openGL..111111...usbOpenGlLocalView:  " + usbOpenGlLocalView);
                    if (usbOpenGlLocalView != null) {
                        updateUsbGalleryView();
                        return usbOpenGlLocalView.getView();
                    }
                    usbOpenGlLocalView = new GalleryUsbCameraGLSurFaceView(mContext);
                    usbOpenGlLocalView.setMyMember(mContext, myself);
                    // Tile size depends on orientation and on how many tiles the current page
                    // holds; width below height counts as portrait.
                    int screenWidth = ParamUtil.getScreenWidth(mContext);
                    int screenHeight = ParamUtil.getScreenHeight(mContext);
                    int countView = getItemCount(currentPage);
                    if (screenWidth < screenHeight) {//竖屏
                        usbOpenGlLocalView.setViewWH(false, countView);
                    } else {
                        usbOpenGlLocalView.setViewWH(true, countView);
                    }
                    usbOpenGlLocalView.addItemView(new GalleryUsbCameraGLSurFaceView.getItemView() {
                        @Override
                        public void onItemView(FrameLayout mLayout, GLFrameSurface glSurfaceView, GLFrameRenderer glRender, FrameLayout defaultPic, LinearLayout nameLayout, TextView termName, TextView termid, ImageView mic_audio_item_btn) {
                            // This path keeps exactly one local entry and replaces any earlier
                            // one.
                            if (myRenderEntryList == null) {
                                myRenderEntryList = new ArrayList<>();
                            } else {
                                myRenderEntryList.clear();
                            }
                            cameraEntry = new LCameraEntry();
                            cameraEntry.setGlSurfaceView(glSurfaceView);
                            cameraEntry.setTermid(termid);
                            cameraEntry.setTermName(termName);
                            cameraEntry.setmLayout(mLayout);
                            cameraEntry.setGlRender(glRender);
                            cameraEntry.setDefaultPic(defaultPic);
                            cameraEntry.setNameLayout(nameLayout);
                            cameraEntry.setMicAudioBtn(mic_audio_item_btn);
                            myRenderEntryList.add(cameraEntry);
                        }
                    });
                    return usbOpenGlLocalView.getView();
                }
            } else {
                if (cameraView != null) {
                    updateGalleryView();
                    return cameraView.getView();
                }
                // Built-in camera path: the tile is built once, sized for orientation and tile
                // count, and its widgets are recorded through addMyRenderList.
                cameraView = new GalleryLocalCameraView(mContext);
                cameraView.setMyMember(mContext, myself);
                int screenWidth = ParamUtil.getScreenWidth(mContext);
                int screenHeight = ParamUtil.getScreenHeight(mContext);
                int countView = getItemCount(currentPage);
                if (screenWidth < screenHeight) {//竖屏
                    cameraView.setViewWH(false, countView);
                } else {
                    cameraView.setViewWH(true, countView);
                }
                cameraView.addItemView(new GalleryLocalCameraView.getItemView() {
                    @Override
                    public void onItemView(FrameLayout mLayout, CameraGLSurfaceView cameraGLSurfaceView,
                                           CameraRender cameraRender, FrameLayout defaultPic, LinearLayout nameLayout,
                                           TextView termName, TextView termid, ImageView mic_audio_item_btn) {
                        addMyRenderList(mLayout, cameraGLSurfaceView, cameraRender,
                                defaultPic, nameLayout, termName, termid, mic_audio_item_btn);
                    }
                });
                return cameraView.getView();
            }
        }
    }

    /**
     * USBCamera预览代码
     */
    private void setCallback(CameraViewInterface surfaceTextView) {
        // Hooks the USB texture view's surface lifecycle into the UsbCameraEvent singleton. Each
        // created surface is registered and each destroyed one is removed, while size changes are
        // ignored.
        CameraViewInterface.Callback mCallback = new CameraViewInterface.Callback() {
            @Override
            public void onSurfaceCreated(CameraViewInterface view, Surface surface) {
                log.E("onSurfaceCreated.....usbCamera..." + surface.hashCode());
                UsbCameraEvent.getInstance().addUsbSurface(surface);
            }

            @Override
            public void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height) {

            }

            @Override
            public void onSurfaceDestroy(CameraViewInterface view, Surface surface) {
                log.E("onSurfaceDestroy.....usbCamera..." + surface.hashCode());
                UsbCameraEvent.getInstance().removeUsbSurface(surface);
            }
        };
        surfaceTextView.setCallback(mCallback);
    }

    /**
     * In H264 mode, frees every remote render, catching failures per entry so one bad entry does
     * not stop the rest. The list is then emptied in either mode, but the list object itself is
     * kept, so a reference taken from getRenderEntryList sees it empty.
     */
    private void clearItemRender() {
        if (renderEntryList != null) {
            if (ConfigureModelImpl.isH264) {
                for (RenderEntry renderEntry : renderEntryList) {
                    try {
                        log.E("GLH264FrameSurface. GLFrameH264Render...clearItemRender...close");
                        ToolsUtil.clearRender(renderEntry.getGlh264Surface(), renderEntry.getGlFrameH264Render());//清除渲染
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            renderEntryList.clear();
        }
    }

    /**
     * Records the built-in camera tile's widgets as a new LCameraEntry and makes it cameraEntry.
     * Unlike the USB OpenGL path, it appends without clearing; the update methods later reset the
     * list to one element.
     */
    private void addMyRenderList(FrameLayout mLayout, CameraGLSurfaceView cameraGLSurfaceView,
                                 CameraRender cameraRender, FrameLayout defaultPic, LinearLayout nameLayout, TextView termName, TextView termid, ImageView mic_audio_item_btn) {
        if (myRenderEntryList == null) {
            myRenderEntryList = new ArrayList<>();
        }
        cameraEntry = new LCameraEntry();
        cameraEntry.setmLayout(mLayout);
        cameraEntry.setCameraGLSurfaceView(cameraGLSurfaceView);
        cameraEntry.setCameraRender(cameraRender);
        cameraEntry.setTermName(termName);
        cameraEntry.setTermid(termid);
        cameraEntry.setMicAudioBtn(mic_audio_item_btn);
        cameraEntry.setDefaultPic(defaultPic);
        cameraEntry.setNameLayout(nameLayout);
        myRenderEntryList.add(cameraEntry);
        StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout.....addMyRenderList..." +
                "myRenderEntryList:" + myRenderEntryList.size());
    }

    /**
     * Builds one RenderEntry per remote tile. Null renderers or surfaces are skipped and leave
     * those entry fields unset, while labels, buttons and the page number are always set.
     */
    private void addRenderList(GLFrameRenderer speakerGLFrameRender, GLFrameSurface speakerGLFrameSurface, GLH264FrameSurface glh264Surface, GLFrameH264Render glFrameH264Render,
                               TextView termName, TextView termid, ImageView mic_audio_item_btn, FrameLayout masterBg, FrameLayout remoteNoImg, int pageNum) {
        if (renderEntryList == null) {
            renderEntryList = new ArrayList<>();
        }
        entry = new RenderEntry();
        if (speakerGLFrameRender != null) {
            entry.setGlRenderer(speakerGLFrameRender);
        }
        if (speakerGLFrameSurface != null) {
            entry.setGlSurface(speakerGLFrameSurface);
        }
        if (glh264Surface != null) {
            entry.setGlh264Surface(glh264Surface);
        }
        if (glFrameH264Render != null) {
            entry.setGlFrameH264Render(glFrameH264Render);
        }
        entry.setTvTermName(termName);
        entry.setTvTermId(termid);
        entry.setBtnMicAaudio(mic_audio_item_btn);
        entry.setMasterBg(masterBg);
        entry.setCurrentPage(pageNum);
        entry.setRemoteNoImg(remoteNoImg);
        renderEntryList.add(entry);
        log.E("addGarraySencecreateGridViewToLayout.....addRenderList...." +
                "pageNum:" + pageNum + "  renderEntryList:" + renderEntryList.size());
        StringUtil.writeToFile(TAG, "addGarraySencecreateGridViewToLayout....." +
                "addRenderList...pageNum:" + pageNum + "  renderEntryList:" + renderEntryList.size());
    }

    /**
     * Resizes the local tile for orientation using the first local entry's built-in camera surface
     * and renderer. A null or index failure is caught and logged rather than thrown.
     */
    public void updateLocalVideo(boolean isScreen, int w, int h) {
        try {
            if (myRenderEntryList != null && myRenderEntryList.size() > 0) {
                LCameraEntry cameraEntry = myRenderEntryList.get(0);
                if (cameraEntry != null) {
                    updateLoacl(isScreen, cameraEntry.getCameraGLSurfaceView(), cameraEntry.getCameraRender());
                }
            }
        } catch (NullPointerException ex) {
            StringUtil.Exceptionex(TAG, "***updateLocalVideo***NullPointerException***", ex);
        } catch (IndexOutOfBoundsException ex) {
            StringUtil.Exceptionex(TAG, "***updateLocalVideo***IndexOutOfBoundsException***", ex);
        }
    }

    /**
     * Lays out the local surface for orientation, then passes the surface size to the renderer as
     * (long, short) in landscape and (short, long) in portrait.
     */
    private void updateLoacl(boolean isScreen, CameraGLSurfaceView cameraGLSurfaceView, CameraRender cameraRender) {
        if (isScreen) {//横屏
            cameraGLSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//横屏
        } else {//竖屏
            // Portrait gives a centered 9:16 surface. With Configure.isGalleryPort off, a
            // 1080x1920 screen gives getItemH 303, so the surface is 170x303. With it on and 4
            // tiles, getItemHeight gives 480, so the surface is 270x480.
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) cameraGLSurfaceView.getLayoutParams();
            if (layoutParam != null) {
                if (!Configure.isGalleryPort) {
                    layoutParam.width = getItemH() * 9 / 16;
                    layoutParam.height = getItemH();
                    log.E("setRequestedOrientation...竖屏.updateLocalVideo..11111w：" + layoutParam.width + "  h:" + layoutParam.height);
                } else {
                    int countView = getItemCount(currentPage);
                    layoutParam.width = getItemHeight(countView) * 9 / 16;
                    layoutParam.height = getItemHeight(countView);
                    log.E("setRequestedOrientation...竖屏.updateLocalVideo..11111w：");
                }
                layoutParam.gravity = Gravity.CENTER;
                cameraGLSurfaceView.setLayoutParams(layoutParam);
            }
        }
        // These sizes come from the last measure pass, since the layout params set above take
        // effect only on a later layout. They are swapped as needed so their order matches the
        // orientation.
        int w = cameraGLSurfaceView.getMeasuredWidth();
        int h = cameraGLSurfaceView.getMeasuredHeight();
        if (isScreen) {
            if (w > h) {
                cameraRender.updateLocalVideo(w, h);
            } else {
                cameraRender.updateLocalVideo(h, w);
            }
        } else {
            if (w < h) {
                cameraRender.updateLocalVideo(w, h);
            } else {
                cameraRender.updateLocalVideo(h, w);
            }
        }
    }

    /**
     * Height of a 16:9 tile half the screen wide, capped at a quarter of the screen height. On
     * 1080x1920, 540*9/16 gives 303, which is below 480, so the result is 303.
     */
    private int getItemH() {
        int width = ParamUtil.getScreenWidth(mContext) / 2;
        int height = ParamUtil.getScreenHeight(mContext) / 4;
        int gridH = width * 9 / 16;
        if (gridH > height) {
            gridH = height;
        }
        return gridH;
    }

    /**
     * Height of a full-width 16:9 tile, capped so that countView tiles stack within the screen
     * height. On 1080x1920 with 4 tiles, 607 is capped to 480. countView comes from getItemCount,
     * which is at least 1 for a non-negative member count, so the division is defined.
     */
    private int getItemHeight(int countView) {//countView为该页显示的个数
        int width = ParamUtil.getScreenWidth(mContext);
        int height = ParamUtil.getScreenHeight(mContext) / countView;
        int gridH = width * 9 / 16;
        if (gridH > height) {
            gridH = height;
        }
        return gridH;
    }


    /**
     * Releases the local renderer (the built-in CameraRender or the USB GLFrameRenderer) and the
     * remote renders. It drops the cached built-in and USB OpenGL tiles so the next addLocalView
     * builds new ones, but only when cameraEntry exists. usbLocalView and viewList are kept, while
     * gallaryTotalPage becomes 0.
     */
    public void clearGalleryData() {
        log.E("清楚render..画廊");
        if (cameraEntry != null) {
            if (cameraEntry.getCameraRender() != null) {
                cameraEntry.getCameraRender().removeRender();
            }
            if (cameraEntry.getGlRender() != null) {
                cameraEntry.getGlRender().freeRender();
            }
            cameraEntry = null;
            cameraView = null;
            usbOpenGlLocalView = null;
        }
        clearItemRender();

        renderEntryList = null;
        myRenderEntryList = null;
        entry = null;
        gallaryTotalPage = 0;
        StringUtil.writeToFile(TAG, "clearGalleryData.....清楚render..画廊");
    }

    /**
     * Refreshes the cached USB tile for the current member. In OpenGL mode it also resizes the
     * tile for orientation and tile count, re-points cameraEntry at the view's current surface and
     * renderer, and resets myRenderEntryList to that one entry. If cameraEntry is null, the list
     * holds a single null, which updateLocalVideo skips.
     */
    public void updateUsbGalleryView() {
        if (TvToolsUtil.isNativePreview()) {
            if (usbLocalView != null) {
                usbLocalView.setMyMember(mContext, myself);
            }
        } else {
            log.E("updateGalleryView......画廊模式切换2....22。。。" + usbOpenGlLocalView + " cameraEntry:" + cameraEntry);
            if (usbOpenGlLocalView != null) {
                usbOpenGlLocalView.setMyMember(mContext, myself);
                int screenWidth = ParamUtil.getScreenWidth(mContext);
                int screenHeight = ParamUtil.getScreenHeight(mContext);
                int countView = getItemCount(currentPage);
                if (screenWidth < screenHeight) {//竖屏
                    usbOpenGlLocalView.setViewWH(false, countView);
                } else {
                    usbOpenGlLocalView.setViewWH(true, countView);
                }
                if (cameraEntry != null) {
                    cameraEntry.setGlSurfaceView(usbOpenGlLocalView.getCameraGLSurfaceView());
                    cameraEntry.setGlRender(usbOpenGlLocalView.getCameraRender());
                }
                if (myRenderEntryList != null) {
                    myRenderEntryList.clear();
                    myRenderEntryList.add(cameraEntry);
                }
            }
        }
    }

    /**
     * Built-in camera counterpart of updateUsbGalleryView, used when a cached tile is reused. It
     * refreshes the member and size, re-points cameraEntry at the tile's current surface and
     * renderer, and resets myRenderEntryList to that entry.
     */
    public void updateGalleryView() {
        log.E("updateGalleryView......画廊模式切换");
        if (TvToolsUtil.isUsbCamera()) {
            updateUsbGalleryView();
        } else {
            if (cameraView != null) {
                cameraView.setMyMember(mContext, myself);
                int screenWidth = ParamUtil.getScreenWidth(mContext);
                int screenHeight = ParamUtil.getScreenHeight(mContext);
                int countView = getItemCount(currentPage);
                if (screenWidth < screenHeight) {//竖屏
                    cameraView.setViewWH(false, countView);
                } else {
                    cameraView.setViewWH(true, countView);
                }
                if (cameraEntry != null) {
                    cameraEntry.setCameraGLSurfaceView(cameraView.getCameraGLSurfaceView());
                    cameraEntry.setCameraRender(cameraView.getCameraRender());
                }
                if (myRenderEntryList != null) {
                    myRenderEntryList.clear();
                    myRenderEntryList.add(cameraEntry);
                }
            }
        }
    }

    /**
     * Only logs the attach; no state is set up here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        log.E("onAttachedToWindow.....testView...GalleryVideoSence");

    }

    /**
     * Adds nothing to the base detach; renders are released only through clearGalleryData.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returns the local entry's OpenGL renderer, which the USB OpenGL path sets. It returns null
     * before any local tile is built and after clearGalleryData has dropped cameraEntry.
     */
    public GLFrameRenderer getGalleryUsbLocalGlFrameRender() {
        if (cameraEntry != null) {
            return cameraEntry.getGlRender();
        } else {
            log.E("onDetachedFromWindow.....getGalleryUsbLocalGlFrameRender-====null....GalleryVideoSence");
            return null;
        }
    }
}
