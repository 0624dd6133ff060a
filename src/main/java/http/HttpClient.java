package http;

import com.lzy.okgo.request.base.Request;

public class HttpClient {

    private HttpClient() {
    }

    /** A GET request for url; add headers with Request.headers. */
    public static Request get(String url) {
        return new Request(url);
    }
}
