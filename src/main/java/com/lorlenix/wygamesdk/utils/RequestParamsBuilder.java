/*
 * One shared instance builds request fields; withCode returns a new HashMap on every call holding
 * just the code, null included, so callers can add fields freely.
 */
package com.lorlenix.wygamesdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务请求参数
 */
public class RequestParamsBuilder {
    private static final RequestParamsBuilder instance = new RequestParamsBuilder();

    public static RequestParamsBuilder getInstance() {
        return instance;
    }

    /**
     * @return the wx bind request's parameters
     */
    public Map<String, String> withCode(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        return params;
    }
}
