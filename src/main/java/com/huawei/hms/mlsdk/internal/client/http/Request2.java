/*
 * Holds a map of string request parameters built through Request2.Builder. The builder's
 * constructor fills that map with the common headers from a HeaderFactory for the current
 * MLApplication, and addParam then adds or replaces entries before build.
 */
package com.huawei.hms.mlsdk.internal.client.http;

import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.HashMap;
import java.util.Map;

public class Request2 {

    private Map<String, String> params = null;

    private Request2(Builder builder) {

        // The request keeps a reference to the builder's map, so parameters added to the builder
        // after build also show up in this request.
        this.params = builder.params;
    }

    public Map<String, String> getParams() {

        return params;
    }

    public static class Builder {

        private Map<String, String> params = new HashMap<>();

        private HeaderFactory headerFactory = null;

        public Builder() {

            headerFactory = new HeaderFactory(MLApplication.getInstance());
            // buildHeaders writes into this same map and returns it, so this assignment leaves
            // params pointing at the original HashMap.
            params = headerFactory.buildHeaders(this);
        }

        public Builder addParam(String key, String value) {

            params.put(key, value);
            return this;
        }

        public Request2 build() {

            return new Request2(this);
        }

    }

}
