package com.zenlanor.stubs.server;

/**
 * FriendSpaceApi: the comments on a user, newest first, page by page.
 */
class FriendSpaceApiHandler {

    private final Store store;

    FriendSpaceApiHandler(Store store) {
        this.store = store;
    }

    void register(StandInServer server) {
        server.endpoint("/getUserCommentList", true, r -> CommentApiHandler.commentsList(store,
                store.commentsOn(r.get("friendId")), Integer.parseInt(r.get("page")), r.user.id));
    }
}
