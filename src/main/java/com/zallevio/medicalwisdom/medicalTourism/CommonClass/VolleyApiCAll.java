package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.content.Context;
import android.util.Base64;

import com.android.volley.Request;

import org.json.JSONObject;

import java.util.Map;

/**
 * Volley requests with Basic auth from the signed-in user's name and password. The raw reply body
 * goes to the callback, or the text "VOLLEY_NETWORK_ERROR" when the request fails.
 */
public class VolleyApiCAll extends VolleyApiCallWithOutBasicAuth {

    public interface VolleyCallbackGET extends VolleyApiCallWithOutBasicAuth.VolleyCallbackGET {
    }

    public VolleyApiCAll(Context context) {
        super(context);
    }

    public void makeServiceCallPut(String url, JSONObject body, VolleyCallbackGET callback) {
        send(Request.Method.PUT, url, body, callback);
    }

    public void makeServiceCallDelete(String url, VolleyCallbackGET callback) {
        send(Request.Method.DELETE, url, null, callback);
    }

    @Override
    Map<String, String> headers() {
        SharedPreferenceClass prefs = new SharedPreferenceClass(mContext);
        String credentials = prefs.getLoginUsername() + ":" + prefs.getLoginPassword();
        Map<String, String> headers = super.headers();
        headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
        return headers;
    }
}
