// Stand-in for the chat service the SDK fetches messages from: plain Java, in memory. It holds
// each user's conversations (channel, messages, a pending CSAT) and answers the fetch of e.a:
// 412 for a user it does not know, 410 for a deleted user, else 200 with the user's conversations,
// each with the messages added after the time asked for. The app has no way to add to it; tests
// and runs do it through the static methods.
package com.freshchat.consumer.sdk.e;

import com.freshchat.consumer.sdk.beans.Conversation;
import com.freshchat.consumer.sdk.beans.Csat;
import com.freshchat.consumer.sdk.beans.Message;
import com.freshchat.consumer.sdk.beans.reqres.ConversationsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatService {
    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    private static long nextMessageId = 1;

    private static class Account {
        final Map<Long, Chat> chats = new LinkedHashMap<Long, Chat>();
        boolean deleted;
    }

    private static class Chat {
        final long channelId;
        final List<Post> posts = new ArrayList<Post>();
        Csat csat;

        Chat(long channelId) {
            this.channelId = channelId;
        }
    }

    private static class Post {
        final long id;
        final String text;
        final boolean fromUser;
        final long createdMillis;

        Post(long id, String text, boolean fromUser, long createdMillis) {
            this.id = id;
            this.text = text;
            this.fromUser = fromUser;
            this.createdMillis = createdMillis;
        }
    }

    public static synchronized void createUser(String userId) {
        account(userId);
    }

    public static synchronized void deleteUser(String userId) {
        account(userId).deleted = true;
    }

    /** Adds a message (from the user or from the agent) to the conversation, made on first use. */
    public static synchronized void addMessage(String userId, long conversationId, long channelId, boolean fromUser, String text) {
        Chat chat = account(userId).chats.get(conversationId);
        if (chat == null) {
            chat = new Chat(channelId);
            account(userId).chats.put(conversationId, chat);
        }
        chat.posts.add(new Post(nextMessageId++, text, fromUser, System.currentTimeMillis()));
    }

    /** Asks the user of the conversation to answer a CSAT; it stays pending. */
    public static synchronized void requestCsat(String userId, long conversationId, String question) {
        account(userId).chats.get(conversationId).csat = new Csat(question, System.currentTimeMillis());
    }

    static synchronized ConversationsResponse fetch(String userId, long sinceMillis) {
        Account account = accounts.get(userId);
        if (account == null) {
            return new ConversationsResponse(412, null);
        }
        if (account.deleted) {
            return new ConversationsResponse(410, null);
        }
        List<Conversation> conversations = new ArrayList<Conversation>();
        for (Map.Entry<Long, Chat> entry : account.chats.entrySet()) {
            Chat chat = entry.getValue();
            List<Message> messages = new ArrayList<Message>();
            for (Post post : chat.posts) {
                if (post.createdMillis > sinceMillis) {
                    messages.add(new Message(post.id, post.text, post.fromUser, false, 0));
                }
            }
            conversations.add(new Conversation(entry.getKey(), chat.channelId, messages, chat.csat, null));
        }
        return new ConversationsResponse(200, conversations);
    }

    private static Account account(String userId) {
        Account account = accounts.get(userId);
        if (account == null) {
            account = new Account();
            accounts.put(userId, account);
        }
        return account;
    }
}
