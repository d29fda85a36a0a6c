/*
 * Puts messages, users and CSAT requests into ChatService, runs the handler f on a request d of a
 * given type, then reads what the fetch left behind in the app's shared preferences, the unread
 * count and the broadcasts sent. Each test goes through fetch(), which reports only the handler's
 * success flag. It then checks the side effects through unread(), stamp() and received(). The
 * last-fetch stamp is the state shared between fetches: a NORMAL fetch soon after another does
 * nothing, while an IMMEDIATE one always runs.
 */
package com.zallevio.medicalwisdom.medicalTourism.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.freshchat.consumer.sdk.e.ChatService;
import com.freshchat.consumer.sdk.service.c.f;
import com.freshchat.consumer.sdk.service.e.d;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat SDK's message-fetch handler f against the in-memory chat service. */
@RunWith(RobolectricTestRunner.class)
public class MessageFetchTest {
    private static final String MESSAGE_RECEIVED = "com.freshchat.consumer.sdk.actions.MESSAGE_RECEIVED";

    private Application app;
    private String userId;
    private f handler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The id that every ChatService call uses, taken from cD() on a new g over the same
        // application that unread() later reads gr() from.
        userId = new com.freshchat.consumer.sdk.c.g(app).cD();
        handler = new f();
        handler.setContext(app);
    }

    /**
     * Builds a d from the type with 0 as its second argument and returns only isSuccess of the
     * answer; every other effect is read afterwards.
     */
    private boolean fetch(d.a type) throws Exception {
        Thread.sleep(2); // an IMMEDIATE fetch needs a later millisecond than the last stamp
        return handler.b(new d(type, 0)).isSuccess();
    }

    private int unread() throws Exception {
        return new com.freshchat.consumer.sdk.c.g(app).gr();
    }

    /**
     * Null until some fetch has stamped; otherwise a millisecond count as text, which the first
     * test parses and compares with the clock.
     */
    private String stamp() {
        return app.getSharedPreferences("freshchat_message_prefs", Context.MODE_PRIVATE).getString("last_fetch_time", null);
    }

    /**
     * Counts every broadcast sent so far in the test, so the total grows across several fetches.
     */
    private int received() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (MESSAGE_RECEIVED.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void firstFetchStoresConversationsAndMessagesAndFiresMessageReceived() throws Exception {
        // The boolean marks the user's own message: the first is stored read, the agent's reply
        // unread, so the unread count comes to 1.
        ChatService.addMessage(userId, 7, 70, true, "I need a hospital in Kolkata");
        ChatService.addMessage(userId, 7, 70, false, "Which treatment?");
        long before = System.currentTimeMillis();

        assertTrue(fetch(d.a.NORMAL));

        SharedPreferences conversations = app.getSharedPreferences("freshchat_conversations", Context.MODE_PRIVATE);
        assertEquals(70L, conversations.getLong("conversation_7", -1));
        JSONArray messages = new JSONArray(app.getSharedPreferences("freshchat_user", Context.MODE_PRIVATE).getString("channel_70", "[]"));
        assertEquals(2, messages.length());
        JSONObject mine = messages.getJSONObject(0);
        JSONObject agent = messages.getJSONObject(1);
        assertEquals(1, mine.getInt("uploadState"));
        assertEquals(1, agent.getInt("uploadState"));
        assertTrue(mine.getBoolean("read"));
        assertFalse(agent.getBoolean("read"));
        assertEquals(1, unread());
        assertEquals(1, received());
        assertTrue(Long.parseLong(stamp()) >= before);
    }

    @Test
    public void noMessageReceivedWhenUnreadDoesNotGrow() throws Exception {
        // Only the user's own message arrives, so unread stays 0 and nothing is broadcast, yet the
        // stamp is still written.
        ChatService.addMessage(userId, 8, 80, true, "Hello");

        assertTrue(fetch(d.a.IMMEDIATE));

        assertEquals(0, unread());
        assertEquals(0, received());
        assertNotNull(stamp());
    }

    @Test
    public void fetchInsideNormalIntervalIsSkipped() throws Exception {
        ChatService.addMessage(userId, 9, 90, false, "Welcome");
        assertTrue(fetch(d.a.NORMAL));
        String firstStamp = stamp();
        ChatService.addMessage(userId, 9, 90, false, "Are you there?");

        // Right after the first fetch, a NORMAL fetch reports success but neither counts the new
        // message nor moves the stamp; the IMMEDIATE fetch then counts it and broadcasts a second
        // time.
        assertTrue(fetch(d.a.NORMAL));
        assertEquals(1, unread());
        assertEquals(firstStamp, stamp());

        assertTrue(fetch(d.a.IMMEDIATE));
        assertEquals(2, unread());
        assertEquals(2, received());
    }

    @Test
    public void emptyAnswerReturnsFalseAndStampsUnlessPreconditionFailed() throws Exception {
        // the service does not know the user yet: 412
        assertFalse(fetch(d.a.IMMEDIATE));
        assertNull(stamp());

        ChatService.createUser(userId);
        // An existing user with nothing to fetch also returns false, but unlike the 412 case it is
        // stamped.
        assertFalse(fetch(d.a.IMMEDIATE));
        String stamped = stamp();
        assertNotNull(stamped);

        // a deleted user ends in the exception path: false, not stamped
        ChatService.deleteUser(userId);
        assertFalse(fetch(d.a.IMMEDIATE));
        assertEquals(stamped, stamp());
    }

    @Test
    public void pendingCsatIsStoredOnlyWhenNoneIsStored() throws Exception {
        ChatService.addMessage(userId, 5, 50, false, "Your report is ready");
        ChatService.requestCsat(userId, 5, "Was this helpful?");
        assertTrue(fetch(d.a.IMMEDIATE));
        assertEquals("Was this helpful?", new com.freshchat.consumer.sdk.c.e(app).g(5).getQuestion());

        // A second request for conversation 5 leaves the stored question unchanged.
        ChatService.requestCsat(userId, 5, "Rate our answer");
        assertTrue(fetch(d.a.IMMEDIATE));
        assertEquals("Was this helpful?", new com.freshchat.consumer.sdk.c.e(app).g(5).getQuestion());
    }
}
