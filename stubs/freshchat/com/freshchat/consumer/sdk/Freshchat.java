// Stand-in for the chat SDK (not served by any registry). It has no chat screen: it logs what it
// was asked for and keeps the last request, so a run can see which conversations were asked for.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

public class Freshchat {
    private static ConversationOptions lastConversationOptions;

    public static void showConversations(Context context, ConversationOptions options) {
        lastConversationOptions = options;
        Log.i("Freshchat", "showConversations tags=" + options.getTags() + " title=" + options.getFilteredViewTitle());
    }

    public static ConversationOptions getLastConversationOptions() {
        return lastConversationOptions;
    }
}
