// Stand-in for the chat SDK (not served by any registry): starts the upload of the debug log the
// chat service asked for. The stand-in has no log to send: it logs the request.
package com.freshchat.consumer.sdk.j;

import android.content.Context;
import android.util.Log;

public class b {
    public static void R(Context context) {
        Log.i("FRESHCHAT", "debug log upload requested");
    }
}
