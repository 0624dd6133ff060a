// Stands in for OkGo's com.lzy.okgo.request.base.Request (OkGo/OkServer are not served on Maven
// Central): the URL of a GET request and the headers to send with it.
package com.lzy.okgo.request.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    public final String url;
    /** Header names to values; a null value is not sent. */
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public Request headers(String key, String value) {
        headers.put(key, value);
        return this;
    }
}
