// Stand-in for the chat SDK (not served by any registry): a conversation as the chat service sends
// it: its channel, its messages, its CSAT if one is pending, and the log id of a debug log the
// service asks for (null when none is asked for).
package com.freshchat.consumer.sdk.beans;

import java.util.List;

public class Conversation {
    private final long conversationId;
    private final long channelId;
    private final List<Message> messages;
    private final Csat csat;
    private final String logId;

    public Conversation(long conversationId, long channelId, List<Message> messages, Csat csat, String logId) {
        this.conversationId = conversationId;
        this.channelId = channelId;
        this.messages = messages;
        this.csat = csat;
        this.logId = logId;
    }

    public long getConversationId() {
        return conversationId;
    }

    public long getChannelId() {
        return channelId;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public boolean hasPendingCsat() {
        return csat != null;
    }

    public Csat getCsat() {
        return csat;
    }

    public boolean isRequireDebugLog() {
        return logId != null;
    }

    public String getLogId() {
        return logId;
    }
}
