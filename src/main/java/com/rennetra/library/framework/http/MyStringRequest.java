/*
 * A Volley string request that sends headers and form params supplied by the caller and always
 * decodes the response body as UTF-8, whatever charset the Content-Type header names. Volley calls
 * getHeaders, getParams and parseNetworkResponse itself; the class only holds the two maps passed
 * to the constructor.
 */
package com.rennetra.library.framework.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * StringRequest with given headers and form params. The reply is always read as UTF-8.
 */
public class MyStringRequest extends StringRequest {

    private Map<String, String> headers;
    private Map<String, String> params;

    public MyStringRequest(Map<String, String> headers, Map<String, String> params, int method, String url,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.headers = headers;
        this.params = params;
    }

    /**
     * GET
     */
    public MyStringRequest(Map<String, String> headers, String url,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A GET carries no form body, so params is null.
        this(headers, null, Method.GET, url, listener, errorListener);
    }

    /**
     * Never null: an empty map when no headers were given.
     */
    @Override
    public Map<String, String> getHeaders() {
        return headers != null ? headers : new HashMap<String, String>();
    }

    @Override
    protected Map<String, String> getParams() {
        // A null map here means Volley sends no form body.
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The charset from the response headers is ignored; cache headers are still parsed so
        // Volley can cache the response.
        String parsed = new String(response.data, StandardCharsets.UTF_8);
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
