// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.common.network.OkhttpNet): the outcome of one request.
package com.bokecc.sskt.base.common.network.OkhttpNet;

public interface OKHttpStatusListener {
    void onFailed(int statusCode, String meg);

    void onSuccessed(String json);
}
