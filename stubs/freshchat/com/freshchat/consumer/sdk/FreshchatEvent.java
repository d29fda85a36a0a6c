// Stand-in for the chat SDK (not served by any registry): the events the SDK tells the app about.
package com.freshchat.consumer.sdk;

public enum FreshchatEvent {
    MESSAGE_RECEIVED
}
