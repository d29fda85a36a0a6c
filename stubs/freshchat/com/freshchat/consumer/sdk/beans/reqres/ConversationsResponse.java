// Stand-in for the chat SDK (not served by any registry): the chat service's answer to a message
// fetch: an HTTP status and the conversations (null when the answer has none).
package com.freshchat.consumer.sdk.beans.reqres;

import com.freshchat.consumer.sdk.beans.Conversation;

import java.util.List;

public class ConversationsResponse {
    private final int statusCode;
    private final List<Conversation> conversations;

    public ConversationsResponse(int statusCode, List<Conversation> conversations) {
        this.statusCode = statusCode;
        this.conversations = conversations;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<Conversation> getConversations() {
        return conversations;
    }
}
