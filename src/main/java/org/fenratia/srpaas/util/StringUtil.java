package org.fenratia.srpaas.util;

import org.fenratia.srpaas.sdk.SRPaasSDK;

public class StringUtil {

    public static boolean isEmptyOrNull(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    /** The number in str, 0 when there is none. */
    public static int StringToInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** True when the REST base the SDK was given is the version-3 service ({domain}/api/v3). */
    public static boolean isV3Service() {
        String url = SRPaasSDK.getInstance().getPassUrl();
        return url != null && url.replaceAll("/+$", "").endsWith("/v3");
    }
}
