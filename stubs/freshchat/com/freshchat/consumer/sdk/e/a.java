// Stand-in for the chat SDK (not served by any registry): the network fetch of the user's
// conversations. It asks the in-memory ChatService; a deleted user is noted in the message
// preferences and reported as DeletedException.
package com.freshchat.consumer.sdk.e;

import android.content.Context;

import com.freshchat.consumer.sdk.beans.reqres.ConversationsResponse;
import com.freshchat.consumer.sdk.exception.DeletedException;

public class a {
    private final Context context;

    public a(Context context) {
        this.context = context;
    }

    /** The user's conversations with the messages added after sinceMillis. */
    public ConversationsResponse a(String userId, long sinceMillis) throws DeletedException {
        ConversationsResponse response = ChatService.fetch(userId, sinceMillis);
        if (response.getStatusCode() == 410) {
            new com.freshchat.consumer.sdk.b.e(context).markUserDeleted();
            throw new DeletedException("user " + userId + " was deleted");
        }
        return response;
    }
}
