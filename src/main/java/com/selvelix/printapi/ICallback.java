package com.selvelix.printapi;

/**
 * 打印事件回传接口
 */
public interface ICallback {
	
	
	/**
	 * 打印机初始化
	 * @param checkdevice
	 */ 
	public void PrintInited(int checkdevice); 
	
	
	/**
	 * 打印完成处理
	 */	
	public void PrintOver();
	
	
	
}
