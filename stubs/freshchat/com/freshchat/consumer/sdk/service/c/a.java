// Stand-in for the chat SDK (not served by any registry): the base of the SDK's service handlers.
// A handler gets its Context from setContext and answers a request in b.
package com.freshchat.consumer.sdk.service.c;

import android.content.Context;

public abstract class a {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    /** The message preferences. */
    protected com.freshchat.consumer.sdk.b.e dw() {
        return new com.freshchat.consumer.sdk.b.e(context);
    }

    public abstract com.freshchat.consumer.sdk.service.e.k b(com.freshchat.consumer.sdk.service.e.j request);
}
