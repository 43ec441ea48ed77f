package com.zenlanor.stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). The chat's server calls: leanchat's ChatApi (under /im: how a user shows in a chat),
 * SendMessageApi (a message passed on to its receiver, kept) and ReportApi (a chat reported,
 * kept).
 */
class ChatApiHandler {

    private final Store store;

    ChatApiHandler(Store store) {
        this.store = store;
    }

    private static Map<String, Object> alias(String nickName, String headImage) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("headImage", headImage);
        data.put("nickName", nickName);
        Map<String, Object> reply = StandInServer.ok();
        reply.put("data", data);
        return reply;
    }

    void register(StandInServer server) {
        // userId -1 is the caller.
        server.endpoint("/im/getAlias", true, r -> {
            Store.User user = "-1".equals(r.get("userId")) ? r.user : store.user(r.get("userId"));
            return user == null ? StandInServer.reply(-1, "没有这个用户") : alias(user.nickname, user.avatar);
        });
        // A chat about a comment between the user and the asker: how the asker shows to the user,
        // by the name the user's address book gives the asker.
        server.endpoint("/im/getAliasExt", true, r -> {
            Store.User user = store.user(r.get("userId"));
            Store.User asker = store.user(r.get("fromUserId"));
            store.comment(r.get("commentId"));
            if (user == null || asker == null) {
                return StandInServer.reply(-1, "没有这个用户");
            }
            String name = store.friends(user).get(asker.id);
            return alias(name == null ? asker.nickname : name, Replies.avatar(store, asker.id));
        });
        server.endpoint("/sendMessage", true, r -> {
            store.keep("sendMessage", r.user.id + ">" + r.get("userId") + ":" + r.get("message"));
            return StandInServer.ok();
        });
        server.endpoint("/complainChat", true, r -> {
            store.keep("complainChat", r.user.id + ":" + r.get("converId"));
            return StandInServer.ok();
        });
    }
}
