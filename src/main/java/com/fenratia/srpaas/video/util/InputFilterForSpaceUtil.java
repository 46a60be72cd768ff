/*
 * Keeps a field within maxLength counted characters, where ignored characters don't count. filter
 * works out the room left once the replaced range is gone, lets input that fits through unchanged,
 * and otherwise shows the tip and cuts the input down to fit.
 */
package com.fenratia.srpaas.video.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Keeps an input within maxLength characters, not counting the ignored text (e.g. spaces), and
 * shows tip when more is typed.
 */
public class InputFilterForSpaceUtil implements InputFilter {

    private final Context context;
    private final int maxLength;
    private final String ignore;
    private final String tip;

    public InputFilterForSpaceUtil(Context context, int maxLength, String ignore, String tip) {
        this.context = context;
        this.maxLength = maxLength;
        this.ignore = ignore;
        this.tip = tip;
    }

    private int length(CharSequence s) {
        return ignore == null || ignore.isEmpty() ? s.length() : s.toString().replace(ignore, "").length();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // With maxLength 5, ignore " ", dest "ab c" and nothing replaced, the counted length is 3,
        // so keep is 2.
        int keep = maxLength - (length(dest) - length(dest.subSequence(dstart, dend)));
        CharSequence in = source.subSequence(start, end);
        if (length(in) <= keep) {
            // Returning null accepts the source as typed.
            return null;
        }
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        StringBuilder out = new StringBuilder();
        int count = 0;
        // Ignored characters pass through uncounted, so with keep 2, "d e f" gives "d e"; if keep
        // is zero or less, the result is empty.
        for (int i = 0; i < in.length() && count < keep; i++) {
            char c = in.charAt(i);
            out.append(c);
            if (ignore == null || ignore.indexOf(c) < 0) count++;
        }
        return out;
    }
}
