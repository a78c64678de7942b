// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.callback): the outcome of one request.
package com.bokecc.sskt.base.callback;

public interface CCAtlasCallBack<T> {
    void onSuccess(T result);

    void onFailure(int errCode, String errMsg);
}
