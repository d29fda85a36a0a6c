// Stand-in for the chat SDK (not served by any registry): the SDK's settings: the fetch intervals
// and how long a CSAT stays open (0: no expiry).
package com.freshchat.consumer.sdk.beans.config;

public class RemoteConfig {
    private final RefreshIntervals refreshIntervals;
    private final long csatExpiryMillis;

    public RemoteConfig(RefreshIntervals refreshIntervals, long csatExpiryMillis) {
        this.refreshIntervals = refreshIntervals;
        this.csatExpiryMillis = csatExpiryMillis;
    }

    public RefreshIntervals getRefreshIntervals() {
        return refreshIntervals;
    }

    public long getCsatExpiryMillis() {
        return csatExpiryMillis;
    }
}
