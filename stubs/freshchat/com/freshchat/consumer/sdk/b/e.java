// Stand-in for the chat SDK (not served by any registry): the message preferences, kept in
// SharedPreferences: the time of the last message fetch, the log id of a requested debug log, and
// whether the chat service has said the user was deleted (then no more fetches).
package com.freshchat.consumer.sdk.b;

import android.content.Context;
import android.content.SharedPreferences;

public class e {
    private static final String LAST_FETCH_TIME = "last_fetch_time";
    private static final String DEBUG_LOG_ID = "debug_log_id";
    private static final String USER_DELETED = "user_deleted";

    private final SharedPreferences prefs;

    public e(Context context) {
        prefs = context.getSharedPreferences("freshchat_message_prefs", Context.MODE_PRIVATE);
    }

    /** The time of the last fetch, milliseconds as text; null before the first. */
    public String bJ() {
        return prefs.getString(LAST_FETCH_TIME, null);
    }

    /** Stamps the fetch with the current time. */
    public void bK() {
        prefs.edit().putString(LAST_FETCH_TIME, String.valueOf(System.currentTimeMillis())).apply();
    }

    /** Keeps the log id of the debug log the service asked for. */
    public void d(String logId) {
        prefs.edit().putString(DEBUG_LOG_ID, logId).apply();
    }

    /** True while messages may be fetched: the service has not said the user was deleted. */
    public boolean bl() {
        return !prefs.getBoolean(USER_DELETED, false);
    }

    public void markUserDeleted() {
        prefs.edit().putBoolean(USER_DELETED, true).apply();
    }
}
