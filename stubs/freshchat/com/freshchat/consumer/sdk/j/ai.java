// Stand-in for the chat SDK (not served by any registry): the SDK's log.
package com.freshchat.consumer.sdk.j;

import android.util.Log;

public class ai {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
