package com.selvelix.printapi;

/**
 * 检测打印驱动回调方法
 */
public interface CheckDevcieCallback {
	/**
	 * 打印驱动状态回调方法
	 * @param param
	 */
	public void DevcieCallback(boolean param);
}
