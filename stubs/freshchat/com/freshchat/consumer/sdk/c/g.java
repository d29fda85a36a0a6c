// Stand-in for the chat SDK (not served by any registry): the user's preferences, kept in
// SharedPreferences: the user id the chat service knows the user by (made on first use) and the
// messages of each channel ("channel_<id>", a JSON array), from which the unread count follows.
package com.freshchat.consumer.sdk.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.freshchat.consumer.sdk.beans.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class g {
    private static final String USER_ID = "user_id";
    private static final String CHANNEL = "channel_";

    private final SharedPreferences prefs;

    public g(Context context) {
        prefs = context.getSharedPreferences("freshchat_user", Context.MODE_PRIVATE);
    }

    /** The number of stored messages not read. */
    public int gr() throws JSONException {
        int unread = 0;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(CHANNEL)) {
                JSONArray messages = new JSONArray((String) entry.getValue());
                for (int i = 0; i < messages.length(); i++) {
                    if (!messages.getJSONObject(i).getBoolean("read")) {
                        unread++;
                    }
                }
            }
        }
        return unread;
    }

    /** The user id, made and kept on first use. */
    public String cD() {
        String userId = prefs.getString(USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString(USER_ID, userId).apply();
        }
        return userId;
    }

    /** Adds the messages to the channel's; a message already stored (same id) stays as it is. */
    public void a(List<Message> messages, long channelId) throws JSONException {
        JSONArray stored = new JSONArray(prefs.getString(CHANNEL + channelId, "[]"));
        Set<Long> ids = new HashSet<Long>();
        for (int i = 0; i < stored.length(); i++) {
            ids.add(stored.getJSONObject(i).getLong("id"));
        }
        for (Message message : messages) {
            if (ids.add(message.getId())) {
                JSONObject json = new JSONObject();
                json.put("id", message.getId());
                json.put("text", message.getText());
                json.put("userMessage", message.isUserMessage());
                json.put("read", message.isRead());
                json.put("uploadState", message.getUploadState());
                stored.put(json);
            }
        }
        prefs.edit().putString(CHANNEL + channelId, stored.toString()).apply();
    }
}
