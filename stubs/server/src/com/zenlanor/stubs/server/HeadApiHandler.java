package com.zenlanor.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * UpdateHeadApi and QiNiuApi: the upload token for the picture store, and the user's avatar. The
 * token has the form the picture store's SDK parses (ak:sign:base64 of the put policy).
 */
class HeadApiHandler {

    static final String URL_PREFIX = "http://127.0.0.1:" + StandInServer.PORT + "/file/";

    private final Store store;

    HeadApiHandler(Store store) {
        this.store = store;
    }

    void register(StandInServer server) {
        server.endpoint("/getQNToken", true, r -> {
            String policy = "{\"scope\":\"uping\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            Map<String, Object> reply = StandInServer.ok();
            reply.put("token", "standin:" + r.user.id + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
            reply.put("urlPrefix", URL_PREFIX);
            return reply;
        });
        server.endpoint("/updateHeadImage", true, r -> {
            // The app sends the uploaded file's key; others see the avatar at its address.
            String image = r.get("image");
            r.user.avatar = image.startsWith("http") ? image : URL_PREFIX + image;
            return StandInServer.ok();
        });
    }
}
