/*
 * Holds three permission name strings as public constants for other code to refer to.
 */
package com.evretec.p999.permission;

public class EvretecPermission {


    public static final String SYSTEM_UID = "com.evretec.permission.SYSTEM_UID";

    public static final String EVRETEC_SDK = "com.evretec.permission.EVRETEC_SDK";

    public static final String SO_SDK_SYS="android.permission.EVRETEC_SDK_SYS";
}
