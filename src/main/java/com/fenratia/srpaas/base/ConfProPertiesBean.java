package com.fenratia.srpaas.base;

/** Reply of the client-configuration lookup: where the properties file lies. */
public class ConfProPertiesBean {
    public String url;
}
