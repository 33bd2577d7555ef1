/*
 * Collects request fields in a map pre-filled with the member's key, or with an empty key when not
 * logged in. put turns each value into a string and returns this for chaining, and get returns the
 * map itself, not a copy.
 */
package com.dranenex.wrapper.utils;

import android.content.Context;

import com.dranenex.bh.WrapperApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * A request's form: the member's key and the fields put in.
 */
public class RequestParams {

    private final Map<String, String> params = new HashMap<>();

    public RequestParams(Context context) {
        params.put("key", WrapperApplication.isLogin() ? WrapperApplication.getMember().key : "");
    }

    public RequestParams put(String key, Object value) {
        // String.valueOf stores a null value as the text "null", and a repeated key, "key"
        // included, replaces the earlier value.
        params.put(key, String.valueOf(value));
        return this;
    }

    public Map<String, String> get() {
        return params;
    }
}
