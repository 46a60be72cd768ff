/*
 * Deserializes JSON reply bodies with one Gson instance kept for the serializer's lifetime.
 */
package com.fenratia.srpaas.common.http.okhttp.callback;

import com.google.gson.Gson;

public class JsonGenericsSerializator implements IGenericsSerializator {

    private final Gson gson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }
}
