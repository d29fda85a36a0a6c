// Stand-in for the chat SDK (not served by any registry): a request to a service handler.
package com.freshchat.consumer.sdk.service.e;

public interface j {
}
