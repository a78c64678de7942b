// Stand-in for the BokeCC common library (com.bokecc.common.log).
package com.bokecc.common.log;

public interface CCLogRequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
