// Stand-in for the chat SDK (not served by any registry): reports a caught exception to the log.
package com.freshchat.consumer.sdk.j;

import android.util.Log;

public class q {
    public static void a(Exception exception) {
        Log.e("FRESHCHAT", "caught", exception);
    }
}
