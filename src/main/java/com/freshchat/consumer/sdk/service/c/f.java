/*
 * Decides whether a message fetch is due and, if so, fetches the user's conversations, saves them,
 * updates each conversation's CSAT record and stores its messages by channel. `b(request)` gates
 * the work. It compares the time saved in `dw().bJ()` with an interval that `a(type)` picks from
 * the remote refresh settings. The main `a(request)` then reads unread counts through `userPrefs`,
 * conversations through `conversationStore` and fetch state through `messagePrefs`. After the loop
 * it fires follow-up calls and a `MESSAGE_RECEIVED` event when unread messages grew.
 */
package com.freshchat.consumer.sdk.service.c;

import android.content.Context;
import android.support.annotation.NonNull;

import com.freshchat.consumer.sdk.FreshchatEvent;
import com.freshchat.consumer.sdk.beans.Conversation;
import com.freshchat.consumer.sdk.beans.Csat;
import com.freshchat.consumer.sdk.beans.Message;
import com.freshchat.consumer.sdk.beans.config.RefreshIntervals;
import com.freshchat.consumer.sdk.beans.config.RemoteConfig;
import com.freshchat.consumer.sdk.beans.reqres.ConversationsResponse;
import com.freshchat.consumer.sdk.exception.DeletedException;
import com.freshchat.consumer.sdk.j.ai;
import com.freshchat.consumer.sdk.j.al;
import com.freshchat.consumer.sdk.j.ap;
import com.freshchat.consumer.sdk.j.as;
import com.freshchat.consumer.sdk.j.au;
import com.freshchat.consumer.sdk.j.b;
import com.freshchat.consumer.sdk.j.q;
import com.freshchat.consumer.sdk.j.w;

import java.util.List;

public class f extends a {
    /**
     * Maps the request type to a minimum gap in milliseconds. `IMMEDIATE`, and any type not
     * listed, keeps 0, so any positive elapsed time passes the check in `b`.
     */
    private long a(@NonNull com.freshchat.consumer.sdk.service.e.d.a type) {
        long interval = 0;

        RefreshIntervals refreshIntervals = ap.bD(getContext()).getRefreshIntervals();

        if (type == com.freshchat.consumer.sdk.service.e.d.a.IMMEDIATE) {
            // will be immediate
        } else if (type == com.freshchat.consumer.sdk.service.e.d.a.NORMAL) {
            interval = refreshIntervals.getMsgFetchIntervalNormal();
        } else if (type == com.freshchat.consumer.sdk.service.e.d.a.LAID_BACK) {
            interval = refreshIntervals.getMsgFetchIntervalLaidback();
        }
        return interval;
    }

    /**
     * Sets upload state 1 on each message in place and returns the same list, so calls can be
     * chained.
     */
    private List<Message> s(@NonNull List<Message> messages) {
        for (Message message : messages) {
            message.setUploadState(1);
        }
        return messages;
    }

    /**
     * Marks only user-authored messages as read, in place. Other messages keep their read flag.
     */
    private List<Message> y(@NonNull List<Message> messages) {
        for (Message message : messages) {
            if (message.isUserMessage()) {
                message.setRead(true);
            }
        }
        return messages;
    }

