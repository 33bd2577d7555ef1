/*
 * Carries a response's url, code and message, as handed to the views' onError.
 */
package com.dranenex.wrapper.core.network;

public class ResponseInfo {
    public String url;
    public int code;
    public String message;

    public ResponseInfo(String url, int code, String message) {
        this.url = url;
        this.code = code;
        this.message = message;
    }
}
