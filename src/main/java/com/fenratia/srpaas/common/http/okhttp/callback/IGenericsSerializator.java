/*
 * Converts a reply body string into an instance of the requested class.
 */
package com.fenratia.srpaas.common.http.okhttp.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
