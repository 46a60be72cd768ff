/*
 * Answers platform questions from static fields in ConfigureModelImpl and Configure: platform
 * types 5 and 6 count as a box, only 5 counts as the own box, and the USB camera check needs both
 * flags set.
 */
package com.fenratia.srpaas.video.util;

import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;

public class TvToolsUtil {
    public static boolean isBox(){
        return ConfigureModelImpl.platformType==5||  ConfigureModelImpl.platformType==6;
    }

    public static boolean isUsbCamera(){
        return Configure.isUsbCamera && ConfigureModelImpl.isUsb;
    }

    public static boolean isNativePreview(){
        return ConfigureModelImpl.isNativePreview;
    }
    public static boolean isOwnBox(){
        return ConfigureModelImpl.platformType==5 ;
    }
}
