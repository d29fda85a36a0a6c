// Stand-in for the chat SDK (not served by any registry): the conversation store, kept in
// SharedPreferences: each conversation's channel ("conversation_<id>") and the CSAT stored for it
// ("csat_<id>", JSON).
package com.freshchat.consumer.sdk.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.freshchat.consumer.sdk.beans.Conversation;
import com.freshchat.consumer.sdk.beans.Csat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class e {
    private final SharedPreferences prefs;

    public e(Context context) {
        prefs = context.getSharedPreferences("freshchat_conversations", Context.MODE_PRIVATE);
    }

    /** Stores the conversations. */
    public void f(List<Conversation> conversations) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Conversation conversation : conversations) {
            editor.putLong("conversation_" + conversation.getConversationId(), conversation.getChannelId());
        }
        editor.apply();
    }

    /** The CSAT stored for the conversation, or null. */
    public Csat g(long conversationId) throws JSONException {
        String stored = prefs.getString("csat_" + conversationId, null);
        if (stored == null) {
            return null;
        }
        JSONObject json = new JSONObject(stored);
        return new Csat(json.getString("question"), json.getLong("createdMillis"));
    }

    /** Stores the CSAT of the conversation. */
    public void a(long conversationId, Csat csat) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("question", csat.getQuestion());
        json.put("createdMillis", csat.getCreatedMillis());
        prefs.edit().putString("csat_" + conversationId, json.toString()).apply();
    }

    /** Drops the CSAT of the conversation. */
    public void t(long conversationId) {
        prefs.edit().remove("csat_" + conversationId).apply();
    }
}
