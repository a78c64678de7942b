// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the outcome of a request with no value.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
