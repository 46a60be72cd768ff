/*
 * Holds a version reply as a code string and a nested data object carrying a version string; the
 * outer toString embeds the inner toString's text after "data=".
 */
package com.fenratia.srpaas.video.bean;

public class RestfulVersionBean {
    public String code;
    public data data;

    @Override
    public String toString() {
        return "RestfulVersionBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }

    public static class data {
        public String version;
        @Override
        public String toString() {
            return "{" +
                    "version='" + version + '\'' +
                    '}';
        }
    }



}
