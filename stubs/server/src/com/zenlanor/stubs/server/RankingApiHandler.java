package com.zenlanor.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in server (see StandInServer). RankingApi: a page for each tag that the user
 * or the user's friends carry, ranking them by that tag's supporters (those who pasted or liked
 * it), with the user's own rank.
 */
class RankingApiHandler {

    /** The pages' colours, as RRGGBB. */
    private static final String[] COLORS = {"ff5a5f", "4a90e2", "f5a623", "7ed321", "9013fe", "50e3c2"};

    private final Store store;

    RankingApiHandler(Store store) {
        this.store = store;
    }

    private Map<String, Object> page(Store.User viewer, String text, List<String> people, int index) {
        List<String[]> scored = new ArrayList<>();
        for (String userId : people) {
            int score = 0;
            for (Store.Tag tag : store.tagsOn(userId)) {
                score += tag.text.equals(text) ? tag.supporters.size() : 0;
            }
            scored.add(new String[]{userId, String.valueOf(score)});
        }
        scored.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
        List<Map<String, Object>> ranked = new ArrayList<>();
        Map<String, Object> page = new java.util.LinkedHashMap<>();
        for (int i = 0; i < scored.size(); i++) {
            String userId = scored.get(i)[0];
            Map<String, Object> user = new java.util.LinkedHashMap<>();
            user.put("rank", String.valueOf(i + 1));
            user.put("name", Replies.name(store, userId));
            user.put("avatar", Replies.avatar(store, userId));
            user.put("userId", userId);
            user.put("score", scored.get(i)[1]);
            ranked.add(user);
            if (userId.equals(viewer.id)) {
                page.put("selfRank", String.valueOf(i + 1));
                page.put("selfScore", scored.get(i)[1]);
            }
        }
        page.put("rankId", String.valueOf(index + 1));
        page.put("tagName", text);
        page.put("bgImage", HeadApiHandler.URL_PREFIX + "ranking/" + (index + 1) + ".jpg");
        page.put("tagColor", COLORS[index % COLORS.length]);
        page.put("selfName", viewer.nickname);
        page.put("selfAvatar", Replies.avatar(store, viewer.id));
        page.put("rankList", ranked);
        return page;
    }

    void register(StandInServer server) {
        server.endpoint("/getRankingPages", true, r -> {
            List<String> people = new ArrayList<>(store.friends(r.user).keySet());
            people.add(0, r.user.id);
            Set<String> texts = new LinkedHashSet<>();
            for (String userId : people) {
                for (Store.Tag tag : store.tagsOn(userId)) {
                    texts.add(tag.text);
                }
            }
            List<Map<String, Object>> pages = new ArrayList<>();
            for (String text : texts) {
                pages.add(page(r.user, text, people, pages.size()));
            }
            Map<String, Object> reply = StandInServer.ok();
            reply.put("list", pages);
            return reply;
        });
    }
}
