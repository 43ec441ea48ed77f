package com.zenlanor.stubs.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's data, in memory: users with their sessions, the SMS check codes it has
 * sent, and each user's address book.
 */
public class Store {

    public static final class User {
        public final String id;
        public final String mobile;
        public String password;
        public String nickname;
        public String avatar = "";
        public String token;

        User(String id, String mobile, String password) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
            this.nickname = mobile;
        }
    }

    /** One entry of an address book: a number under the name the owner gave it. */
    public static final class Entry {
        public final String id;
        public final String number;
        public final String name;

        Entry(String id, String number, String name) {
            this.id = id;
            this.number = number;
            this.name = name;
        }
    }

    private final AtomicLong ids = new AtomicLong(10000);
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, String> checkCodes = new HashMap<>();
    private final Map<String, List<Entry>> books = new HashMap<>();
    private final Map<String, List<Object>> kept = new HashMap<>();

    public synchronized void keep(String kind, Object item) {
        kept.computeIfAbsent(kind, k -> new ArrayList<>()).add(item);
    }

    synchronized List<Object> kept(String kind) {
        return kept.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    public synchronized User user(String id) {
        return usersById.get(id);
    }

    public synchronized User session(String userId, String token) {
        User user = userId == null ? null : usersById.get(userId);
        return user != null && token != null && token.equals(user.token) ? user : null;
    }

    public synchronized User addUser(String mobile, String password) {
        User user = new User(nextId(), mobile, password);
        usersById.put(user.id, user);
        usersByMobile.put(mobile, user);
        return user;
    }

    /** A new session for the user; the one before stops being valid. */
    public synchronized String newToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    public synchronized String sendCheckCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        checkCodes.put(mobile, code);
        return code;
    }

    public synchronized String checkCode(String mobile) {
        return checkCodes.get(mobile);
    }

    /** True once for the code last sent to the number. */
    public synchronized boolean useCheckCode(String mobile, String code) {
        if (code == null || !code.equals(checkCodes.get(mobile))) {
            return false;
        }
        checkCodes.remove(mobile);
        return true;
    }

    public synchronized List<Entry> book(User owner) {
        return new ArrayList<>(books.computeIfAbsent(owner.id, k -> new ArrayList<>()));
    }

    public synchronized void addEntry(User owner, String number, String name) {
        List<Entry> book = books.computeIfAbsent(owner.id, k -> new ArrayList<>());
        for (Entry entry : book) {
            if (entry.number.equals(number) && entry.name.equals(name)) {
                return;
            }
        }
        book.add(new Entry(nextId(), number, name));
    }

    /** Removes the entry with that id, or the entries of the user with that id. */
    public synchronized void removeEntry(User owner, String id) {
        List<Entry> book = books.computeIfAbsent(owner.id, k -> new ArrayList<>());
        book.removeIf(entry -> entry.id.equals(id) || (userByMobile(entry.number) != null && userByMobile(entry.number).id.equals(id)));
    }
}
