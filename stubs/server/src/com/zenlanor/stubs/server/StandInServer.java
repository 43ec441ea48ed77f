package com.zenlanor.stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the app's backend, which can't be had here. A small working replacement on
 * 127.0.0.1: it serves only the endpoints the app's *Api interfaces declare (one handler class per
 * api), keeps its data in memory (Store) and replies in the shape of the app's model classes.
 * Codes: 1 success, -1 an error whose message is for the user, 1001 a token that is no longer
 * valid. A request is the signed-in user's when its userId and token headers match a session.
 */
public class StandInServer {

    /** The port of the app's setting R.string.server_url. */
    public static final int PORT = 18360;

    private static StandInServer running;

    final Store store = new Store();
    private final HttpServer http;
    private final Gson gson = new Gson();

    /** A request: its form fields, and the user it came from when the endpoint needs one. */
    public static final class Request {
        public final Map<String, String> form;
        public final Store.User user;
        public final byte[] body;

        Request(Map<String, String> form, Store.User user, byte[] body) {
            this.form = form;
            this.user = user;
            this.body = body;
        }

        public String get(String field) {
            String value = form.get(field);
            return value == null ? "" : value;
        }
    }

    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        new AccountApiHandler(store).register(this);
        new ContactApiHandler(store).register(this);
        new HeadApiHandler(store).register(this);
        new ChatApiHandler(store).register(this);
        new CommentApiHandler(store).register(this);
        new FriendSpaceApiHandler(store).register(this);
        new TagApiHandler(store).register(this);
        new HotAskApiHandler(store).register(this);
        new PushApiHandler(store).register(this);
        new BlackListApiHandler(store).register(this);
        new ComplaintApiHandler(store).register(this);
        new FeedApiHandler(store).register(this);
        new FriendCardApiHandler(store).register(this);
        new NotificationApiHandler(store).register(this);
        new QuestionApiHandler(store).register(this);
        new RankingApiHandler(store).register(this);
        new PushStatusApiHandler(store).register(this);
        new FeedBackApiHandler(store).register(this);
        new QuXuanApiHandler(store).register(this);
        new WebPageHandler().register(this);
        new StatLogHandler().register(this);
        http.start();
    }

    /** Starts the server once per process; later calls return the running one. */
    public static synchronized StandInServer start(int port) throws IOException {
        if (running == null) {
            running = new StandInServer(port);
        }
        return running;
    }

    public static synchronized StandInServer running() {
        return running;
    }

    /** The last SMS check code sent to the number, which the phone would have received. */
    public static String checkCode(String mobile) {
        return running().store.checkCode(mobile);
    }

    /** The push channel (device token) the user's device bound. */
    public static String channel(String userId) {
        return running().store.channel(userId);
    }

    /** Whether the user wants that kind of push ("1" personal, "2" system, "3" the daily pick): "1" on, "2" off. */
    public static String pushSetting(String userId, String kind) {
        return running().store.pushSetting(userId, kind);
    }

    /**
     * What the server kept of a kind that has no reply to read it back from: the messages it was
     * asked to pass on, reports, the stat SDK's records and zips.
     */
    public static List<Object> kept(String kind) {
        synchronized (running().store) {
            return new ArrayList<>(running().store.kept(kind));
        }
    }

    /** Adds an endpoint; a signed endpoint answers 1001 unless the request carries a live session. */
    public void endpoint(String path, boolean signed, Endpoint endpoint) {
        http.createContext(path, exchange -> serve(exchange, signed, endpoint));
    }

    /** Adds a path that answers with its own bytes and type (pages, pictures, the upload host). */
    public void page(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void serve(HttpExchange exchange, boolean signed, Endpoint endpoint) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Object reply;
        try {
            Store.User user = store.session(exchange.getRequestHeaders().getFirst("userId"),
                    exchange.getRequestHeaders().getFirst("token"));
            if (signed && user == null) {
                reply = reply(1001, "登录已失效，请重新登录");
            } else {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                        ? parseForm(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
                reply = endpoint.handle(new Request(form, user, body));
            }
        } catch (Exception e) {
            reply = reply(-1, String.valueOf(e.getMessage()));
        }
        byte[] out = (reply instanceof byte[] ? (byte[]) reply : gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** A reply with its code and message; callers add the model's fields. */
    public static Map<String, Object> reply(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    public static Map<String, Object> ok() {
        return reply(1, "成功");
    }

    /** Runs the server on its own until the process is stopped. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("stand-in server on 127.0.0.1:" + running.http.getAddress().getPort());
    }
}
