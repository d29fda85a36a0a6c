// Stand-in for the chat SDK (not served by any registry): one chat message, from the user or from
// the agent, with its local read and upload state.
package com.freshchat.consumer.sdk.beans;

public class Message {
    private final long id;
    private final String text;
    private final boolean userMessage;
    private boolean read;
    private int uploadState;

    public Message(long id, String text, boolean userMessage, boolean read, int uploadState) {
        this.id = id;
        this.text = text;
        this.userMessage = userMessage;
        this.read = read;
        this.uploadState = uploadState;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isUserMessage() {
        return userMessage;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** 1: the message is on the service. */
    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
