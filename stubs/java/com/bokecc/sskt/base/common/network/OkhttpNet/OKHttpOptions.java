// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.common.network.OkhttpNet): one request's method, address and
// parameters.
package com.bokecc.sskt.base.common.network.OkhttpNet;

import java.util.Map;

public class OKHttpOptions {
    private final int method;
    private final String url;
    private final Map<String, Object> params;

    private OKHttpOptions(OKHttpOptionsBuilder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.params = builder.params;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public static class OKHttpOptionsBuilder {
        private int method;
        private String url;
        private Map<String, Object> params;

        public OKHttpOptionsBuilder method(int method) {
            this.method = method;
            return this;
        }

        public OKHttpOptionsBuilder url(String url) {
            this.url = url;
            return this;
        }

        public OKHttpOptionsBuilder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public OKHttpOptions build() {
            return new OKHttpOptions(this);
        }
    }
}
