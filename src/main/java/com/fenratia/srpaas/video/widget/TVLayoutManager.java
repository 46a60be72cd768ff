package com.fenratia.srpaas.video.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear list for a TV box remote: at either end of the list the D-pad keeps the focus on the
 * last item instead of letting it leave the list.
 */
public class TVLayoutManager extends LinearLayoutManager {

    public TVLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int pos = getPosition(focused);
        boolean forward = getOrientation() == RecyclerView.HORIZONTAL
                ? direction == View.FOCUS_RIGHT : direction == View.FOCUS_DOWN;
        boolean backward = getOrientation() == RecyclerView.HORIZONTAL
                ? direction == View.FOCUS_LEFT : direction == View.FOCUS_UP;
        if ((forward && pos == getItemCount() - 1) || (backward && pos == 0)) {
            return focused;
        }
        return super.onInterceptFocusSearch(focused, direction);
    }
}
