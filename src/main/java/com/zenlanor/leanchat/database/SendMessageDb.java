/*
 * Wraps the send_message SQLite table as a shared, reference-counted instance: every
 * getSendMessageDb call raises a counter and must be paired with one closeDb. The presenters open
 * it, insert a row per sent message, count one sender's rows to one receiver after a cutoff time,
 * and purge rows older than a cutoff. The database handle is closed only when the last holder
 * releases it.
 */
package com.zenlanor.leanchat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenlanor.leanchat.model.SendMessageModel;

import java.util.concurrent.atomic.AtomicInteger;

public class SendMessageDb {
	/**
	 * Number of getSendMessageDb calls not yet matched by closeDb, shared by all callers.
	 */
	private static AtomicInteger mAtomicInteger = new AtomicInteger();
	private static SendMessageDb sIntance = null;
	private  SQLiteDatabase mDb;

	private SendMessageDb(Context context) {
		SendMessageDbHelper sendMessageDbHelper = new SendMessageDbHelper(
				context);
		mDb = sendMessageDbHelper.getWritableDatabase();
	}

	/**
	 * Creates the instance on first use, or after the last close has reset it, and counts this
	 * caller as a holder.
	 */
	public static  SendMessageDb getSendMessageDb(Context context){
		if(sIntance == null){
			sIntance = new SendMessageDb(context);
		}
		mAtomicInteger.incrementAndGet();
		return sIntance;
	}

	public boolean insert(SendMessageModel sendMessageModel) {
		boolean insertSuccess = false;
		if (sendMessageModel != null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(SendMessageDbHelper.SEND_MSG,
					sendMessageModel.getMessage());
			contentValues.put(SendMessageDbHelper.RECEIVE_MSG_ID,
					sendMessageModel.getReceiveUserId());
			contentValues.put(SendMessageDbHelper.SEND_MSG_ID,
					sendMessageModel.getSendUserId());
			contentValues.put(SendMessageDbHelper.SEND_TIME,
					sendMessageModel.getTime());
			long rowId = mDb.insert(SendMessageDbHelper.TABLE_NAME, null,
					contentValues);
			// SQLiteDatabase.insert returns -1 on failure, so any non-negative row id means the
			// row was written.
			if (rowId >= 0) {
				insertSuccess = true;
			}

		}

		return insertSuccess;

	}

	/**
	 * Removes rows whose send_time is strictly below maxTime. Returns true only if at least one
	 * row was deleted, and false when nothing matched, the database is closed or the delete threw.
	 */
	public boolean delete(long maxTime) {
		boolean rst = false;
		if(mDb != null){
			try{
				if(mDb.delete(SendMessageDbHelper.TABLE_NAME, "send_time<?", new String[]{String.valueOf(maxTime)})>0){
					rst = true;
				}else {
					rst = false;
				}
			}catch (Exception e) {
			}
		}
		return rst;
	}

	/**
	 * Counts rows from sendUserId to receiveUserId with send_time strictly after minTime by
	 * stepping through the cursor. A query error yields the count reached so far, usually 0.
	 */
	public int getCount(String sendUserId , String receiveUserId , long minTime){
		String sql = "select * from send_message where receive_msg_id = ? and send_msg_id = ? and send_time > ?";
		 Cursor cc = null;
		int count = 0;
		 Log.i("ChatDebug", "sendUserId:"+sendUserId+",receiveUserId:"+receiveUserId+",minTime:"+minTime);
		try{
			// Arguments follow the placeholder order: receiver first, then sender, then the time
			// as text, which SQLite compares as a number because send_time has numeric affinity.
			cc = mDb.rawQuery(sql, new String[]{receiveUserId,sendUserId,Long.toString(minTime)});
			while(cc.moveToNext()){
				count ++;
			}
		}catch(Exception e){
		}finally{
			if(cc != null){
				cc.close();
			}
		}
		return count;
	}

	 public void closeDb(){
		 // Only the release that brings the count to zero closes the handle and clears the
		 // singleton, so the next getSendMessageDb reopens it. For example, after two opens the
		 // first close leaves 1 and the database stays open; the second close reaches 0 and closes
		 // it.
		 if(mAtomicInteger.decrementAndGet() == 0){
			 mDb.close();
			 mDb = null;
			 sIntance = null;
		 }
	 }


}
