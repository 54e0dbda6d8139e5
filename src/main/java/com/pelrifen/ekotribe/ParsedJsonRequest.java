/*
 * Sends a POST with form parameters and turns the JSON reply into an object through a subclass's
 * parseJson, routing success and failure to one callback. The constructor wires failures to an
 * ErrorForwarder and successes to a ResponseForwarder. Volley calls parseNetworkResponse, then
 * deliverResponse, which hands the parsed object to the stored listener. submit queues the request
 * on the shared application queue under a tag.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Richiesta POST la cui risposta viene interpretata come oggetto JSON.
 */
public abstract class ParsedJsonRequest extends Request
{
    private final Map params;
    private final Response.Listener listener;

    public ParsedJsonRequest(@NonNull String jsonURL, Map params, ResponseCallback callback)
    {
        super(Method.POST, jsonURL, new ErrorForwarder(callback));

        this.listener = new ResponseForwarder(this, callback);
        this.params = params;
    }

    @NonNull
    protected abstract Object parseJson(@NonNull JSONObject jsonObject);

    public void submit(String tag)
    {
        Ekotribe.getInstance().addToRequestQueue(this, tag);
    }

    @Override
    protected void deliverResponse(Object response)
    {
        listener.onResponse(response);
    }

    @Override
    public Map getParams()
    {
        return params;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response)
    {
        try
        {
            // Decodes with the charset named in the response headers, falling back to UTF-8 when
            // none is given.
            String jsonString =
                new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            Object parsed = parseJson(new JSONObject(jsonString));

            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (JSONException | UnsupportedEncodingException e)
        {
            // Malformed JSON or an unknown charset becomes a ParseError, which Volley passes to
            // the error listener.
            return Response.error(new ParseError(e));
        }
    }
}
