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
 * Part of the stand-in server (see StandInServer). The stand-in server's data, in memory: users with their sessions, the SMS check codes it has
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

    /** A user on someone's blacklist, whose comments and tags that someone no longer sees. */
    public static final class Black {
        public final String id;
        public final String userId;
        public final String name;
        public final String number;
        public final String avatar;

        Black(String id, String userId, String name, String number, String avatar) {
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.number = number;
            this.avatar = avatar;
        }
    }

    /**
     * A user's appeal against a comment ("2"), reply ("3") or tag ("1") on them; friends invited
     * to back it answer "2" agree or "3" ignore ("1" while they have not). Enough agrees make it
     * succeed (status "2"), and what it was against is removed.
     */
    public static final class Appeal {
        public static final int AGREES_NEEDED = 5;
        public final String id;
        public final String userId;
        public final String type;
        public final String targetId;
        public final String fromUserId;
        public final String content;
        public final long time = System.currentTimeMillis();
        public String status = "1";
        public final Map<String, String> invited = new LinkedHashMap<>();
        public final Set<String> thanked = new LinkedHashSet<>();

        Appeal(String id, String userId, String type, String targetId, String fromUserId, String content) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.targetId = targetId;
            this.fromUserId = fromUserId;
            this.content = content;
        }

        public int agrees() {
            int n = 0;
            for (String answer : invited.values()) {
                n += answer.equals("2") ? 1 : 0;
            }
            return n;
        }
    }

    /**
     * Something a user did or had done to them, which their friends see in their feeds: 1 joined,
     * 2 got a comment, 3 got a tag, 4 had a tag liked, 5 asked a question.
     */
    public static final class FeedEvent {
        public final long id;
        public final int type;
        public final String fromUserId;
        public final String userId;
        public final String content;
        public final String commentId;
        public final List<Tag> tags;
        public final long time = System.currentTimeMillis();
        /** Who else sees it beside the user's friends (a question reaches the friends it was put to). */
        public final Set<String> audience = new LinkedHashSet<>();

        FeedEvent(long id, int type, String fromUserId, String userId, String content, String commentId, List<Tag> tags) {
            this.id = id;
            this.type = type;
            this.fromUserId = fromUserId;
            this.userId = userId;
            this.content = content;
            this.commentId = commentId;
            this.tags = tags;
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
    private final Map<String, List<Black>> blacklists = new HashMap<>();
    private final Map<String, Appeal> appeals = new LinkedHashMap<>();
    private final List<FeedEvent> events = new ArrayList<>();
    private final Map<String, Map<String, String>> pushSettings = new HashMap<>();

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
        addEvent(1, user.id, user.id, "", "", new ArrayList<>());
        return user;
    }

    public synchronized FeedEvent addEvent(int type, String fromUserId, String userId, String text, String commentId, List<Tag> tags) {
        FeedEvent event = new FeedEvent(ids.incrementAndGet(), type, fromUserId, userId, text, commentId, tags);
        events.add(event);
        return event;
    }

    /** The registered users in the viewer's address book, by the name the viewer gave them. */
    public synchronized Map<String, String> friends(User viewer) {
        Map<String, String> friends = new LinkedHashMap<>();
        for (Entry entry : book(viewer)) {
            User friend = usersByMobile.get(entry.number);
            if (friend != null && friend != viewer) {
                friends.put(friend.id, entry.name);
            }
        }
        return friends;
    }

    /** What the viewer's friends did or had done to them, newest first, older than the id given (-1: the newest). */
    public synchronized List<FeedEvent> feed(User viewer, long before) {
        Map<String, String> friends = friends(viewer);
        List<FeedEvent> feed = new ArrayList<>();
        for (int i = events.size() - 1; i >= 0; i--) {
            FeedEvent event = events.get(i);
            if ((friends.containsKey(event.userId) || event.audience.contains(viewer.id)) && (before < 0 || event.id < before) && !hides(viewer.id, event.fromUserId)) {
                feed.add(event);
            }
        }
        return feed;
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

    public synchronized void addBlack(String ownerId, String userId, String name, String number, String avatar) {
        List<Black> list = blacklists.computeIfAbsent(ownerId, k -> new ArrayList<>());
        list.removeIf(black -> black.userId.equals(userId));
        list.add(new Black(nextId(), userId, name, number, avatar));
    }

    public synchronized List<Black> blacklist(String ownerId) {
        return new ArrayList<>(blacklists.computeIfAbsent(ownerId, k -> new ArrayList<>()));
    }

    public synchronized boolean removeBlack(String ownerId, String blackId) {
        return blacklists.computeIfAbsent(ownerId, k -> new ArrayList<>()).removeIf(black -> black.id.equals(blackId));
    }

    /** Whether the viewer blacklisted the user. */
    public synchronized boolean hides(String viewerId, String userId) {
        for (Black black : blacklists.computeIfAbsent(viewerId, k -> new ArrayList<>())) {
            if (black.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    public synchronized Appeal addAppeal(String userId, String type, String targetId, String fromUserId, String text) {
        for (Appeal appeal : appeals.values()) {
            if (appeal.userId.equals(userId) && appeal.targetId.equals(targetId)) {
                return appeal;
            }
        }
        Appeal appeal = new Appeal(nextId(), userId, type, targetId, fromUserId, text);
        appeals.put(appeal.id, appeal);
        return appeal;
    }

    public synchronized Appeal appeal(String id) {
        Appeal appeal = appeals.get(id);
        if (appeal == null) {
            throw new IllegalArgumentException("该申诉不存在");
        }
        return appeal;
    }

    /** The user's own appeals, newest first. */
    public synchronized List<Appeal> appealsOf(String userId) {
        List<Appeal> list = new ArrayList<>();
        for (Appeal appeal : appeals.values()) {
            if (appeal.userId.equals(userId)) {
                list.add(0, appeal);
            }
        }
        return list;
    }

    /** Removes a comment (with its replies) or a tag whose appeal succeeded. */
    public synchronized void remove(String id) {
        Comment comment = comments.remove(id);
        if (comment != null) {
            for (Comment other : comments.values()) {
                other.replies.remove(comment);
            }
        }
        tags.remove(id);
    }

    /** Whether the user wants a kind of push ("1" personal, "2" system, "3" the daily pick): "1" yes, "2" no. */
    public synchronized String pushSetting(String userId, String kind) {
        return pushSettings.computeIfAbsent(userId, k -> new HashMap<>()).getOrDefault(kind, "1");
    }

    public synchronized void setPushSetting(String userId, String kind, String status) {
        pushSettings.computeIfAbsent(userId, k -> new HashMap<>()).put(kind, status);
    }
}
