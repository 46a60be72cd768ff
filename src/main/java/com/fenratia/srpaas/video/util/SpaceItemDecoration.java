/*
 * Gives every RecyclerView item the same inset on all four sides.
 */
package com.fenratia.srpaas.video.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The same space around each item of a grid. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own inset, so the gap between two items is twice
        // space, while the gap at the list's edges is space.
        outRect.set(space, space, space, space);
    }
}
