package com.zenlanor.stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). QuXuanApi: the pick games' questions
 * (content.json; the app offers the user's own contacts to pick from, and a pick pastes the tag
 * through TagApi), a page at a time for more picks; the daily pick's push, kept per user as push
 * kind "3".
 */
class QuXuanApiHandler {

    private final Store store;

    QuXuanApiHandler(Store store) {
        this.store = store;
    }

    static final int PICKS_PER_GAME = 5;

    private Map<String, Object> problems(List<Content.Pick> picks) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Content.Pick pick : picks) {
            Map<String, Object> problem = new java.util.LinkedHashMap<>();
            problem.put("id", pick.id);
            problem.put("type", pick.type);
            problem.put("des", pick.des);
            problem.put("image1", HeadApiHandler.URL_PREFIX + "pick/" + pick.id + "-1.jpg");
            problem.put("image2", HeadApiHandler.URL_PREFIX + "pick/" + pick.id + "-2.jpg");
            problem.put("content1", pick.content1);
            problem.put("content2", pick.content2);
            list.add(problem);
        }
        Map<String, Object> reply = StandInServer.ok();
        reply.put("data", list);
        return reply;
    }

    private List<Content.Pick> page(int page) {
        int from = (page - 1) * PICKS_PER_GAME;
        List<Content.Pick> picks = store.content.picks;
        return from < 0 || from >= picks.size() ? new ArrayList<>() : picks.subList(from, Math.min(picks.size(), from + PICKS_PER_GAME));
    }

    void register(StandInServer server) {
        server.endpoint("/queryListForRegister", true, r -> problems(page(1)));
        server.endpoint("/queryListForFirst", true, r -> problems(page(1)));
        // A page past the last is empty, and the app starts again from page 1.
        server.endpoint("/queryListForSelection", true, r -> problems(page(Integer.parseInt(r.get("pageNo")))));
        server.endpoint("/everyDayQuXuanPushSubscribe", true, r -> {
            store.setPushSetting(r.user.id, "3", "1");
            return StandInServer.ok();
        });
        // The remind call says "0" on, "1" off; the setting keeps "1" on, "2" off.
        server.endpoint("/everyDayQuXuanUpdatePushStatus", true, r -> {
            store.setPushSetting(r.user.id, "3", r.get("status").equals("0") ? "1" : "2");
            return StandInServer.ok();
        });
    }
}
