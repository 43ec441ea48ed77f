/*
 * Opens or creates im.db and defines the single send_message table, whose column-name constants
 * SendMessageDb uses in its inserts and queries. SQLiteOpenHelper calls onCreate when the file is
 * new and onUpgrade when VERSION is raised.
 */
package com.zenlanor.leanchat.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SendMessageDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "im.db";
    public static final int VERSION = 1;
    public  static final String TABLE_NAME = "send_message";
    public static final String ID = "_id";
    public static final String SEND_MSG = "message";
    public static final String SEND_MSG_ID = "send_msg_id";
    public static final String RECEIVE_MSG_ID = "receive_msg_id";
    public static final String SEND_TIME = "send_time";

    /**
     * Constructor used by SendMessageDb, with the fixed file name, the default cursor factory and
     * the current VERSION.
     */
    public SendMessageDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    public SendMessageDbHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public SendMessageDbHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table " + TABLE_NAME + "("
                + ID + " INTEGER primary key autoincrement,"
                + SEND_MSG_ID + " text,"
                + RECEIVE_MSG_ID + " text ,"
                + SEND_TIME + " long ,"
                + SEND_MSG +" text );";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and recreates it empty, so all stored send history is lost on
        // any version increase.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME ;
        db.execSQL(sql);
        onCreate(db);
    }

}
