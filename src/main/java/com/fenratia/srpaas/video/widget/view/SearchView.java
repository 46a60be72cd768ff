package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search field of the chat participant list; the list filters on its text.
 */
public class SearchView extends EditText {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
