package com.zenlanor.stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). ContactApi: the user's address book as uploaded, each number marked registered (isInvite "0",
 * with the account's id) or not (isInvite "1", with the entry's own id).
 */
class ContactApiHandler {

    private final Store store;

    ContactApiHandler(Store store) {
        this.store = store;
    }

    private Map<String, Object> contact(Store.Entry entry) {
        Store.User account = store.userByMobile(entry.number);
        Map<String, Object> contact = new java.util.LinkedHashMap<>();
        contact.put("userId", account == null ? entry.id : account.id);
        contact.put("name", entry.name);
        contact.put("number", entry.number);
        contact.put("avatar", account == null ? "" : Replies.avatar(store, account.id));
        contact.put("isInvite", account == null ? "1" : "0");
        contact.put("tagNum", String.valueOf(account == null ? 0 : store.tagsOn(account.id).size()));
        contact.put("commentNum", String.valueOf(account == null ? 0 : store.commentsOn(account.id).size()));
        return contact;
    }

    private Map<String, Object> contacts(List<Store.Entry> entries) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Entry entry : entries) {
            list.add(contact(entry));
        }
        Map<String, Object> reply = StandInServer.ok();
        reply.put("list", list);
        return reply;
    }

    void register(StandInServer server) {
        server.endpoint("/getFriends", true, r -> contacts(store.book(r.user)));
        // The registered friends the user knows, which the friend pickers offer first.
        server.endpoint("/getIntimateFriends", true, r -> {
            List<Store.Entry> registered = new ArrayList<>();
            for (Store.Entry entry : store.book(r.user)) {
                Store.User account = store.userByMobile(entry.number);
                if (account != null && account != r.user) {
                    registered.add(entry);
                }
            }
            return contacts(registered);
        });
        // add: "number$urlEncodedName," entries; del: "id," entries.
        server.endpoint("/syncFriends", true, r -> {
            for (String item : r.get("add").split(",")) {
                int dollar = item.indexOf('$');
                if (dollar > 0) {
                    store.addEntry(r.user, item.substring(0, dollar),
                            URLDecoder.decode(item.substring(dollar + 1), StandardCharsets.UTF_8));
                }
            }
            for (String id : r.get("del").split(",")) {
                if (!id.isEmpty()) {
                    store.removeEntry(r.user, id);
                }
            }
            return contacts(store.book(r.user));
        });
    }
}
