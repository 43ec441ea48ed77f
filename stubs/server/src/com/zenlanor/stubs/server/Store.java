package com.zenlanor.stubs.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's data, in memory: users with their sessions, the SMS check codes it has
 * sent, each user's address book, the comments and tags users give each other, their
 * notifications and push channels; and the admins' content.
 */
public class Store {

    /** A comment on a user, or a reply to one (then in its main comment's replies). */
    public static final class Comment {
        public final String id;
        public final String userId;
        public final String fromUserId;
        public final String type;
        public final String content;
        public final long time = System.currentTimeMillis();
        public Content.HotAsk problem;
        /** Who liked ("1") or trod ("2") it. */
        public final Map<String, String> votes = new LinkedHashMap<>();
        public final List<Comment> replies = new ArrayList<>();

        Comment(String id, String userId, String fromUserId, String type, String content) {
            this.id = id;
            this.userId = userId;
            this.fromUserId = fromUserId;
            this.type = type;
            this.content = content;
        }

        public int count(String vote) {
            int n = 0;
            for (String v : votes.values()) {
                n += v.equals(vote) ? 1 : 0;
            }
            return n;
        }
    }

    /** A tag pasted on a user; pasting it again or liking it adds a supporter. */
    public static final class Tag {
        public final String id;
        public final String userId;
        public final String fromUserId;
        public final String text;
        public final Set<String> supporters = new LinkedHashSet<>();

        Tag(String id, String userId, String fromUserId, String text) {
            this.id = id;
            this.userId = userId;
            this.fromUserId = fromUserId;
            this.text = text;
        }
    }

    public final Content content = Content.load();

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
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> informs = new HashMap<>();
    private final Map<String, String> channels = new HashMap<>();
    private final Map<String, Integer> answers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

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

    public synchronized Comment addComment(String userId, String fromUserId, String type, String text) {
        Comment comment = new Comment(nextId(), userId, fromUserId, type, text);
        comments.put(comment.id, comment);
        return comment;
    }

    public synchronized Comment addReply(Comment main, String fromUserId, String text) {
        Comment reply = new Comment(nextId(), main.userId, fromUserId, "1", text);
        comments.put(reply.id, reply);
        main.replies.add(reply);
        return reply;
    }

    public synchronized Comment comment(String id) {
        Comment comment = comments.get(id);
        if (comment == null) {
            throw new IllegalArgumentException("该评论不存在");
        }
        return comment;
    }

    /** The main comments on a user, newest first. */
    public synchronized List<Comment> commentsOn(String userId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.userId.equals(userId) && isMain(comment)) {
                list.add(comment);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private boolean isMain(Comment comment) {
        for (Comment other : comments.values()) {
            if (other.replies.contains(comment)) {
                return false;
            }
        }
        return true;
    }

    /** Pastes the tag on the user: a new tag, or one more supporter of the same text. */
    public synchronized Tag pasteTag(String userId, String fromUserId, String text) {
        for (Tag tag : tags.values()) {
            if (tag.userId.equals(userId) && tag.text.equals(text)) {
                tag.supporters.add(fromUserId);
                return tag;
            }
        }
        Tag tag = new Tag(nextId(), userId, fromUserId, text);
        tag.supporters.add(fromUserId);
        tags.put(tag.id, tag);
        return tag;
    }

    public synchronized Tag tag(String id) {
        Tag tag = tags.get(id);
        if (tag == null) {
            throw new IllegalArgumentException("该标签不存在");
        }
        return tag;
    }

    /** The tags on a user, the most supported first. */
    public synchronized List<Tag> tagsOn(String userId) {
        List<Tag> list = new ArrayList<>();
        for (Tag tag : tags.values()) {
            if (tag.userId.equals(userId)) {
                list.add(tag);
            }
        }
        list.sort((a, b) -> b.supporters.size() - a.supporters.size());
        return list;
    }

    /** A notification for the user, in the shape of the app's Notification; newest first. */
    public synchronized void inform(String userId, Map<String, Object> notification) {
        notification.put("informId", nextId());
        notification.put("createTime", Replies.time(System.currentTimeMillis()));
        informs.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, notification);
    }

    public synchronized List<Map<String, Object>> informs(String userId) {
        return new ArrayList<>(informs.computeIfAbsent(userId, k -> new ArrayList<>()));
    }

    /** The push channel (device token) a user's device bound last. */
    public synchronized void bindChannel(String userId, String deviceToken) {
        channels.put(userId, deviceToken);
    }

    public synchronized String channel(String userId) {
        return channels.get(userId);
    }

    /** Counts one more answer to the hot ask. */
    public synchronized void answered(String hotAskId) {
        answers.merge(hotAskId, 1, Integer::sum);
    }

    public synchronized int answers(String hotAskId) {
        return answers.getOrDefault(hotAskId, 0);
    }

    public synchronized void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }
}
