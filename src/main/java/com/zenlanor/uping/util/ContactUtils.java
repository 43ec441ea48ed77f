/*
 * Reads phone contacts from the Android contacts provider, keeps 11-character numbers that have a
 * name, attaches pinyin sort data and sorts them. It can also diff a local list against a server
 * list into an add string and a delete string. Lists can be cached in a private file through Java
 * serialization. An MD5 fingerprint of raw-contact versions is kept in shared preferences to
 * detect changes. For each name, getSortKey runs first, and its key feeds getSortLetterBySortKey
 * and parseSortKey.
 */
package com.zenlanor.uping.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.main.contacts.PinyinComparator;
import com.zenlanor.uping.main.contacts.SortToken;
import com.zenlanor.uping.model.contact.BlackUser;
import com.zenlanor.uping.model.contact.CompareResult;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.contact.Sortable;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

public class ContactUtils {
	private static final String TAG = "contact";
	public static final String KEY_VERSION = "contact_version";
	private static final String fileName = "Contact.bin";

	/**
	 * Matches a run of CJK characters in U+4E00 to U+9FA5; parseSortKey splits on it so only the
	 * pinyin pieces remain.
	 */
	String chReg = "[\\u4E00-\\u9FA5]+";
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private Context context;
	SharedPreferencesUtils spu;

	{
		// Instance initializer, so every instance gets its parser, comparator, context and
		// preferences from AppProvide no matter how it is constructed.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		context = AppProvide.applicationContext();
		spu = AppProvide.sharedPreferencesUtil();
	}

