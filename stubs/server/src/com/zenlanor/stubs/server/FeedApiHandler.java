package com.zenlanor.stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). FeedApi: what the user's friends did or had
 * done to them (joined, got a comment or a tag, had a tag liked, asked a question), newest
 * first, a page at a time after the last feed id the app saw ("-1" for the newest).
 */
class FeedApiHandler {

    private final Store store;

    FeedApiHandler(Store store) {
        this.store = store;
    }

    void register(StandInServer server) {
        server.endpoint("/getFeeds", true, r -> {
            Map<String, String> friends = store.friends(r.user);
            List<Store.FeedEvent> events = store.feed(r.user, Long.parseLong(r.get("lastId")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.FeedEvent event : Replies.page(events, 1)) {
                Map<String, Object> feed = new java.util.LinkedHashMap<>();
                feed.put("userId", r.user.id);
                feed.put("type", String.valueOf(event.type));
                feed.put("feedId", String.valueOf(event.id));
                feed.put("fromUserId", event.fromUserId);
                feed.put("friendUserId", event.userId);
                feed.put("friendAvatar", Replies.avatar(store, event.userId));
                feed.put("friendName", friends.containsKey(event.userId) ? friends.get(event.userId) : Replies.name(store, event.userId));
                feed.put("content", event.content);
                feed.put("createTime", Replies.time(event.time));
                feed.put("tagList", Replies.tags(event.tags, r.user.id));
                feed.put("commentId", event.commentId);
                feed.put("friendMobileNum", store.user(event.userId).mobile);
                list.add(feed);
            }
            Map<String, Object> reply = StandInServer.ok();
            reply.put("isNextPage", events.size() > Replies.PAGE_SIZE ? "1" : "0");
            reply.put("list", list);
            return reply;
        });
    }
}
