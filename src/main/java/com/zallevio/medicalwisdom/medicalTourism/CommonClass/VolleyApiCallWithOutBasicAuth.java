/*
 * Sends GET and POST requests through one shared Volley request queue and hands each reply to a
 * single callback as a string. Every request goes through send, which attaches the body and asks
 * the headers hook for headers; subclasses add headers by overriding that hook, as the Basic-auth
 * variant does. Success and failure both arrive through onSuccessResponse, so callers tell them
 * apart by comparing the text with the error marker.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley requests without an Authorization header. The raw reply body goes to the callback, or the
 * text "VOLLEY_NETWORK_ERROR" when the request fails.
 */
public class VolleyApiCallWithOutBasicAuth {
    /**
     * Shared by all instances and rebuilt only when the application context differs from the one
     * it was built with.
     */
    private static RequestQueue requestQueue;
    private static Context queueContext;
    final Context mContext;

    public interface VolleyCallbackGET {
        void onSuccessResponse(String result);
    }

    public VolleyApiCallWithOutBasicAuth(Context context) {
        mContext = context;
    }

    public void makeServiceCall(String url, VolleyCallbackGET callback) {
        send(Request.Method.GET, url, null, callback);
    }

    public void makeServiceCallPost(String url, JSONObject body, VolleyCallbackGET callback) {
        send(Request.Method.POST, url, body, callback);
    }

    void send(int method, String url, final JSONObject body, final VolleyCallbackGET callback) {
        // Each activity's context yields the same application context, so later calls in the same
        // process reuse the queue instead of creating another.
        if (queueContext != mContext.getApplicationContext()) {
            queueContext = mContext.getApplicationContext();
            requestQueue = Volley.newRequestQueue(queueContext);
        }
        requestQueue.add(new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccessResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onSuccessResponse("VOLLEY_NETWORK_ERROR");
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // A null body sends no content; otherwise the JSON text is sent as bytes in the
                // platform default charset.
                return body == null ? null : body.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers();
            }
        });
    }

    /**
     * Returns a new mutable map on each call so an override can add its own entries to it.
     */
    Map<String, String> headers() {
        return new HashMap<String, String>();
    }
}
