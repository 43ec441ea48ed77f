package com.zenlanor.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). UpdateHeadApi and QiNiuApi: the upload token for the picture store, and the user's avatar. The
 * token has the form the picture store's SDK parses (ak:sign:base64 of the put policy). The
 * picture store itself is here too: its SDK's form upload (POST / with token, key and file) keeps
 * the file under its key, and /file/KEY serves it.
 */
class HeadApiHandler {

    static final String URL_PREFIX = "http://127.0.0.1:" + StandInServer.PORT + "/file/";

    private final Store store;

    HeadApiHandler(Store store) {
        this.store = store;
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    void register(StandInServer server) {
        server.page("/", exchange -> {
            byte[] body = StandInServer.readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (!"POST".equals(exchange.getRequestMethod()) || type == null || !type.startsWith("multipart/form-data")) {
                StandInServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, byte[]> parts = multipart(type, body);
            String token = new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8);
            String key = new String(parts.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8);
            String[] fields = token.split(":");
            if (fields.length != 3 || store.user(fields[1]) == null || !parts.containsKey("file")) {
                StandInServer.send(exchange, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            store.putFile(key, parts.get("file"));
            StandInServer.send(exchange, 200, "application/json",
                    ("{\"hash\":\"" + Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))) + "\",\"key\":\"" + key + "\"}")
                            .getBytes(StandardCharsets.UTF_8));
        });
        server.page("/file/", exchange -> {
            byte[] file = store.file(exchange.getRequestURI().getPath().substring("/file/".length()));
            StandInServer.send(exchange, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
        });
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
