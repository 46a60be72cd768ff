package com.fenratia.srpaas.video.adapter;

import android.view.View;

/**
 * Supplies the tiles that a MyGridView page adds: getCount tiles, each built by getView.
 */
public abstract class RenderPagerAdapter {

    public abstract int getCount();

    public abstract View getView(int position);
}
