package com.zenlanor.stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in server (see StandInServer). What admins write on the real backend (hot asks, suggested questions, pick-game questions,
 * recommended tags): read from data/content.json when the server starts.
 */
public class Content {

    public static final class HotAsk {
        public String id;
        public String problemType;
        public String content;
        /** The official tag that answering a type 5 ask pastes. */
        public String tag;
    }

    /** A pick question, in the shape of the app's GameProblem: type 2 names its tag between $ signs. */
    public static final class Pick {
        public String id;
        public String type;
        public String des;
        public String content1;
        public String content2;
    }

    public List<HotAsk> hotAsks = new ArrayList<>();
    public List<String> bannerAsks = new ArrayList<>();
    public List<String> questions = new ArrayList<>();
    public List<String> recommendTags = new ArrayList<>();
    public List<Pick> picks = new ArrayList<>();

    static Content load() {
        try (InputStream in = Content.class.getResourceAsStream("/content.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Content.class);
        } catch (IOException e) {
            throw new IllegalStateException("content.json", e);
        }
    }

    public HotAsk hotAsk(String id) {
        for (HotAsk ask : hotAsks) {
            if (ask.id.equals(id)) {
                return ask;
            }
        }
        return null;
    }
}
