// Stand-in for the chat SDK (not served by any registry): a message-fetch request: how urgent it
// is (dD: IMMEDIATE always fetches, NORMAL and LAID_BACK wait their refresh interval) and the
// time since which messages are wanted (dE, ms; 0 for all).
package com.freshchat.consumer.sdk.service.e;

public class d implements j {
    public enum a {
        IMMEDIATE, NORMAL, LAID_BACK
    }

    private final a type;
    private final long sinceMillis;

    public d(a type, long sinceMillis) {
        this.type = type;
        this.sinceMillis = sinceMillis;
    }

    public a dD() {
        return type;
    }

    public long dE() {
        return sinceMillis;
    }
}
