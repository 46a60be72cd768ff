package org.fenratia.srpaas.http.bean;

/** The server's reply frame: code "200" is success, msg tells why not. */
public class BaseBean {
    public String code;
    public String msg;
}
