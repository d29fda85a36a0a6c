// Stand-in for the chat SDK (not served by any registry): text checks.
package com.freshchat.consumer.sdk.j;

public class as {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
