// Stand-in for the chat SDK (not served by any registry): how often messages are fetched, in
// milliseconds, for NORMAL and LAID_BACK fetch requests.
package com.freshchat.consumer.sdk.beans.config;

public class RefreshIntervals {
    private final long msgFetchIntervalNormal;
    private final long msgFetchIntervalLaidback;

    public RefreshIntervals(long msgFetchIntervalNormal, long msgFetchIntervalLaidback) {
        this.msgFetchIntervalNormal = msgFetchIntervalNormal;
        this.msgFetchIntervalLaidback = msgFetchIntervalLaidback;
    }

    public long getMsgFetchIntervalNormal() {
        return msgFetchIntervalNormal;
    }

    public long getMsgFetchIntervalLaidback() {
        return msgFetchIntervalLaidback;
    }
}
