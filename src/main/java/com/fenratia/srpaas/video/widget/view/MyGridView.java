package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenratia.srpaas.video.adapter.RenderPagerAdapter;

/**
 * One gallery page: its tiles fill a grid of two columns and two rows in the order they were
 * added.
 */
public class MyGridView extends ViewGroup {

    private static final int COLUMNS = 2;
    private static final int ROWS = 2;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Appends the adapter's tiles after the ones the page already holds, taking a tile from its old page. */
    public void setGridAdapter(RenderPagerAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i);
            if (view != null) {
                // The local tile moves here from the page shown before, which drops it only later.
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                addView(view);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellW = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
        int cellH = MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellW, cellH);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellW = (r - l) / COLUMNS;
        int cellH = (b - t) / ROWS;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % COLUMNS) * cellW;
            int top = (i / COLUMNS) * cellH;
            getChildAt(i).layout(left, top, left + cellW, top + cellH);
        }
    }
}
