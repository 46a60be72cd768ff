/*
 * Reads the reply body as a string and turns it into T by asking the serializator, using the type
 * argument found on the concrete subclass.
 */
package com.fenratia.srpaas.common.http.okhttp.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/** Parses the reply body into the T that the subclass names, with the given serializator. */
public abstract class GenericsCallback<T> extends Callback<T> {

    private final IGenericsSerializator serializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        // The argument is read from the direct generic superclass of the runtime class, so an
        // anonymous subclass such as new GenericsCallback<UserBean>(s) {} yields UserBean.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return serializator.transform(body, (Class<T>) type);
    }
}
