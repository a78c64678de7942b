/*
 * Loads bitmaps over HTTP and hands each result back together with the URL, document id and page
 * it was requested for. execute stores that context in a map under a running request id and passes
 * the same id to the request, and the callback uses the id it gets back to find the context again
 * before calling the subclass's abstract success or failure method.
 */
package com.dorletro.platform.platform.publics.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syvaNo.http.callback.BitmapCallback;
import com.syvaNo.http.HttpClientHolder;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

public abstract class GetBitmapApi {

    /**
     * Next request id. It is used as the map key and the request id, then increased after the
     * request is launched, so the first call uses 0, the second 1, and so on.
     */
    private int mId = 0;

    /**
     * Created lazily on the first execute with a non-empty URL; concurrent because callbacks may
     * read it off the calling thread.
     */
    private ConcurrentHashMap<Integer, RequestBitmapInfoModel> mRequestInfoSaveMap;

    public void execute(String url, int docId, int page) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mRequestInfoSaveMap == null) {
            mRequestInfoSaveMap = new ConcurrentHashMap<>();
        }

        RequestBitmapInfoModel model = new RequestBitmapInfoModel(url, docId, page);

        mRequestInfoSaveMap.put(mId, model);
        HttpClientHolder.request()
                .url(url)
                .id(mId)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onResponse(Bitmap bitmap, int id) {
                        RequestBitmapInfoModel requestBitmapInfoModel = getRequestBitmapInfoModel(id);
                        if (requestBitmapInfoModel != null) {
                            onGetBitmapSuccess(bitmap, requestBitmapInfoModel.url, requestBitmapInfoModel.docId, requestBitmapInfoModel.docPageIndex);
                        } else {
                            // When no context is found for the id, success is still reported, with
                            // "" as the URL and -1 for document and page.
                            onGetBitmapSuccess(bitmap, "", -1, -1);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure with no stored context for its id is dropped without any
                        // callback.
                        RequestBitmapInfoModel requestBitmapInfoModel = getRequestBitmapInfoModel(id);
                        if (requestBitmapInfoModel != null) {
                            onGetBitmapFailed(requestBitmapInfoModel.url, requestBitmapInfoModel.docId, requestBitmapInfoModel.docPageIndex, e);
                        }
                    }
                });
        mId++;
    }

    private RequestBitmapInfoModel getRequestBitmapInfoModel(int id) {
        if (mRequestInfoSaveMap != null && mRequestInfoSaveMap.containsKey(id)) {
            return mRequestInfoSaveMap.get(id);
        }
        return null;
    }

    public abstract void onGetBitmapSuccess(Bitmap bitmap, String url, int docId, int docPageIndex);

    public abstract void onGetBitmapFailed(String url, int docId, int docPageIndex, Exception e);

    private class RequestBitmapInfoModel {
        String url;
        int docId;
        int docPageIndex;

        public RequestBitmapInfoModel(String url, int docId, int docPageIndex) {
            this.url = url;
            this.docId = docId;
            this.docPageIndex = docPageIndex;
        }
    }
}
