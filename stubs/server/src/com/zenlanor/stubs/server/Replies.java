package com.zenlanor.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). Turns the store's records into replies in the shape of the app's model classes (their
 * SerializedName keys), as the viewer sees them.
 */
final class Replies {

    static final int PAGE_SIZE = 10;

    private Replies() {
    }

    /** Times go out as epoch milliseconds, which the app formats. */
    static String time(long millis) {
        return String.valueOf(millis);
    }

    static int totalPages(int size) {
        return Math.max(1, (size + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** The reply that carries one page of a list of size records: its rows, the page and the page count. */
    static Map<String, Object> paged(int size, int page, List<?> rows) {
        Map<String, Object> reply = StandInServer.ok();
        reply.put("totalPage", String.valueOf(totalPages(size)));
        reply.put("currentPage", String.valueOf(page));
        reply.put("list", rows);
        return reply;
    }

    /** Page 1 is the first; a page past the end is empty. */
    static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    static String name(Store store, String userId) {
        Store.User user = store.user(userId);
        return user == null ? "" : user.nickname;
    }

    /** The user's avatar, or the address of the default one (which the app shows as its own placeholder). */
    static String avatar(Store store, String userId) {
        Store.User user = store.user(userId);
        return user == null || user.avatar.isEmpty() ? HeadApiHandler.URL_PREFIX + "avatar/default.jpg" : user.avatar;
    }

    static Map<String, Object> comment(Store store, Store.Comment comment, String viewerId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("commentId", comment.id);
        map.put("commentType", comment.type);
        if (comment.problem != null) {
            map.put("problemType", comment.problem.problemType);
            map.put("problemCotent", comment.problem.content);
            map.put("problemImage", HeadApiHandler.URL_PREFIX + "hotask/" + comment.problem.id + ".jpg");
        }
        map.put("commentContent", comment.content);
        map.put("likeNum", String.valueOf(comment.count("1")));
        map.put("unLikeNum", String.valueOf(comment.count("2")));
        String vote = comment.votes.get(viewerId);
        map.put("isSupport", vote == null ? "0" : "1");
        map.put("supportType", vote == null ? "0" : vote);
        map.put("replyCount", String.valueOf(comment.replies.size()));
        map.put("fromUserId", comment.fromUserId);
        map.put("avatar", avatar(store, comment.fromUserId));
        map.put("commentTime", time(comment.time));
        map.put("aliasName", name(store, comment.fromUserId));
        return map;
    }

    static List<Map<String, Object>> comments(Store store, List<Store.Comment> comments, String viewerId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Comment comment : comments) {
            list.add(comment(store, comment, viewerId));
        }
        return list;
    }

    static Map<String, Object> tag(Store.Tag tag, String viewerId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("color", String.valueOf(Math.abs(tag.id.hashCode()) % 6));
        map.put("tagId", tag.id);
        map.put("isSupport", tag.supporters.contains(viewerId) ? "1" : "0");
        map.put("likeNum", String.valueOf(tag.supporters.size()));
        map.put("tag", tag.text);
        return map;
    }

    static List<Map<String, Object>> tags(List<Store.Tag> tags, String viewerId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Tag tag : tags) {
            list.add(tag(tag, viewerId));
        }
        return list;
    }

    /**
     * A notification of that type from one user to another. relateId1 is the comment, tag or
     * appeal it is about; userId the user that comment or tag is on.
     */
    static void inform(Store store, String toUserId, int type, String fromUserId, String userId,
                       String relateId1, String content, List<Store.Tag> tags) {
        if (toUserId.equals(fromUserId)) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", userId);
        map.put("type", String.valueOf(type));
        map.put("fromUserId", fromUserId);
        map.put("fromAvatar", avatar(store, fromUserId));
        map.put("fromName", name(store, fromUserId));
        map.put("relateId1", relateId1);
        map.put("relateId2", "");
        map.put("color", "0");
        map.put("tagList", tags(tags, toUserId));
        map.put("content", content);
        map.put("appealInviteStatus", "1");
        map.put("likeNum", "0");
        store.inform(toUserId, map);
    }
}
