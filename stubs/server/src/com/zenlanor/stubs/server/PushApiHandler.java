package com.zenlanor.stubs.server;

/**
 * Part of the stand-in server (see StandInServer). PushApi: the push channel of the user's device. The account must be the one the device
 * registered with the push service ("push" and the user id), through which pushes reach the user.
 */
class PushApiHandler {

    private final Store store;

    PushApiHandler(Store store) {
        this.store = store;
    }

    void register(StandInServer server) {
        server.endpoint("/addChannelId", true, r -> {
            if (!r.get("account").equals("push" + r.user.id) || r.get("deviceToken").isEmpty()) {
                return StandInServer.reply(-1, "推送账号不符");
            }
            store.bindChannel(r.user.id, r.get("deviceToken"));
            return StandInServer.ok();
        });
    }
}
