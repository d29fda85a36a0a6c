// Stand-in for the chat SDK (not served by any registry): CSAT checks. A CSAT is not stored when
// the settings give CSATs an expiry (a(config)) and this one is past it (a(config, csat)).
package com.freshchat.consumer.sdk.j;

import com.freshchat.consumer.sdk.beans.Csat;
import com.freshchat.consumer.sdk.beans.config.RemoteConfig;

public class au {
    public static boolean a(RemoteConfig config) {
        return config.getCsatExpiryMillis() > 0;
    }

    public static boolean a(RemoteConfig config, Csat csat) {
        return System.currentTimeMillis() - csat.getCreatedMillis() > config.getCsatExpiryMillis();
    }
}
