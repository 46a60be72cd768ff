package com.quanetia.android.biometric.module.fingerprintreader;

import com.quanetia.zkfinger.FingerprintService;
import com.quanetia.zkfinger.ZKFingerConfig;

/**
 * Static wrapper around the matching engine. Its initialized flag and limit count are shared by
 * every sensor in the process. In capture-only mode every call returns -1 (getMachineCode returns
 * "") without reaching the engine.
 */
public class ZKFingerService
{
	public static final int LIC_TYPE_HARDWARE = 0;
	public static final int LIC_TYPE_HARDWARE2 = 1;
	public static final int LIC_TYPE_SENSOR = 2;
	/**
	 * open treats LIC_TYPE_LIMIT as a failure. In capture-only mode getLicenseType returns -1,
	 * which matches none of these.
	 */
	public static final int LIC_TYPE_LIMIT = 3;
	
	private static boolean bInitialized = false;
	private static int fingerLimitCount = -1;
	/**
	  函数功能：获取系统版本号信息 
	  参数说明：    
	@param version:存放版本号信息字符串的缓冲区，由调用者分配。
	*/
	public static void version(byte[] version)
	{
		FingerprintService.version(version);
	}
	/**
	  函数功能：初始化引擎资源，在使用所有功能前必须被调用 
	  参数说明：  无
	  返  回 值：0：初始化成功
				否则：初始化失败  
	*/
	public static int init(){	
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		// Repeated init does nothing and returns 0. Only a successful init records the limit and
		// sets the flag, so a failed init can be retried.
		if(bInitialized){
			return 0;
		}
		
		int[] limit	=	new int[1];
		int ret	=	FingerprintService.init(limit);
		if	(ret	==	0)	{
			fingerLimitCount	=	limit[0];
			bInitialized = true;
		}
		return	ret;
	}
	/**
	  函数功能：释放引擎资源，在所有功能使用完毕后必须被释放 
	  参数说明：  无
	  返  回 值：0：释放成功
				否则：释放失败  
	*/
	public static int free()	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		int ret = 0;
		// Freeing when not initialized does nothing and returns 0, so close and destroy may both
		// call it.
		if(bInitialized){
			ret	=	FingerprintService.close();
			bInitialized	=	false;
			// The limit count goes back to -1, as before init.
			fingerLimitCount = -1;
		}
		return	ret;
	}
	/*
	函数功能：比对两个指纹模板。
	参数说明：    
	@param temp1:第一个指纹模板
	@param temp2:第二个指纹模板
	返回值：	
	@return 1:1比对的结果
	*/
	public static int verify(byte[] temp1, byte[] temp2)	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		int	ret	=	FingerprintService.verify(temp1, temp2);
		return ret;
	}
	/*	
	函数功能：通过指定的模板的ID号验证指定的指纹。
	参数说明：    
	@param temp:需要验证的指纹模板	
	@param id:需要指定的指纹模板的id
	   
	返回值：	
	@return 1:1比对的结果
	*/
	public static int verifyId(byte[] temp, String id)	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		int	ret	=	FingerprintService.verifyId(temp,id);
		return ret;
	}
	/*	
	函数功能：通过给定的指纹模板对指纹库进行1:N方式的识别。
	参数说明：    
	@param temp	模板数据缓冲区  
	@param idstr 	输出匹配成功后指纹的id
	@param threshold 输入指纹的得分阀值
	   
	返回值：	
	@return	1:N识别的结果
	*/
	public static int identify(byte[] temp, byte[] idstr, int threshold, int score)	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		int	ret	=	FingerprintService.identify(temp,idstr,threshold,score);
		return ret;
	}	
	/*	
	函数功能：将三次采集的指纹模板合并成一个登记模板。
	参数说明：    
	@param temp1:第1次指纹采集的指纹模板
	@param temp2:第2次指纹采集的指纹模板
	@param	temp3:第3次指纹采集的指纹模板
	@param	regTemp:生成的最终模板
	   
	返回值：	
	@return 合并的结果
	*/	
	public static int merge(byte[] temp1, byte[] temp2, byte[] temp3, byte[] regTemp)	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		int	ret	=	FingerprintService.merge(temp1,temp2,temp3,regTemp);
		return ret;
	}
	
	/*	
	函数功能：给指纹模板设定一个ID，并保存到指纹库中。
	参数说明：    
	@param temp:输入的指纹模板
	@param pID:输入该模板所对应的ID字符串
	返回值：	
	@return	保存的结果
	*/
	public static int save(byte[] temp, String pID)	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		int	ret	=	FingerprintService.save(temp,pID);
		return ret;
	}
	
	public static int get(byte[] temp, String pID)	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		return FingerprintService.get(temp, pID);
	}
	
	/*	
	函数功能：根据指纹的ID,从指纹库中删除一条指纹记录。
	参数说明：    
	pID:指定的ID字符串
	返回值：	
	删除的结果
	*/
	public static int del(String pID)	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		int	ret	=	FingerprintService.del(pID);
		return ret;
	}
	/*	
	函数功能：清空指纹库中的所有指纹。
	参数说明：   
	返回值：	
	清除的结果
	*/
	public static int clear()	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		int	ret	=	FingerprintService.clear();
		return ret;
	}
	/*	
	函数功能：统计在指纹库中所有指纹的个数。
	参数说明：    
	返回值：	
	@return 返回指纹总数
	*/
	public static int count()	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		int	ret	=	FingerprintService.count();
		return ret;
	}
	
	/*	
	函数功能：从原始的指纹图像数据生成指纹模板。
	参数说明：    
	@param rawImage:指纹图像数据的缓冲区。
	@param width:图像的宽度。
	@param height:图像的高度。
	@param temp:生成的指纹模板。
	@param score[0]:图像的质量
	返回值：	
	@return 生成模板的结果
	*/
	public static int extract(byte[] rawImage, int width, int height, byte[] temp, int[] score)	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		int	ret	=	FingerprintService.extract(rawImage,width,height,temp,score);
		return ret;
	}
	/*	
	函数功能：设置参数。
	参数说明：    
	@param optCode:参数的编码
	@param size:参数值
	返回值：	
	@return 设置的结果
	*/
	public static int setParameter(int optCode, int size)	{
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		return	FingerprintService.setParameter(optCode,size);
	}
	
	public static int getTemplateQuality(byte[] temp) {
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}		
		return	FingerprintService.getTemplateQuality(temp);
	}
	
	public static String getMachineCode() {
		if(ZKFingerConfig.isOnlyCapture()) {
			return "";
		}
		return FingerprintService.getMachineCode();
	}
	
	public static int getLicenseType() {
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		return FingerprintService.getLicenseType();
	}
	
	public static int convertTemplate(byte[] template1,byte[] template2) {
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		return FingerprintService.convertTemplate(template1, template2);
	}
	
	public static int getTemplateLength(byte[] template) {
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		return FingerprintService.getTemplateLength(template);
	}
	
	public static int getFPLimitCount(){
		if(ZKFingerConfig.isOnlyCapture()) {
			return -1;
		}
		// This is -1 before a successful init, after free, and in capture-only mode.
		return fingerLimitCount;
	}
}
