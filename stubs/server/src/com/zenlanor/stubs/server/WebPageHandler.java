package com.zenlanor.stubs.server;

import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in server (see StandInServer). The web pages the app opens (its h5_* settings, the share links and the promotions): a plain
 * page at each address, whose links use the app's own schemes: calltayatag://N opens official
 * hot ask N+99, calltaya://1 shares the page (calltaya://2:school:tab a school's tab).
 */
class WebPageHandler {

    static final String URL_PREFIX = "http://127.0.0.1:" + StandInServer.PORT + "/h5/";

    void register(StandInServer server) {
        server.page("/h5/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/h5/".length());
            String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                    + "<h1>" + name + "</h1>"
                    + "<p><a href=\"calltayatag://1\">谁是运动达人？</a></p>"
                    + "<p><a href=\"calltaya://1\">分享给朋友</a></p>"
                    + "</body></html>";
            StandInServer.send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }
}
