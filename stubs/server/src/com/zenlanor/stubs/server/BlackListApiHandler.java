package com.zenlanor.stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). BlackListApi: the users a user blacklisted, from a friend's page or a comment.
 */
class BlackListApiHandler {

    private final Store store;

    BlackListApiHandler(Store store) {
        this.store = store;
    }

    void register(StandInServer server) {
        server.endpoint("/createBlackUser", true, r -> {
            Store.User black = store.user(r.get("friendId"));
            if (black == null) {
                return StandInServer.reply(-1, "该用户不存在");
            }
            if (black == r.user) {
                return StandInServer.reply(-1, "不能拉黑自己");
            }
            String name = r.get("name").isEmpty() ? black.nickname : r.get("name");
            store.addBlack(r.user.id, black.id, name, r.get("number").isEmpty() ? black.mobile : r.get("number"), r.get("avatar"));
            return StandInServer.reply(1, "添加成功");
        });
        server.endpoint("/getBlackUserList", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Black black : store.blacklist(r.user.id)) {
                Map<String, Object> map = new java.util.LinkedHashMap<>();
                map.put("blackId", black.id);
                map.put("blackUserId", Long.parseLong(black.userId));
                map.put("blackName", black.name);
                map.put("blackNumber", black.number);
                map.put("blackAvatar", black.avatar.isEmpty() ? Replies.avatar(store, black.userId) : black.avatar);
                list.add(map);
            }
            Map<String, Object> reply = StandInServer.ok();
            reply.put("list", list);
            return reply;
        });
        server.endpoint("/deleteBlacklist", true, r -> store.removeBlack(r.user.id, r.get("blackId"))
                ? StandInServer.reply(1, "移除成功") : StandInServer.reply(-1, "该用户不在黑名单中"));
    }
}
