package com.zenlanor.stubs.server;

import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). PushStatusApi: which pushes the user wants,
 * kept per user and kind ("1" personal, "2" system, "3" the daily pick; "1" on, "2" off).
 */
class PushStatusApiHandler {

    private final Store store;

    PushStatusApiHandler(Store store) {
        this.store = store;
    }

    void register(StandInServer server) {
        server.endpoint("/getUserPushInfo", true, r -> {
            Map<String, Object> reply = StandInServer.ok();
            reply.put("pushPersonStatus", store.pushSetting(r.user.id, "1"));
            reply.put("pushSystemStatus", store.pushSetting(r.user.id, "2"));
            return reply;
        });
        server.endpoint("/updatePushStatus", true, r -> {
            String status = r.get("pushStatus");
            if (!status.equals("1") && !status.equals("2")) {
                return StandInServer.reply(-1, "状态不对");
            }
            store.setPushSetting(r.user.id, r.get("personOrSystem"), status);
            return StandInServer.ok();
        });
    }
}
