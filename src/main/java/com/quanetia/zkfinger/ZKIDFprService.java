/*
 * Forwards fingerprint matching, quality, version and feature calls to IDFprService, but each
 * public method except getApplicationContext first checks ZKFingerConfig.isOnlyCapture() and
 * returns -1 without touching the service when capture-only mode is set. init passes the
 * application context, found by reflection, to IDFprService.begin, and free calls
 * IDFprService.end. imageMatch2 builds on the service's extract and match calls to compare two raw
 * images.
 */
package com.quanetia.zkfinger;

import android.app.Application;
import android.content.Context;

import com.quanetia.biometric.IDFprService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ZKIDFprService {
	
	
	@SuppressWarnings("unchecked")
	public static Context getApplicationContext()
	{
		try
		{
	        // currentApplication is static, so it is invoked with a null receiver; any reflection
	        // failure, or a null application, leads to returning null, which init still hands to
	        // begin.
	        Class activityThreadClass = Class.forName("android.app.ActivityThread");
	        Method method = activityThreadClass.getMethod("currentApplication");
	        Application app = (Application) method.invoke(null, (Object[])null);
	        if (app != null)
	        {
	        	return app.getApplicationContext();
	        }
		} catch(ClassNotFoundException e) {
		} catch(NoSuchMethodException e) {
		} catch(IllegalArgumentException e) {
		} catch(IllegalAccessException e) {
		} catch(InvocationTargetException e) {
		}
		
		return null;
	}
	
	public static int init()
	{
		if (ZKFingerConfig.isOnlyCapture())
		{
			return -1;
		}		
		return IDFprService.begin(getApplicationContext());
	}
	
	public static int free()
	{
		if (ZKFingerConfig.isOnlyCapture())
		{
			return -1;
		}		
		return IDFprService.end();
	}
	
	public static int imageMatch(byte[] bitmapImage, byte[] temp, float[] score)
	{
		if (ZKFingerConfig.isOnlyCapture())
		{
			return -1;
		}				
		return IDFprService.imageMatch(bitmapImage, temp, score);
	}
	
	public static int gtQualityScore(byte[] bitmapImage, byte[] score)
	{
		if (ZKFingerConfig.isOnlyCapture())
		{
			return -1;
		}
		return IDFprService.getQualityScore(bitmapImage, score);
	}
	
	public static int getVersion(byte version[])
	{
		if (ZKFingerConfig.isOnlyCapture())
		{
			return -1;
		}
		return IDFprService.getVersion(version);
	}
	
	public static int imageMatch2(byte[] rawimage1, byte[] rawimage2, float[] score)
	{
		if(ZKFingerConfig.isOnlyCapture())
		{
			return -1;
		}
		try
		{
		int ret;
		byte[] feature1 = new byte[2048];
		byte[] feature2 = new byte[2048];
		// Zeroing the score first means a failed extraction leaves score[0] at 0.0 alongside the 0
		// return.
		score[0] = 0.0f;
		// Both images are extracted into fixed 2048-byte buffers with scanner type -1 and finger
		// code 0xB; any result other than 1 returns 0, distinct from the -1 of capture-only mode.
		ret = IDFprService.featureExtract((byte)-1, (byte)0xB, rawimage1, feature1);
		if(1 != ret)
			return 0;
		ret = IDFprService.featureExtract((byte)-1, (byte)0xB, rawimage2, feature2);
		if(1 != ret)
			return 0;
		
		ret = IDFprService.featureMatch(feature1, feature2, score); 
		return ret;
		}
		finally
		{
			
		}
	}
	
	public static int  featureExtract(byte cScannerType, byte cFingerCode, byte[] pFingerImgBuf, byte[] pFeatureData)
	{
		if (ZKFingerConfig.isOnlyCapture())
		{
			return -1;
		}
		
		return IDFprService.featureExtract(cScannerType, cFingerCode, pFingerImgBuf, pFeatureData);
	}
	
	public static int featureMatch(byte[] pFeatureData1, byte[] pFeatureData2, float[] pfSimilarity)
	{
		if (ZKFingerConfig.isOnlyCapture())
		{
			return -1;
		}		
		return IDFprService.featureMatch(pFeatureData1, pFeatureData2, pfSimilarity);
	}
}
