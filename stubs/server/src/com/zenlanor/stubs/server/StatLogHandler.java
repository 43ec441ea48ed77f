package com.zenlanor.stubs.server;

import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in server (see StandInServer). The stat SDK's log servers: a posted record and an uploaded zip of records are kept.
 */
class StatLogHandler {

    void register(StandInServer server) {
        Store store = server.store;
        server.endpoint("/post", false, r -> {
            store.keep("statPost", new String(r.body, StandardCharsets.UTF_8));
            return StandInServer.ok();
        });
        server.endpoint("/upload", false, r -> {
            store.keep("statUpload", r.body);
            return StandInServer.ok();
        });
    }
}
