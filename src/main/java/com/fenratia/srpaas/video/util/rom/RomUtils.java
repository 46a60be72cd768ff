/*
 * True when the device's manufacturer name contains huawei in any letter case.
 */
package com.fenratia.srpaas.video.util.rom;

import android.os.Build;

public class RomUtils {

    public static boolean checkIsHuaweiRom() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("huawei");
    }
}
