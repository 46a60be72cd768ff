package org.fenratia.immedia.manage.util;

import java.util.Map;

public class JsonUtil {

    private static final JsonUtil instance = new JsonUtil();

    public static JsonUtil getInstance() {
        return instance;
    }

    /** The value under key as text; "" when the map or the value is missing. */
    public String getStringMap(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
