package com.zenlanor.stubs.server;

/**
 * Part of the stand-in server (see StandInServer). FeedBackApi: feedback to the makers, kept with
 * the address to answer it at.
 */
class FeedBackApiHandler {

    private final Store store;

    FeedBackApiHandler(Store store) {
        this.store = store;
    }

    void register(StandInServer server) {
        server.endpoint("/feedback", true, r -> {
            if (r.get("content").trim().isEmpty()) {
                return StandInServer.reply(-1, "内容不能为空");
            }
            store.keep("feedback", r.user.id + "|" + r.get("mailAddress") + "|" + r.get("content"));
            return StandInServer.reply(1, "提交成功");
        });
    }
}
