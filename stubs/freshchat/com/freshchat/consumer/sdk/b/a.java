// Stand-in for the chat SDK (not served by any registry): the SDK's broadcasts. The message fetch
// runs g, f and aJ once after it stored new messages, so that what shows messages can refresh, and
// fires an event through a(Context, FreshchatEvent). Each is a broadcast of its own action.
package com.freshchat.consumer.sdk.b;

import android.content.Context;
import android.content.Intent;

import com.freshchat.consumer.sdk.FreshchatEvent;

public class a {
    private static final String ACTION_PREFIX = "com.freshchat.consumer.sdk.actions.";

    public static void g(Context context) {
        send(context, "MessagesChanged");
    }

    public static void f(Context context) {
        send(context, "UnreadCountChanged");
    }

    public static void aJ(Context context) {
        send(context, "ConversationsChanged");
    }

    public static void a(Context context, FreshchatEvent event) {
        send(context, event.name());
    }

    private static void send(Context context, String action) {
        context.sendBroadcast(new Intent(ACTION_PREFIX + action));
    }
}
