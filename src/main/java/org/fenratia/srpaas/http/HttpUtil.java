package org.fenratia.srpaas.http;

import java.util.List;

public class HttpUtil {

    /** The items joined with separator; null for a missing list. */
    public static String getArrayStr(List<String> items, String separator) {
        if (items == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String s : items) {
            if (s == null) continue;
            if (sb.length() > 0) sb.append(separator);
            sb.append(s);
        }
        return sb.toString();
    }
}