	/**
	 * Concatenates the VERSION column of every raw contact in provider order, so the string
	 * changes whenever any row's version changes. On an exception it prints the trace and returns
	 * whatever was appended, possibly empty.
	 */
	private String getContactsVersion() {
		StringBuffer sb = new StringBuffer();
		Cursor raws = null;
		try {
			raws = context.getContentResolver().query(RawContacts.CONTENT_URI, null, null, null, null);
			while (raws.moveToNext()) {
				String version = raws.getString(raws.getColumnIndex(RawContacts.VERSION));
				sb.append(version);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(raws!=null){
				raws.close();
			}
		}
		return sb.toString();
	}

	/**
	 * Returns true whenever the stored value differs from the MD5 of the current version string. A
	 * missing entry reads as "first", and initContactVersion stores "init"; either placeholder is
	 * compared against the new hash like any stored value.
	 */
	public boolean isContactUpdate() {
		String oldVersion = "first";
		String key = ContactUtils.KEY_VERSION;
		oldVersion = (String) spu.getParam(SharedPreferencesUtils.Type.STRRING, key, oldVersion);
		String newVersion = MD5Utils.getStringMD5_32(getContactsVersion());
		LogUtils.d(TAG, "old version---" + oldVersion);
		LogUtils.d(TAG, "new version---" + newVersion);
		if (oldVersion.equals(newVersion)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Stores the "init" placeholder instead of a fingerprint, so the next isContactUpdate compares
	 * that placeholder with the current hash.
	 */
	public void initContactVersion() {
		spu.setParam(SharedPreferencesUtils.Type.STRRING, ContactUtils.KEY_VERSION, "init");
	}

	/**
	 * Stores the current fingerprint, so isContactUpdate returns false until a raw contact's
	 * version changes.
	 */
	public void updateContactVersion() {
		String newVersion = MD5Utils.getStringMD5_32(getContactsVersion());
		spu.setParam(SharedPreferencesUtils.Type.STRRING, ContactUtils.KEY_VERSION, newVersion);
	}

	/**
	 * Appends one entry as number$name, with the name URL-encoded as UTF-8 so a comma or dollar
	 * sign in a name cannot split the list. Every entry ends with a comma, so the string keeps a
	 * trailing comma; e.g. 12345678901 and "A B" give "12345678901$A+B,".
	 */
	private void addString(StringBuilder friends, Contact contact) {
		friends.append(contact.getNumber());
		friends.append("$");
		try {
			friends.append(URLEncoder.encode(contact.getName(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		friends.append(",");
	}

	// localContacts 增加的, 本地排除服务器删除的
	public CompareResult compareContacts(List<Contact> serverContacts, List<Contact> localContacts) {
		// Returns the number of changes, an add string of contacts only in the local list, and a
		// delete string of remote ids for contacts only in the server list. If both lists are null
		// or empty, the first branch returns count 0 and two empty strings.
		LogUtils.d(TAG, "stat compare Contacts ");
		if (serverContacts != null) {
			LogUtils.d(TAG, "serverContacts size = " + serverContacts.size());
		} else {
			LogUtils.d(TAG, "serverContacts is null");
		}
		if (localContacts != null) {
			LogUtils.d(TAG, "localContacts size = " + localContacts.size());
		} else {
			LogUtils.d(TAG, "localContacts is null");
		}

		CompareResult result;
		// With no server list, every local contact is an addition and the count is the local
		// list's size.
		if (serverContacts == null || serverContacts.size() == 0) {
			StringBuilder addfriends = new StringBuilder();
			if (localContacts != null) {
				for (Contact contact : localContacts) {
					addString(addfriends, contact);
				}
			}
			result = new CompareResult(localContacts == null ? 0 : localContacts.size(), addfriends.toString(),
					"");
			return result;
		}
		// With no local list, every server contact is deleted by remote id and the count is the
		// server list's size.
		if (localContacts == null || localContacts.size() == 0) {
			StringBuilder deleteIds = new StringBuilder();
			for (Contact contact : serverContacts) {
				deleteIds.append(contact.getRemoteId()).append(",");
			}
			result = new CompareResult(serverContacts.size(), "",
					deleteIds.toString());
			return result;
		}

		int count = 0;

		// Membership uses Contact's equals and hashCode, so duplicates within a list collapse and
		// the count below covers distinct contacts only.
		Set<Contact> local = new HashSet<Contact>(localContacts.size());
		Set<Contact> server = new HashSet<Contact>(serverContacts.size());

		for (int i = 0; i < serverContacts.size(); i += 1) {
			server.add(serverContacts.get(i));
		}
		for (int i = 0; i < localContacts.size(); i += 1) {
			local.add(localContacts.get(i));
		}

		LogUtils.v(TAG, "local = " + local.size());
		LogUtils.v(TAG, "server = " + server.size());

		Set<Contact> difference = new HashSet<Contact>();

		// Local minus server gives the additions. E.g. local {A, B} and server {B, C} add A here
		// and delete C below, for a count of 2.
		difference.clear();
		difference.addAll(local);
		difference.removeAll(server);
		StringBuilder addfriends = new StringBuilder();
		for (Contact contact : difference) {
			count += 1;
			addString(addfriends, contact);
		}
		LogUtils.d(TAG, "result = " + difference.size());
		LogUtils.d(TAG, "addfriends == " + addfriends.toString());

		// The same set is reused for server minus local; those contacts' remote ids form the
		// comma-terminated delete string.
		difference.clear();
		difference.addAll(server);
		difference.removeAll(local);
		StringBuilder deleteIds = new StringBuilder();
		for (Contact contact : difference) {
			count += 1;
			deleteIds.append(contact.getRemoteId()).append(",");
		}

		LogUtils.d(TAG, "deleteIds == " + deleteIds.toString());

		LogUtils.d(TAG, "count == " + count);
		result = new CompareResult(count, addfriends.toString(), deleteIds.toString());
		return result;
	}

	/**
	 * Observable.create runs loadContacts anew for each subscription, on the subscribing thread
	 * unless a scheduler is applied.
	 */
	public Observable<List<Contact>> readContacts() {
		return Observable.create(new Observable.OnSubscribe<List<Contact>>() {
			@Override
			public void call(Subscriber<? super List<Contact>> sub) {
				ContactUtils.this.loadContacts(sub);
			}
		});
	}

	/**
	 * Emits one sorted list and then completes, or emits an error. The query asks for display
	 * name, number and primary sort key, ordered by that sort key.
	 */
	public void loadContacts(Subscriber sub) {
		LogUtils.d(TAG, "start load Contacts.....");
		Cursor phoneCursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			phoneCursor = resolver.query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY}, null, null,
					Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC");

			// A null or empty cursor emits null and then an error, records a tracking event, and
			// returns. Subscribers therefore see onNext(null) before onError.
			if (phoneCursor == null || phoneCursor.getCount() == 0) {
				sub.onNext(null);
				sub.onError(new Throwable("未获得读取联系人权限 或 未获得联系人数据"));
				AppProvide.trackUtils().onEvent("NO_READ_CONTACTS");
				if (phoneCursor != null) {
					phoneCursor.close();
				}
				return;
			}

			// 联系人
			final int PHONES_NUMBER_INDEX = phoneCursor.getColumnIndex(Phone.NUMBER);
			// // 联系人名字
			final int PHONES_DISPLAY_NAME_INDEX = phoneCursor.getColumnIndex(Phone.DISPLAY_NAME);
			final int PHONES_DISPLAY_KEY_INDEX = phoneCursor.getColumnIndex(Phone.SORT_KEY_PRIMARY);
	
			// // 遍历读取
			List<Contact> mAllContactsList = null;
			int count = phoneCursor.getCount();
			LogUtils.d(TAG, "phoneCursor.getCount()  " + count);
			if (count > 0) {
				mAllContactsList = new ArrayList<Contact>(count);
				while (phoneCursor.moveToNext()) {
					String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
					if (TextUtils.isEmpty(phoneNumber)) {
						continue;
					}
					// Removes hyphens and whitespace, then keeps only numbers of exactly 11
					// characters. E.g. "123-4567-8901" becomes "12345678901" and is kept, while
					// "+1 234" is dropped.
					phoneNumber = phoneNumber.replaceAll("\\-|\\s", "");
					if (phoneNumber.length() != 11) {
						continue;
					}
					String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
					// A number saved without a name is skipped too, since sorting and search read
					// the name.
					if (contactName == null) {
						continue;
					}

					// Same key, letter and token sequence as initSort, done inline for each new
					// Contact.
					String sortKey = getSortKey(contactName);
					Contact sortModel = new Contact(contactName, phoneNumber);
					String sortLetters = getSortLetterBySortKey(sortKey);
					if (sortLetters == null) {
						sortLetters = getSortLetter(contactName);
					}
					sortModel.setSortKey(sortKey);
					sortModel.setSortLetters(sortLetters);
					sortModel.setSortToken(parseSortKey(sortKey));
					mAllContactsList.add(sortModel);
				}
			}

			// Closed here on the normal path; the catch block closes it when an exception escapes
			// first.
			phoneCursor.close();

			if (mAllContactsList != null) {
				Collections.sort(mAllContactsList, pinyinComparator);
				LogUtils.d(TAG, "mAllContactsList == " + mAllContactsList.size());
			} else {
				LogUtils.d(TAG, "mAllContactsList == null");
			}
			// The list may be empty when every row was filtered out by the number or name checks.
			sub.onNext(mAllContactsList);
			sub.onCompleted();
		} catch (Exception e) {
			if (phoneCursor != null) {
				phoneCursor.close();
			}
			sub.onError(e);
		}
	}

	/**
	 * Copies the list into a Contact array and serializes it into app-private storage, replacing
	 * any earlier file. Every element must be serializable, or writeObject throws. readFile reads
	 * the same file back.
	 */
	public void writeFile(List<Contact> contacts) throws IOException {
		LogUtils.d(TAG, "start writeFile...");
		long begin = System.currentTimeMillis();
		Contact[] array = new Contact[contacts.size()];
		for (int i = 0, size = contacts.size(); i < size; i += 1) {
			array[i] = contacts.get(i);
		}

		FileOutputStream fout = AppProvide.application().openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			ObjectOutputStream oo = new ObjectOutputStream(fout);
			oo.writeObject(array);
			// Closing the object stream flushes its buffered data before finally closes the file
			// stream.
			oo.close();
		} finally {
			fout.close();
		}
		long end = System.currentTimeMillis();
		LogUtils.d(TAG, "end writeFile... time: " + (end - begin));
	}

	/**
	 * Reads back the array written by writeFile. A missing file throws FileNotFoundException, and
	 * a different stored type fails at the cast with ClassCastException.
	 */
	public ArrayList<Contact> readFile() throws IOException, ClassNotFoundException {
		LogUtils.d(TAG, "start readFile...  " + AppProvide.application().getFileStreamPath(fileName).getName());
		long begin = System.currentTimeMillis();
		FileInputStream fin = AppProvide.application().openFileInput(fileName);
		Contact[] array;
		try {
			LogUtils.d(TAG, "available = " + fin.available());
			ObjectInputStream ois = new ObjectInputStream(fin);

			array = (Contact[]) ois.readObject();
			ois.close();
		} finally {
			fin.close();
		}
		ArrayList<Contact> contacts = new ArrayList<Contact>(array.length);
		for (int i = 0; i < array.length; i += 1) {
			contacts.add(array[i]);
		}
		long end = System.currentTimeMillis();
		LogUtils.d(TAG, "end readFile... time: " + (end - begin));
		LogUtils.d(TAG, "contact size " + contacts.size());
		LogUtils.d(TAG, "contact  " + contacts);
		return contacts;
	}

	/**
	 * Context.deleteFile returns false when the file is absent, and that result is ignored here.
	 */
	public void deleteFile() {
		LogUtils.d(TAG, "start deleteFile...");
		long begin = System.currentTimeMillis();
		AppProvide.application().deleteFile(fileName);
		long end = System.currentTimeMillis();
		LogUtils.d(TAG, "end deleteFile... time: " + (end - begin));
	}

	/**
	 * Fills sort data on every item, then sorts the same list in place and returns it; null is
	 * passed through.
	 */
	public List<Contact> sort(List<Contact> contacts) {
		if (contacts == null) {
			return null;
		}

		for (Sortable contact : contacts) {
			initSort(contact);
		}
		Collections.sort(contacts, pinyinComparator);
		return contacts;
	}

	/**
	 * Same steps as sort, applied to a BlackUser list and sorting it in place.
	 */
	public List<BlackUser> sortBlackUser(List<BlackUser> contacts) {

		for (Sortable contact : contacts) {
			initSort(contact);
		}
		Collections.sort(contacts, pinyinComparator);
		return contacts;
	}

	/**
	 * Falls back to getSortLetter only when the key is null or blank, because only then does
	 * getSortLetterBySortKey return null.
	 */
	private void initSort(Sortable contact) {
		String name = contact.getName();
		String sortKey = getSortKey(name);
		String sortLetters = getSortLetterBySortKey(sortKey);
		if (sortLetters == null) {
			sortLetters = getSortLetter(name);
		}
		contact.setSortKey(sortKey);
		contact.setSortLetters(sortLetters);
		contact.setSortToken(parseSortKey(sortKey));
	}

	/**
	 * Converts one character at a time. For each character the parser converts, it appends the
	 * upper-cased pinyin, a space, the character and a space, then drops the final space.
	 * Characters mapped to null are left out, and if none convert the name is returned unchanged.
	 * E.g. if the parser gives "zhang" and "san", "张三" becomes "ZHANG 张 SAN 三".
	 */
	private String getSortKey(String name) {
		int size = name.length();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < size; i += 1) {
			String word = name.substring(i, i + 1);
			String pinyin = characterParser.convert(word);
			if (pinyin != null) {
				builder.append(pinyin.toUpperCase()).append(" ").append(word).append(" ");
			}
		}
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
			name = builder.toString();
		}
		return name;
	}

	/**
	 * Uses the first non-space character, upper-cased: a letter A to Z is returned and anything
	 * else becomes "#". Null or blank input returns null so callers can fall back.
	 */
	public String getSortLetterBySortKey(String sortKey) {
		if (sortKey == null || "".equals(sortKey.trim())) {
			return null;
		}
		String sortLetter = "#";
		String sortString = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
		if (sortString.matches("[A-Z]")) {
			sortLetter = sortString.toUpperCase(Locale.CHINESE);
		}
		return sortLetter;
	}


	/**
	 * Removes spaces and splits on CJK runs, leaving the pinyin pieces. Each piece's first letter
	 * is added to simpleSpell and the whole piece to wholeSpell. E.g. "ZHANG 张 SAN 三" splits into
	 * "ZHANG" and "SAN", adding "ZS" and "ZHANGSAN".
	 */
	public SortToken parseSortKey(String sortKey) {
		SortToken token = new SortToken();
		if (sortKey != null && sortKey.length() > 0) {
			// 去掉空格后按汉字切分，取各段拼音
			String[] enStrs = sortKey.replace(" ", "").split(chReg);
			for (int i = 0, length = enStrs.length; i < length; i += 1) {
				if (enStrs[i].length() > 0) {
					token.simpleSpell += enStrs[i].charAt(0);
					token.wholeSpell += enStrs[i];
				}
			}
		}
		return token;
	}


	/**
	 * Builds the letter from the parser's full spelling of the name: its first character
	 * upper-cased if it is A to Z. Otherwise, or for a null name or empty spelling, the result is
	 * "#".
	 */
	public String getSortLetter(String name) {
		String letter = "#";
		if (name != null) {
			String selling = characterParser.getSelling(name);
			if (!TextUtils.isEmpty(selling)) {
				String sortString = selling.substring(0, 1).toUpperCase(Locale.CHINESE);
				if (sortString.matches("[A-Z]")) {
					letter = sortString.toUpperCase(Locale.CHINESE);
				}
			}
		}
		return letter;
	}
}
