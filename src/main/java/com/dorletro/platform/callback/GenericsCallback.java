/*
 * A base Callback that reads the response body as a string, logs it, and parses it with Gson into
 * the subclass's type argument T.
 */
package com.dorletro.platform.callback;

import com.syvaNo.http.callback.Callback;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;
import com.syvaNo.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {

        String result = response.body().string();

        Logger.log("请求 result = " + result);

        // T comes from the concrete subclass's declared generic argument, so subclasses must fix
        // T, for example new GenericsCallback<Foo>(){}.
        Type type = TypeUtils.getGenericType(getClass(), GenericsCallback.class, 0);
        return GsonProvider.getGson().fromJson(result, type);
    }
}
