package com.zenlanor.stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). ComplaintApi: reports (kept), a user's appeals against comments and tags on them, the friends
 * invited to back an appeal, their answers and the thanks.
 */
class ComplaintApiHandler {

    private final Store store;

    ComplaintApiHandler(Store store) {
        this.store = store;
    }

    private Map<String, Object> result(Store.Appeal appeal) {
        Map<String, Object> reply = StandInServer.ok();
        reply.put("appealId", appeal.id);
        reply.put("createTime", Replies.time(appeal.time));
        reply.put("name", Replies.name(store, appeal.fromUserId));
        return reply;
    }

    private Map<String, Object> complaint(Store.Appeal appeal) {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        map.put("appealId", appeal.id);
        map.put("type", appeal.type);
        map.put("content", appeal.content);
        map.put("fromName", Replies.name(store, appeal.fromUserId));
        map.put("fromUserId", appeal.fromUserId);
        map.put("createTime", Replies.time(appeal.time));
        map.put("status", appeal.status);
        return map;
    }

    void register(StandInServer server) {
        server.endpoint("/complainComment", true, r -> {
            String id = r.get("replyCommentId").isEmpty() || r.get("replyCommentId").equals("-1")
                    ? r.get("commentId") : r.get("replyCommentId");
            store.comment(id);
            store.keep("report", "comment:" + id + " by " + r.user.id);
            return StandInServer.reply(1, "举报成功");
        });
        server.endpoint("/complainTag", true, r -> {
            store.tag(r.get("tagId"));
            store.keep("report", "tag:" + r.get("tagId") + " by " + r.user.id);
            return StandInServer.reply(1, "举报成功");
        });
        // Only the user a comment or tag is on may appeal against it.
        server.endpoint("/createAppealComment", true, r -> {
            Store.Comment comment = store.comment(r.get("commentId"));
            if (!comment.userId.equals(r.user.id)) {
                return StandInServer.reply(-1, "只能申诉对自己的评论");
            }
            boolean reply = !store.commentsOn(comment.userId).contains(comment);
            Store.Appeal appeal = store.addAppeal(r.user.id, reply ? "3" : "2", comment.id, comment.fromUserId, comment.content);
            Replies.inform(store, comment.fromUserId, reply ? 15 : 14, r.user.id, r.user.id, appeal.id, comment.content,
                    Collections.<Store.Tag>emptyList());
            return result(appeal);
        });
        server.endpoint("/createAppealTag", true, r -> {
            Store.Tag tag = store.tag(r.get("tagId"));
            if (!tag.userId.equals(r.user.id)) {
                return StandInServer.reply(-1, "只能申诉自己的标签");
            }
            Store.Appeal appeal = store.addAppeal(r.user.id, "1", tag.id, tag.fromUserId, tag.text);
            Replies.inform(store, tag.fromUserId, 16, r.user.id, r.user.id, appeal.id, "", Collections.singletonList(tag));
            return result(appeal);
        });
        server.endpoint("/getAppealList", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            List<Store.Appeal> appeals = store.appealsOf(r.user.id);
            int page = Integer.parseInt(r.get("page"));
            for (Store.Appeal appeal : Replies.page(appeals, page)) {
                list.add(complaint(appeal));
            }
            return Replies.paged(appeals.size(), page, list);
        });
        server.endpoint("/createAppealInvite", true, r -> {
            Store.Appeal appeal = store.appeal(r.get("appealId"));
            for (String userId : r.get("userIds").split(",")) {
                if (store.user(userId) != null && !appeal.invited.containsKey(userId)) {
                    synchronized (store) {
                        appeal.invited.put(userId, "1");
                    }
                    List<Store.Tag> tags = appeal.type.equals("1") ? Collections.singletonList(store.tag(appeal.targetId))
                            : Collections.<Store.Tag>emptyList();
                    Replies.inform(store, userId, appeal.type.equals("1") ? 32 : appeal.type.equals("3") ? 31 : 13,
                            r.user.id, r.user.id, appeal.id, appeal.content, tags);
                }
            }
            return StandInServer.reply(1, "邀请成功");
        });
        server.endpoint("/getAppealInviteList", true, r -> {
            Store.Appeal appeal = store.appeal(r.get("appealId"));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Map.Entry<String, String> invited : appeal.invited.entrySet()) {
                    Map<String, Object> map = new java.util.LinkedHashMap<>();
                    map.put("userId", invited.getKey());
                    map.put("name", Replies.name(store, invited.getKey()));
                    map.put("avatar", Replies.avatar(store, invited.getKey()));
                    map.put("status", invited.getValue());
                    map.put("thankStatus", invited.getValue().equals("2") && !appeal.thanked.contains(invited.getKey()) ? "1" : "0");
                    list.add(map);
                }
            }
            Map<String, Object> reply = StandInServer.ok();
            reply.put("list", list);
            reply.put("agreeCount", String.valueOf(appeal.agrees()));
            reply.put("isSuccess", appeal.status.equals("2") ? "1" : "0");
            return reply;
        });
        server.endpoint("/getAppealInviteAgreeCount", true, r -> {
            Map<String, Object> reply = StandInServer.ok();
            reply.put("agreeCount", String.valueOf(store.appeal(r.get("appealId")).agrees()));
            return reply;
        });
        // The invited user answers: "2" agree, "3" ignore.
        server.endpoint("/updateAppealInviteStatus", true, r -> {
            Store.Appeal appeal = store.appeal(r.get("appealId"));
            synchronized (store) {
                if (!appeal.invited.containsKey(r.user.id)) {
                    return StandInServer.reply(-1, "您没有被邀请");
                }
                appeal.invited.put(r.user.id, r.get("status"));
                if (appeal.status.equals("1") && appeal.agrees() >= Store.Appeal.AGREES_NEEDED) {
                    appeal.status = "2";
                    store.remove(appeal.targetId);
                }
            }
            return StandInServer.ok();
        });
        server.endpoint("/thankUser", true, r -> {
            Store.Appeal appeal = store.appeal(r.get("appealId"));
            synchronized (store) {
                for (String userId : r.get("userIds").split(",")) {
                    if (appeal.invited.containsKey(userId)) {
                        appeal.thanked.add(userId);
                    }
                }
            }
            return StandInServer.reply(1, "感谢成功");
        });
    }
}
