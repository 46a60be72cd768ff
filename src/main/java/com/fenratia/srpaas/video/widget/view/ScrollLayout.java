/*
 * Lays pages side by side and moves between them by changing the scroll offset instead of moving
 * the children: page n shows when scrollX is n times the width. onInterceptTouchEvent takes a
 * gesture from the children only after a horizontal move past the touch slop, or at once while a
 * snap is still running. onTouchEvent then drags the offset, and on release chooses a page from
 * the fling speed or from the nearer page and animates there with the Scroller, which
 * computeScroll advances frame by frame. The start and end of a drag and each page change by touch
 * are reported to SceneModeEvent.
 */
package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.fenratia.srpaas.video.event.SceneModeEvent;

/**
 * Horizontal pager of the meeting's scene pages: every child fills the layout and sits one page
 * width to the right of the one before it. A horizontal drag or fling moves to the next or the
 * previous page; setToScreen jumps without animation.
 */
public class ScrollLayout extends ViewGroup {

    /**
     * Fling speed in pixels per second, the unit computeCurrentVelocity(1000) gives; above it a
     * release turns the page however short the drag was.
     */
    private static final int SNAP_VELOCITY = 600;

    /**
     * Runs the snap animation; computeScroll applies its offsets.
     */
    private final Scroller mScroller;
    /**
     * Exists only during a gesture in onTouchEvent: it is created on the first event and recycled
     * on release, and its creation marks the start of a drag for SceneModeEvent.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Distance in pixels a finger must move horizontally before a touch counts as a page drag
     * instead of a touch on the page.
     */
    private final int mTouchSlop;
    /**
     * Index of the page shown or being animated to, kept by clamp between 0 and the child count
     * minus one.
     */
    private int mCurScreen;
    /**
     * X of the previous event; each move scrolls by the difference from it.
     */
    private float mLastMotionX;
    private float mDownX;
    /**
     * Whether the current gesture is a page drag; onInterceptTouchEvent returns it to take the
     * gesture from the children.
     */
    private boolean mDragging;
    /** Paging by touch; while the own share is sent it follows this flag. */
    private boolean isScroll = true;
    /** This client sends a share, so its share page is the only page. */
    private boolean isOwnSendShare;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    public void setOnScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void setOwnSendShare(boolean isOwnSendShare) {
        this.isOwnSendShare = isOwnSendShare;
    }

    private boolean canScroll() {
        // Touch paging needs more than one page, and is blocked only when the own share is being
        // sent and isScroll is false; either condition alone does not block it.
        return (isScroll || !isOwnSendShare) && getChildCount() > 1;
    }

    /** Shows page whichScreen at once; out-of-range values are clamped to the pages held. */
    public void setToScreen(int whichScreen) {
        mCurScreen = clamp(whichScreen);
        // Stops a running snap so that computeScroll does not carry the view away from the page
        // set here.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Uses the current width; before the first layout the width is 0, and onLayout later
        // scrolls to the stored page.
        scrollTo(mCurScreen * getWidth(), 0);
    }

    /** Lays the pages out again for a new size, for example after a rotation, keeping the page. */
    public void onChangeScreen(boolean isChange, int width, int height) {
        // Does nothing unless the caller reports a change.
        if (!isChange) {
            return;
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Measures and lays out right away at the new size, so the pages and the offset match it
        // without waiting for a layout pass; the animation was stopped, so onLayout scrolls back
        // to the current page at the new width.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getLeft() + width, getTop() + height);
        requestLayout();
    }

    private int clamp(int screen) {
        // With 5 pages, 7 becomes 4 and -1 becomes 0; with no pages the result is 0.
        return Math.max(0, Math.min(screen, getChildCount() - 1));
    }

    /** A page change by touch asks the scene presenter for the new page's scene. */
    private void snapToScreen(int whichScreen) {
        int from = mCurScreen;
        mCurScreen = clamp(whichScreen);
        if (mCurScreen != from) {
            // Only a real change of page notifies SceneModeEvent; snapping back to the same page
            // does not.
            SceneModeEvent.getInstance().changSenceMode();
        }
        // Distance from the current offset to the target page, e.g. page 2 at width 1080 with
        // scrollX 1500 gives 660.
        int delta = mCurScreen * getWidth() - getScrollX();
        if (delta != 0) {
            // Two milliseconds per pixel, capped at 500: a 100 px snap takes 200 ms and a 1080 px
            // snap takes 500 ms.
            mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 500));
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured at exactly this layout's size, so every page fills it.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Child i takes the span from i times width to (i+1) times width; a GONE child is
                // not laid out but still keeps its slot.
                child.layout(i * width, 0, (i + 1) * width, b - t);
            }
        }
        // Pages may have been added or removed since the last pass.
        mCurScreen = clamp(mCurScreen);
        // Skipped while a snap runs, so a layout pass does not cut the animation short; otherwise
        // the offset is set back on the page for the current width.
        if (mScroller.isFinished()) {
            scrollTo(mCurScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs; postInvalidate asks for another
        // frame, which calls this method again until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastMotionX = ev.getX();
                // A touch while a snap is still running is taken at once, so the finger can catch
                // the moving page.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down position, not the last event, so slow movement still adds
                // up past the slop.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // True makes the later events of this gesture go to onTouchEvent and cancels them in the
        // child.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
            SceneModeEvent.getInstance().isMoveSenceMode(true);
        }
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    // Stops a snap in progress so the finger takes over from where the page
                    // stands.
                    mScroller.abortAnimation();
                }
                mDownX = mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offset of the last page; a drag cannot scroll before page 0 or past that page.
                int max = (getChildCount() - 1) * getWidth();
                // A finger moving left lowers x and raises the offset: scrollX 1000, last x 300
                // and x 250 give 1050.
                int to = (int) (getScrollX() + mLastMotionX - x);
                scrollTo(Math.max(0, Math.min(to, max)), 0);
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                // Positive speed means the finger moved right, toward the previous page; the page
                // checks stop a fling past either end.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    snapToScreen(mCurScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                    snapToScreen(mCurScreen + 1);
                } else {
                    // At least 1, so there is no division by zero before layout.
                    int width = Math.max(getWidth(), 1);
                    // Rounds to the nearest page: at width 1080, scrollX 600 gives (600 + 540) /
                    // 1080 = 1 and scrollX 500 gives 0.
                    snapToScreen((getScrollX() + width / 2) / width);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                SceneModeEvent.getInstance().isMoveSenceMode(false);
                break;
        }
        // Consumes every event while paging is allowed, including the down, so the rest of the
        // gesture comes here.
        return true;
    }
}
