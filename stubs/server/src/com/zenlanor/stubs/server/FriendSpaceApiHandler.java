package com.zenlanor.stubs.server;

/**
 * Part of the stand-in server (see StandInServer). FriendSpaceApi: the comments on a user, the hot ones first, then newest first, page by page,
 * but for those of users the viewer blacklisted.
 */
class FriendSpaceApiHandler {

    private final Store store;

    FriendSpaceApiHandler(Store store) {
        this.store = store;
    }

    void register(StandInServer server) {
        server.endpoint("/getUserCommentList", true, r -> {
            java.util.List<Store.Comment> comments = store.commentsOn(r.get("friendId"));
            comments.removeIf(comment -> store.hides(r.user.id, comment.fromUserId));
            return CommentApiHandler.commentsList(store, comments, Integer.parseInt(r.get("page")), r.user.id, true);
        });
    }
}
