package com.quanetia.zkfinger;

public class ZKFingerConfig 
{
	private static final String SDKVersion = "2.0.3" + "\t" + "20200903";	
	
	private static String libzkfingername = "zkfinger10";
	
	/**
	 * Every ZKIDFprService method checks this first; while it is true they return -1 without
	 * calling IDFprService.
	 */
	private static boolean bOnlyCapture = false;
	
	/**
	 * get SDK version
	 */
	public static String version()
	{
		return SDKVersion;
	}
	
	/**
	 * set initialize parameters, if this parameter is true, 
	 * the algorithm functions such as extract feature interface and match interface are disabled
	 */
	public static void setOnlyCapture(boolean bFlag)
	{
		bOnlyCapture = bFlag;
	}
	
	/**
	 * get initialized parameter
	 */
	public static boolean isOnlyCapture()
	{
		return bOnlyCapture;
	}
	
	/**
	 * set finger library name
	 * @param libName
	 */
	public static void setZKFingerLibName(String libName)
	{
		// The name is stored as given, with no null or empty check.
		libzkfingername = libName;
	}

	/**
	 * get finger library name
	 */
	public static String getZKFingerLibName()
	{
		return libzkfingername;
	}
}
