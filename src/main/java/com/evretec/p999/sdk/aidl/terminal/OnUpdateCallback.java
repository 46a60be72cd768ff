package com.evretec.p999.sdk.aidl.terminal;

/**
 * 用于升级打印机固件数据回写的接口
 */
public interface OnUpdateCallback {
    /**
     * 当前升级进度
     * @param progress
     */
    void onProgress(int progress);

    /**
     * 升级失败
     * @param errorCode 错误代码
     * @param errorMsg 错误信息
     */
    void onError(String errorCode, String errorMsg);

    /**
     * 升级结果
     * @param bSuccess
     *                 - true ：升级成功
     */
    void onCompleted(boolean bSuccess);
}
