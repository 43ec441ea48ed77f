package com.zenlanor.stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). TagApi: tags pasted on users, their likes, and the tags suggested for a user.
 */
class TagApiHandler {

    private final Store store;

    TagApiHandler(Store store) {
        this.store = store;
    }

    /** Pastes each tag on each user (both lists separated by commas, the tags URL-encoded). */
    static void paste(Store store, String userIds, Store.User from, String tags) {
        List<String> texts = new ArrayList<>();
        for (String tag : tags.split(",")) {
            String text = URLDecoder.decode(tag, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (texts.isEmpty()) {
            throw new IllegalArgumentException("请选择标签");
        }
        for (String userId : userIds.split(",")) {
            if (store.user(userId) == null) {
                continue;
            }
            List<Store.Tag> pasted = new ArrayList<>();
            for (String text : texts) {
                pasted.add(store.pasteTag(userId, from.id, text));
            }
            Replies.inform(store, userId, 1, from.id, userId, pasted.get(0).id, "", pasted);
            store.addEvent(3, from.id, userId, "", "", pasted);
        }
    }

    private static Map<String, Object> tagList(List<Map<String, Object>> tags) {
        Map<String, Object> reply = StandInServer.ok();
        reply.put("list", tags);
        return reply;
    }

    void register(StandInServer server) {
        server.endpoint("/likeTag", true, r -> {
            Store.Tag tag = store.tag(r.get("tagId"));
            synchronized (store) {
                tag.supporters.add(r.user.id);
            }
            Replies.inform(store, tag.userId, 2, r.user.id, tag.userId, tag.id, "", Collections.singletonList(tag));
            store.addEvent(4, r.user.id, tag.userId, "", "", Collections.singletonList(tag));
            if (!tag.fromUserId.equals(r.user.id)) {
                Replies.inform(store, tag.fromUserId, 9, r.user.id, tag.userId, tag.id, "", Collections.singletonList(tag));
            }
            return StandInServer.ok();
        });
        server.endpoint("/cancelLikeTag", true, r -> {
            Store.Tag tag = store.tag(r.get("tagId"));
            synchronized (store) {
                tag.supporters.remove(r.user.id);
            }
            return StandInServer.ok();
        });
        server.endpoint("/pasteMoreTag", true, r -> {
            paste(store, r.get("userIds"), r.user, r.get("tag"));
            return StandInServer.ok();
        });
        server.endpoint("/getTagList", true, r -> tagList(Replies.tags(store.tagsOn(r.get("userId")), r.user.id)));
        // The admins' suggestions that the user does not carry yet.
        server.endpoint("/getRecommendTagList", true, r -> {
            List<String> carried = new ArrayList<>();
            for (Store.Tag tag : store.tagsOn(r.get("userId"))) {
                carried.add(tag.text);
            }
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String text : store.content.recommendTags) {
                if (!carried.contains(text)) {
                    Map<String, Object> tag = new java.util.LinkedHashMap<>();
                    tag.put("color", String.valueOf(tags.size() % 6));
                    tag.put("tagId", "0");
                    tag.put("isSupport", "0");
                    tag.put("likeNum", "0");
                    tag.put("tag", text);
                    tags.add(tag);
                }
            }
            return tagList(tags);
        });
    }
}
