// Stand-in for the chat SDK (not served by any registry): the SDK's settings. The stand-in chat
// service sends none, so these are the SDK's own: messages fetched every 30 s (NORMAL) or 5 min
// (LAID_BACK), a CSAT open for 7 days.
package com.freshchat.consumer.sdk.j;

import android.content.Context;

import com.freshchat.consumer.sdk.beans.config.RefreshIntervals;
import com.freshchat.consumer.sdk.beans.config.RemoteConfig;

public class ap {
    private static final RemoteConfig CONFIG = new RemoteConfig(new RefreshIntervals(30000L, 300000L), 7L * 24 * 60 * 60 * 1000);

    public static RemoteConfig bD(Context context) {
        return CONFIG;
    }
}
