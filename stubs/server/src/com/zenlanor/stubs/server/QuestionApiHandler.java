package com.zenlanor.stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). QuestionApi: the suggested questions
 * (content.json), and a question the user puts to friends: kept on the user's own page, where
 * the friends answer it, and shown in the feed of each friend it was put to.
 */
class QuestionApiHandler {

    private final Store store;

    QuestionApiHandler(Store store) {
        this.store = store;
    }

    void register(StandInServer server) {
        server.endpoint("/getQuestionList", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String question : store.content.questions) {
                Map<String, Object> map = new java.util.LinkedHashMap<>();
                map.put("content", question);
                list.add(map);
            }
            Map<String, Object> reply = StandInServer.ok();
            reply.put("list", list);
            return reply;
        });
        server.endpoint("/publicQuestion", true, r -> {
            String text = r.get("content");
            if (text.trim().isEmpty() || text.length() > 140) {
                return StandInServer.reply(-1, "问题为1-140个字");
            }
            Store.Comment question = store.addComment(r.user.id, r.user.id, "4", text);
            Store.FeedEvent event = store.addEvent(5, r.user.id, r.user.id, text, question.id, new ArrayList<>());
            synchronized (store) {
                for (String userId : r.get("userIds").split(",")) {
                    if (store.user(userId) != null) {
                        event.audience.add(userId);
                    }
                }
            }
            Map<String, Object> reply = StandInServer.ok();
            reply.put("commentId", question.id);
            return reply;
        });
    }
}
