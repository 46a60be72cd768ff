package com.selvelix.iccardapi;

import com.selvelix.iccardapi.data.ICInfo;

/**
 * 身份证读卡监听接口
 */
public interface IcSacnListener {
	/**
	 * 读卡器上电结果：0 成功，1 失败
	 * @param status
	 */
	public void OnInitStatus(int status);

	/**
	 * 读到的身份证信息，无卡或读卡失败时为 null
	 * @param info
	 */
	public void OnScanResult(ICInfo info);
}
