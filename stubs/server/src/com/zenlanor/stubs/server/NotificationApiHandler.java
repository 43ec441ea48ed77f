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

    /** An appeal invite (13, 31, 32) carries the invited user's own answer to that appeal as it stands now. */
    private Map<String, Object> answered(Map<String, Object> inform, String userId) {
        if (!java.util.Arrays.asList("13", "31", "32").contains(inform.get("type"))) {
            return inform;
        }
        Map<String, Object> copy = new java.util.LinkedHashMap<>(inform);
        Store.Appeal appeal = store.appeal((String) inform.get("relateId1"));
        synchronized (store) {
            copy.put("appealInviteStatus", appeal.invited.get(userId));
        }
        return copy;
    }

    void register(StandInServer server) {
        server.endpoint("/getMyInformList", true, r -> {
            List<Map<String, Object>> informs = store.informs(r.user.id);
            String nextId = r.get("nextId");
            List<Map<String, Object>> after = new ArrayList<>();
            boolean seen = nextId.equals("-1") || nextId.isEmpty();
            for (Map<String, Object> inform : informs) {
                if (seen && !store.hides(r.user.id, (String) inform.get("fromUserId"))) {
                    after.add(answered(inform, r.user.id));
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
