/*
 * Sends its params as the request's form parameters, decodes the reply body as UTF-8 into a
 * JSONArray and hands it to the listener. A body that is not a JSON array becomes a ParseError for
 * the error listener. Volley runs parseNetworkResponse on a worker thread and deliverResponse on
 * the main thread.
 */
package com.lansabex.tecmanic.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The twin of CustomVolleyJsonRequest for replies that are a JSON array.
 */
public class CustomVolleyJsonArrayRequest extends Request<JSONArray> {

    private final Response.Listener<JSONArray> listener;
    /**
     * Returned unchanged by getParams; Volley encodes it into the body only for methods that carry
     * one, such as POST.
     */
    private final Map<String, String> params;

    public CustomVolleyJsonArrayRequest(int method, String url, Map<String, String> params,
                                        Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is fixed to UTF-8 rather than read from the response headers.
            JSONArray reply = new JSONArray(new String(response.data, StandardCharsets.UTF_8));
            // Cache headers from the response decide how long Volley may serve this reply from its
            // cache.
            return Response.success(reply, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        listener.onResponse(response);
    }
}
