/*
 * Reads the device's phone contacts into a static list, keeping only numbers that are 11
 * characters after dashes and whitespace are stripped, and looks up a name by such a number.
 * getName goes through loadContacts, so later lookups reuse the cached list.
 */
package com.avoscloud.leanchatlib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.avoscloud.leanchatlib.model.Contact;
import com.zenlanor.uping.util.LogUtils;

import java.util.ArrayList;

public class ContactUtils {

	private static ArrayList<Contact> mAllContactsList;

	public static ArrayList<Contact> loadContacts(Context context) {
		LogUtils.d("start load Contacts.....");
		// Only a non-empty list counts as cached; a list left empty because every number was
		// filtered out is queried again on the next call.
		if (mAllContactsList != null && mAllContactsList.size() > 0) {
			return mAllContactsList;
		}
		// Any failure, such as a refused query, is logged and the cache is cleared, so null is
		// returned and the next call queries again.
		try {
			ContentResolver resolver = context.getContentResolver();

			// 获取手机联系人
			Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
					new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null,
					null, null);
			// 用户名数据
			final int PHONES_DISPLAY_NAME_INDEX = phoneCursor
					.getColumnIndex(Phone.DISPLAY_NAME);
			// 联系电话
			final int PHONES_NUMBER_INDEX = phoneCursor
					.getColumnIndex(Phone.NUMBER);
			int count = phoneCursor.getCount();
			LogUtils.d("phoneCursor.getCount()  " + count);
			// With no rows the list is not rebuilt, so it keeps its earlier value, null on the
			// first call.
			if (count > 0) {
				mAllContactsList = new ArrayList<Contact>(count);
				// 遍历手机联系人
				while (phoneCursor.moveToNext()) {
					String phoneNumber = phoneCursor
							.getString(PHONES_NUMBER_INDEX);
					if (TextUtils.isEmpty(phoneNumber)) {// 去掉电话号码为空的联系人
						continue;
					}

					// For example, "123-4567 8901" becomes "12345678901" and passes the length
					// check, while "+86 12345678901" becomes 14 characters and is skipped.
					phoneNumber = phoneNumber.replaceAll("\\-|\\s", "");
					if (phoneNumber.length() != 11) { // 去除电话不为11位的联系人即无效电话（有的手机号会出现86，这些额外去除）
						continue;
					}

					String contactName = phoneCursor
							.getString(PHONES_DISPLAY_NAME_INDEX);
					Contact sortModel = new Contact(contactName, phoneNumber);
					mAllContactsList.add(sortModel);
				}
			}
			phoneCursor.close();
			if (mAllContactsList != null) {
				LogUtils.d("contact", "mAllContactsList == "
						+ mAllContactsList.size());
			} else {
				LogUtils.d("contact", "mAllContactsList == " + null);
			}
		} catch (Exception e) {
			LogUtils.d("contact", "load contacts failed: " + e);
			mAllContactsList = null;
		}
		return mAllContactsList;
	}

	public static String getName(Context context, String mobile) {
		if (!TextUtils.isEmpty(mobile)) {
			ArrayList<Contact> contacts = loadContacts(context);
			if (contacts != null && contacts.size() != 0) {
				for (Contact contact : contacts) {
					// Matches by exact string equality against the stored, already-stripped
					// numbers, so the caller must pass the 11-character form; the first match
					// wins.
					if (contact != null && contact.getMobile().equals(mobile)) {
						return contact.getName();
					}
				}
			}
		}
		return null;
	}

}
