package com.zenlanor.stubs.server;

import java.util.Collections;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). CommentApi: comments on users, their replies, likes and treads. Each reaches the users it is
 * about as a notification (types as the app's NotificationsAdapter names them).
 */
class CommentApiHandler {

    private final Store store;

    CommentApiHandler(Store store) {
        this.store = store;
    }

    /**
     * A CommentsList reply: one page of the comments, with the page numbers. With hot, the
     * most-liked comments (at least one like, at most three) lead the first page, hotCount says
     * how many, and later pages go on without them.
     */
    static Map<String, Object> commentsList(Store store, java.util.List<Store.Comment> comments, int page, String viewerId, boolean hot) {
        java.util.List<Store.Comment> hots = new java.util.ArrayList<>();
        if (hot) {
            synchronized (store) {
                for (Store.Comment comment : comments) {
                    if (comment.count("1") > 0) {
                        hots.add(comment);
                    }
                }
                hots.sort((x, y) -> y.count("1") - x.count("1"));
            }
            hots = hots.subList(0, Math.min(3, hots.size()));
            comments = new java.util.ArrayList<>(comments);
            comments.removeAll(hots);
            comments.addAll(0, hots);
        }
        Map<String, Object> reply = Replies.paged(comments.size(), page, Replies.comments(store, Replies.page(comments, page), viewerId));
        reply.put("hotCount", String.valueOf(page == 1 ? hots.size() : 0));
        return reply;
    }

    /** Comments on each of the users (ids separated by commas), from the signed-in user. */
    static Store.Comment commentOn(Store store, String userIds, Store.User from, String type, String text) {
        if (text.trim().isEmpty() || text.length() > 140) {
            throw new IllegalArgumentException("评论内容为1-140个字");
        }
        Store.Comment last = null;
        for (String userId : userIds.split(",")) {
            if (store.user(userId) != null) {
                last = store.addComment(userId, from.id, type, text);
                store.addEvent(2, from.id, userId, text, last.id, new java.util.ArrayList<>());
                Replies.inform(store, userId, 3, from.id, userId, last.id, text, Collections.<Store.Tag>emptyList());
            }
        }
        if (last == null) {
            throw new IllegalArgumentException("该用户不存在");
        }
        return last;
    }

    private Store.Comment target(StandInServer.Request r) {
        String replyId = r.get("replyId");
        return store.comment(replyId.isEmpty() || replyId.equals("-1") ? r.get("commentId") : replyId);
    }

    void register(StandInServer server) {
        server.endpoint("/commentUserFree", true, r -> {
            Store.Comment comment = commentOn(store, r.get("userId"), r.user, "1", r.get("content"));
            Map<String, Object> reply = StandInServer.ok();
            reply.put("commentId", comment.id);
            reply.put("userId", r.user.id);
            reply.put("aliasName", r.user.nickname);
            reply.put("avatar", Replies.avatar(store, r.user.id));
            return reply;
        });
        server.endpoint("/replyComment", true, r -> {
            Store.Comment main = store.comment(r.get("commentId"));
            String text = r.get("content");
            if (text.trim().isEmpty() || text.length() > 140) {
                return StandInServer.reply(-1, "回复内容为1-140个字");
            }
            store.addReply(main, r.user.id, text);
            Replies.inform(store, main.userId, 6, r.user.id, main.userId, main.id, text, Collections.<Store.Tag>emptyList());
            if (!main.fromUserId.equals(main.userId)) {
                Replies.inform(store, main.fromUserId, 12, r.user.id, main.userId, main.id, text, Collections.<Store.Tag>emptyList());
            }
            return StandInServer.ok();
        });
        // operation "1" likes, "2" treads; replyId "-1" means the main comment itself.
        server.endpoint("/likeOrTread", true, r -> {
            Store.Comment comment = target(r);
            String operation = r.get("operation");
            synchronized (store) {
                comment.votes.put(r.user.id, operation);
            }
            boolean like = operation.equals("1");
            boolean main = r.get("replyId").equals("-1") || r.get("replyId").isEmpty();
            Replies.inform(store, comment.userId, main ? (like ? 4 : 5) : (like ? 7 : 8), r.user.id, comment.userId,
                    r.get("commentId"), comment.content, Collections.<Store.Tag>emptyList());
            if (main && !comment.fromUserId.equals(comment.userId)) {
                Replies.inform(store, comment.fromUserId, like ? 10 : 11, r.user.id, comment.userId,
                        comment.id, comment.content, Collections.<Store.Tag>emptyList());
            }
            return StandInServer.ok();
        });
        server.endpoint("/cancelLikeOrTread", true, r -> {
            Store.Comment comment = target(r);
            synchronized (store) {
                comment.votes.remove(r.user.id, r.get("operation"));
            }
            return StandInServer.ok();
        });
        server.endpoint("/getMainCommentDetail", true, r -> {
            Map<String, Object> reply = Replies.comment(store, store.comment(r.get("commentId")), r.user.id);
            reply.putAll(StandInServer.ok());
            return reply;
        });
        server.endpoint("/getReplyCommentList", true, r -> commentsList(store, store.comment(r.get("commentId")).replies,
                Integer.parseInt(r.get("page")), r.user.id, false));
    }
}