    /**
     * The result is built with true and switched by `m(false)` on the failure paths. Because
     * `b(request)` runs inside the try, a non-numeric stored time makes `parseLong` throw, and
     * that also ends in `m(false)`.
     */
    public com.freshchat.consumer.sdk.service.e.k a(com.freshchat.consumer.sdk.service.e.d request) {
        com.freshchat.consumer.sdk.service.e.h result = new com.freshchat.consumer.sdk.service.e.h(true);

        try {
            final Context applicationContext = getContext().getApplicationContext();
            if (!b(request) || !al.aS(applicationContext)) {
                return result;
            }

            com.freshchat.consumer.sdk.c.g userPrefs = new com.freshchat.consumer.sdk.c.g(applicationContext);
            // Unread count before any message is stored; it is compared after the loop.
            int existingUnread = userPrefs.gr();

            com.freshchat.consumer.sdk.c.e conversationStore = new com.freshchat.consumer.sdk.c.e(applicationContext);

            com.freshchat.consumer.sdk.b.e messagePrefs = dw();

            String userUUID = String.valueOf(userPrefs.cD());

            ai.i("FRESHCHAT", "Messages firstTimeFetch:" + as.isEmpty(messagePrefs.bJ()));

            ConversationsResponse response = new com.freshchat.consumer.sdk.e.a(applicationContext).a(userUUID, request.dE());
            List<Conversation> conversations = response.getConversations();

            // A 412 or 428 status returns at once without calling `bK()`. Any other empty response
            // calls `bK()` and then falls through to the `m(false)` after the try.
            if (conversations == null || conversations.size() == 0) {
                result.m(false);
                if (response.getStatusCode() != 412 && response.getStatusCode() != 428) {
                    messagePrefs.bK();
                } else {
                    return result;
                }
            } else {
                // All conversations are saved before the loop, so the per-conversation CSAT calls
                // below act on stored rows.
                conversationStore.f(conversations);

                boolean hasNewMessages = false;
                for (Conversation conversation : conversations) {
                    long oid = conversation.getConversationId();

                    if (conversation.hasPendingCsat()) {
                        // A pending CSAT counts as new only when the store has no entry for this
                        // conversation id, so a CSAT already stored is not written again.
                        boolean isCSATpending = conversationStore.g(oid) == null;
                        Csat csat = conversation.getCsat();

                        if (isCSATpending && csat != null) {
                            boolean shouldBlock = false;
                            RemoteConfig config = ap.bD(getContext());
                            // The CSAT is blocked only when both `au` checks pass. For example, if
                            // the config check is true but the CSAT check is false, it is stored.
                            if (au.a(config) && au.a(config, csat)) {
                                shouldBlock = true;
                            }
                            if (!shouldBlock)
                                conversationStore.a(oid, csat);
                        }
                    } else {
                        // A conversation without a pending CSAT gets `t(oid)` called on its stored
                        // CSAT state.
                        conversationStore.t(oid);
                    }

                    if (conversation.isRequireDebugLog()) {
                        messagePrefs.d(conversation.getLogId());
                        b.R(getContext());
                    }
                    List<Message> messages = conversation.getMessages();
                    // Conversations whose message list `k.a` reports as empty skip storing and do
                    // not set `hasNewMessages`.
                    if (com.freshchat.consumer.sdk.j.k.a(messages)) {
                        continue;
                    }

                    userPrefs.a(y(s(messages)), conversation.getChannelId());
                    hasNewMessages = true;
                }

                if (hasNewMessages) {
                    com.freshchat.consumer.sdk.b.a.g(applicationContext);
                    com.freshchat.consumer.sdk.b.a.f(applicationContext);
                    com.freshchat.consumer.sdk.b.a.aJ(applicationContext);
                }

                // The event fires only when the unread count rose. For example, 2 before and 5
                // after fires it; 2 and 2 does not.
                if (userPrefs.gr() > existingUnread) {
                    com.freshchat.consumer.sdk.b.a.a(applicationContext, FreshchatEvent.MESSAGE_RECEIVED);
                }

                // On this path the result keeps its initial true.
                messagePrefs.bK();
                return result;
            }
        } catch (DeletedException deletedException) {
            q.a(deletedException);
        } catch (Exception ex) {
            q.a(ex);
        }

        result.m(false);
        return result;
    }

    @Override
    public com.freshchat.consumer.sdk.service.e.k b(com.freshchat.consumer.sdk.service.e.j j) {
        // A request that is not a `d` throws `ClassCastException` here, outside the try in `a`.
        return a((com.freshchat.consumer.sdk.service.e.d) j);
    }

    protected boolean b(@NonNull com.freshchat.consumer.sdk.service.e.d request) {
        // All three conditions must hold. Otherwise no fetch happens, whatever the elapsed time.
        if (w.ay(getContext()) && w.aA(getContext()) && dw().bl()) {
            String timeInMillis = dw().bJ();
            if (as.isEmpty(timeInMillis)) {
                // fetching for first time
                return true;
            }
            // With a stored time of 1000, a current time of 61000 and an interval of 60000, delta
            // is 60000. That is not greater than the interval, so no fetch happens yet.
            long delta = System.currentTimeMillis() - Long.parseLong(timeInMillis);
            if (delta > a(request.dD())) {
                return true;
            }
        }
        return false;
    }
}
