/*
 * Stores each user's conversation rows in SQLite through one static SQLiteOpenHelper that every
 * instance shares. getInstanceByUserId returns a new lightweight object bound to an owner id, and
 * every query and write filters on that owner. updateConversation writes whole rows by
 * insert-or-replace, set changes single columns, and reads map each row back into a
 * ChatConversation, newest first.
 */
package com.avoscloud.leanchatlib.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.avoscloud.leanchatlib.model.ChatConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's conversations as the conversation list shows them: the other person, where the chat
 * came from, the last text, when, how many messages are unread, and whether the user hid it.
 * Rows of all users share one table, told apart by owner.
 */
public class RoomsTable {

    private static final String TABLE = "rooms";
    /**
     * Shared by all instances and rebuilt whenever ChatManager's context is a different object, so
     * ChatManager.init must come first.
     */
    private static Helper helper;
    private static Context helperContext;

    private final String owner;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Database file name and schema version 1. A new version would call onUpgrade.
            super(context, "rooms.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The composite primary key is what lets updateConversation replace a user's row
            // instead of adding a duplicate. New rows default to 0 unread and visible.
            db.execSQL("create table " + TABLE + " (owner text not null, conversation_id text not null,"
                    + " chat_user_id text, chat_user_name text, chat_user_pic text, from_text text,"
                    + " last_content text, update_time integer, unread integer default 0, visible integer default 1,"
                    + " primary key (owner, conversation_id))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private RoomsTable(String owner) {
        this.owner = owner;
    }

    public static synchronized RoomsTable getInstanceByUserId(String userId) {
        // Compares the context by identity, so the helper is rebuilt only on the first call or
        // after init gives a different context.
        if (helper == null || helperContext != ChatManager.getContext()) {
            helperContext = ChatManager.getContext();
            helper = new Helper(helperContext);
        }
        // A new object on every call. It holds only the owner id, while the database stays with
        // the shared helper.
        return new RoomsTable(userId);
    }

    private SQLiteDatabase db() {
        // Reads also go through the writable database; the helper keeps one open connection and
        // reuses it.
        return helper.getWritableDatabase();
    }

    /**
     * Looks columns up by name, so column order does not matter. The stored 0 or 1 for visible
     * becomes a boolean.
     */
    private static ChatConversation read(Cursor c) {
        ChatConversation conversation = new ChatConversation();
        conversation.setConversationId(c.getString(c.getColumnIndexOrThrow("conversation_id")));
        conversation.setChatUserId(c.getString(c.getColumnIndexOrThrow("chat_user_id")));
        conversation.setChatUserName(c.getString(c.getColumnIndexOrThrow("chat_user_name")));
        conversation.setChatUserPic(c.getString(c.getColumnIndexOrThrow("chat_user_pic")));
        conversation.setFrom(c.getString(c.getColumnIndexOrThrow("from_text")));
        conversation.setLastContent(c.getString(c.getColumnIndexOrThrow("last_content")));
        conversation.setUpdateTime(c.getLong(c.getColumnIndexOrThrow("update_time")));
        conversation.setUnReadCount(c.getInt(c.getColumnIndexOrThrow("unread")));
        conversation.setIsVisible(c.getInt(c.getColumnIndexOrThrow("visible")) != 0);
        return conversation;
    }

    private List<ChatConversation> select(String where, String[] args) {
        List<ChatConversation> list = new ArrayList<>();
        // Orders by update_time descending, so callers receive the most recently updated
        // conversation first.
        Cursor c = db().query(TABLE, null, where, args, null, null, "update_time desc");
        try {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } finally {
            // Closes the cursor even if reading a row throws.
            c.close();
        }
        return list;
    }

    /**
     * The user's conversations, the latest first.
     */
    public List<ChatConversation> selectRooms() {
        return select("owner = ?", new String[]{owner});
    }

    public ChatConversation queryConversationById(String conversationId) {
        List<ChatConversation> list = select("owner = ? and conversation_id = ?", new String[]{owner, conversationId});
        // The primary key allows at most one matching row. Returns null when the user has none for
        // that id.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Writes the conversation, adding it when the user has no such row yet.
     */
    public void updateConversation(ChatConversation conversation) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("conversation_id", conversation.getConversationId());
        values.put("chat_user_id", conversation.getChatUserId());
        values.put("chat_user_name", conversation.getChatUserName());
        values.put("chat_user_pic", conversation.getChatUserPic());
        values.put("from_text", conversation.getFrom());
        values.put("last_content", conversation.getLastContent());
        values.put("update_time", conversation.getUpdateTime());
        values.put("unread", conversation.getUnReadCount());
        values.put("visible", conversation.isVisible() ? 1 : 0);
        // CONFLICT_REPLACE deletes any row with the same owner and conversation id and inserts
        // this one, so every column is overwritten. Passing a row with unread 0 therefore resets
        // the count.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void set(String conversationId, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Changes one column of this owner's row only. If no such row exists, nothing is written.
        db().update(TABLE, values, "owner = ? and conversation_id = ?", new String[]{owner, conversationId});
    }

    public void clearUnread(String conversationId) {
        set(conversationId, "unread", 0);
    }

    public void setConversationInVisible(String conversationId) {
        set(conversationId, "visible", 0);
    }

    public int getAllUnreadCount() {
        // Sums over all of the owner's rows, hidden ones included, since there is no filter on
        // visible.
        Cursor c = db().rawQuery("select sum(unread) from " + TABLE + " where owner = ?", new String[]{owner});
        try {
            // Returns 0 when the query yields no first row.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
