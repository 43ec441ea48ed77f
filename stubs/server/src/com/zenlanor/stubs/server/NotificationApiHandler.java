package com.zenlanor.stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). NotificationApi: what reached the user (a
 * comment, reply, tag, like, question or appeal invite), newest first, a page at a time after the
 * last inform id the app saw ("-1" for the newest).
 */
class NotificationApiHandler {

    private final Store store;

    NotificationApiHandler(Store store) {
        this.store = store;
    }

    void register(StandInServer server) {
        server.endpoint("/getMyInformList", true, r -> {
            List<Map<String, Object>> informs = store.informs(r.user.id);
            String nextId = r.get("nextId");
            List<Map<String, Object>> after = new ArrayList<>();
            boolean seen = nextId.equals("-1") || nextId.isEmpty();
            for (Map<String, Object> inform : informs) {
                if (seen && !store.hides(r.user.id, (String) inform.get("fromUserId"))) {
                    after.add(inform);
                }
                seen |= inform.get("informId").equals(nextId);
            }
            Map<String, Object> reply = StandInServer.ok();
            reply.put("isNextPage", after.size() > Replies.PAGE_SIZE ? "1" : "0");
            reply.put("list", Replies.page(after, 1));
            return reply;
        });
    }
}
