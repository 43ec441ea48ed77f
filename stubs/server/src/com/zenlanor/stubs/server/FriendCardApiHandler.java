package com.zenlanor.stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). FriendCardApi and HomeApi's friend cards: a
 * card for each registered friend in the user's address book, with the friend's most supported
 * tags and newest comments, page by page.
 */
class FriendCardApiHandler {

    private final Store store;

    FriendCardApiHandler(Store store) {
        this.store = store;
    }

    private Map<String, Object> cards(StandInServer.Request r) {
        int page = Integer.parseInt(r.get("page"));
        List<Map.Entry<String, String>> friends = new ArrayList<>(store.friends(r.user).entrySet());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> friend : Replies.page(friends, page)) {
            Map<String, Object> card = new java.util.LinkedHashMap<>();
            card.put("userId", friend.getKey());
            card.put("avatar", Replies.avatar(store, friend.getKey()));
            card.put("mobileNum", store.user(friend.getKey()).mobile);
            card.put("mobileName", friend.getValue());
            List<Store.Tag> tags = store.tagsOn(friend.getKey());
            card.put("tagList", Replies.tags(tags.subList(0, Math.min(3, tags.size())), r.user.id));
            List<Store.Comment> comments = store.commentsOn(friend.getKey());
            comments.removeIf(comment -> store.hides(r.user.id, comment.fromUserId));
            card.put("commentList", Replies.comments(store, comments.subList(0, Math.min(2, comments.size())), r.user.id));
            list.add(card);
        }
        return Replies.paged(friends.size(), page, list);
    }

    void register(StandInServer server) {
        server.endpoint("/getFriendCards", true, this::cards);
        server.endpoint("/getHomeFriendCards", true, this::cards);
    }
}
