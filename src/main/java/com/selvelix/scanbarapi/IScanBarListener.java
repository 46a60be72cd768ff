package com.selvelix.scanbarapi;

/**
 * 条形码监听接口
 */
public interface IScanBarListener {
	/**
	 * 读取到的条形码数据
	 * @param mStrTmp
	 */
	public void doScanResult(String mStrTmp);
}
