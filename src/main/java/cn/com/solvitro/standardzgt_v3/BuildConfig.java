package cn.com.solvitro.standardzgt_v3;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.com.solvitro.standardzgt_hzzf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hzzf";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
