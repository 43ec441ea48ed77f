package com.zenlanor.stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). HotAskApi and HomeApi's banner: the admins' hot asks (content.json), page by page in their
 * order, and the answers to them, which land on each chosen friend's page: a type 5 ask pastes
 * its official tag, a type 1 ask leaves the typed answer as a comment.
 */
class HotAskApiHandler {

    private final Store store;

    HotAskApiHandler(Store store) {
        this.store = store;
    }

    private Map<String, Object> hotAsk(Content.HotAsk ask) {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        map.put("id", ask.id);
        map.put("image", HeadApiHandler.URL_PREFIX + "hotask/" + ask.id + ".jpg");
        map.put("problemType", ask.problemType);
        map.put("replyNum", String.valueOf(store.answers(ask.id)));
        // A promotion (type 6) carries the address of its page.
        map.put("content", ask.problemType.equals("6") ? WebPageHandler.URL_PREFIX + ask.content : ask.content);
        return map;
    }

    private Map<String, Object> hotAskList(List<Content.HotAsk> asks, int page) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Content.HotAsk ask : Replies.page(asks, page)) {
            list.add(hotAsk(ask));
        }
        return Replies.paged(asks.size(), page, list);
    }

    private Content.HotAsk ask(String id) {
        Content.HotAsk ask = store.content.hotAsk(id);
        if (ask == null) {
            throw new IllegalArgumentException("该问题不存在");
        }
        return ask;
    }

    void register(StandInServer server) {
        server.endpoint("/getHotAskList", true, r -> {
            List<Content.HotAsk> asks = new ArrayList<>();
            for (Content.HotAsk ask : store.content.hotAsks) {
                if (!ask.problemType.equals("6")) {
                    asks.add(ask);
                }
            }
            return hotAskList(asks, Integer.parseInt(r.get("page")));
        });
        server.endpoint("/getAskList", true, r -> {
            List<Content.HotAsk> asks = new ArrayList<>();
            for (String id : store.content.bannerAsks) {
                asks.add(ask(id));
            }
            return hotAskList(asks, Integer.parseInt(r.get("page")));
        });
        server.endpoint("/getHotAskById", true, r -> hotAsk(ask(r.get("id"))));
        server.endpoint("/pasteOfficialTag", true, r -> {
            Content.HotAsk ask = ask(r.get("problemId"));
            TagApiHandler.paste(store, r.get("userIds"), r.user, java.net.URLEncoder.encode(ask.tag, "UTF-8"));
            store.answered(ask.id);
            return StandInServer.ok();
        });
        server.endpoint("/commentOfficialProblem", true, r -> {
            Content.HotAsk ask = ask(r.get("problemId"));
            for (String userId : r.get("userIds").split(",")) {
                Store.Comment comment = CommentApiHandler.commentOn(store, userId, r.user, "3", r.get("content"));
                comment.problem = ask;
            }
            store.answered(ask.id);
            return StandInServer.ok();
        });
    }
}
