package com.fenratia.srpaas.video.listener;

public interface IMeetRenderListener {
    /**
     * 屏幕共享回调数据
     *
     * @param codecType 解码类型
     * @param widht     分辨率宽度
     * @param height    分辨率高度
     * @param yData     Y平面数据
     * @param uData     U平面数据
     * @param vData     V平面数据
     * @param yStride   Y平面宽度
     * @param uStride   U平面宽度
     * @param vStride   V平面宽度
     */
    void onRenderCallBackCallBack(int codecType, int widht, int height, byte[] yData, byte[] uData, byte[] vData, int yStride, int uStride, int vStride);
}
