/*
 * Collects request parameters in a HashMap: put returns the builder for chaining, a repeated key
 * replaces the earlier value, and build returns the live map rather than a copy, so later puts
 * still change it.
 */
package com.lanrenia.welfaresdk.net;

import java.util.HashMap;

/**
 * Builder of a request's api_params.
 */
public class HttpRequestBody {
    private final HashMap<String, Object> params = new HashMap<>();

    public HttpRequestBody put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HashMap<String, Object> build() {
        return params;
    }
}
