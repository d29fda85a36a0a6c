// Stand-in for the chat SDK (not served by any registry): a service handler's result.
package com.freshchat.consumer.sdk.service.e;

public abstract class k {
    public abstract boolean isSuccess();
}
