// Stand-in for the chat SDK (not served by any registry): a satisfaction survey (CSAT) the chat
// service asks the user to answer for a conversation.
package com.freshchat.consumer.sdk.beans;

public class Csat {
    private final String question;
    private final long createdMillis;

    public Csat(String question, long createdMillis) {
        this.question = question;
        this.createdMillis = createdMillis;
    }

    public String getQuestion() {
        return question;
    }

    public long getCreatedMillis() {
        return createdMillis;
    }
}
