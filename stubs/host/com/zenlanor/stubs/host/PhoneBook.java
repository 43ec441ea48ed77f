package com.zenlanor.stubs.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the phone's address book, which the host (here Robolectric) keeps: the device's
 * contacts provider, holding the people a run puts in it, which the app reads through its
 * ContentResolver. Each change makes a new contacts version, as the device's provider does.
 */
public class PhoneBook extends ContentProvider {

    private final List<String[]> people = new ArrayList<>();
    private int version;

    /** An empty address book that the app reads from now on. */
    public static PhoneBook install() {
        PhoneBook book = new PhoneBook();
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, book);
        return book;
    }

    public PhoneBook add(String name, String number) {
        people.add(new String[]{name, number});
        version++;
        return this;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.toString().startsWith(ContactsContract.RawContacts.CONTENT_URI.toString())) {
            MatrixCursor raws = new MatrixCursor(new String[]{ContactsContract.RawContacts.VERSION});
            for (int i = 0; i < people.size(); i++) {
                raws.addRow(new Object[]{String.valueOf(version * 1000 + i)});
            }
            return raws;
        }
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY};
        MatrixCursor phones = new MatrixCursor(projection == null ? columns : projection);
        for (String[] person : people) {
            Object[] row = new Object[phones.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                String column = phones.getColumnName(i);
                row[i] = column.equals(columns[1]) ? person[1] : person[0];
            }
            phones.addRow(row);
        }
        return phones;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
