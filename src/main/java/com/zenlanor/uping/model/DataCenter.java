/*
 * Keeps session state in one place: the logged-in user token mirrored in SharedPreferences, a
 * first-launch flag, the contact list held both in memory and in a file through contactUtils, and
 * an offset between the local and server clocks. The constructor loads any saved token, so a saved
 * login is ready at once. Contact updates replace the list reference under the instance lock, and
 * setContacts also pushes a converted copy to the chat library.
 */
package com.zenlanor.uping.model;

import android.text.TextUtils;

import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.contact.Group;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.SharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataCenter {

    public static String KEY_USER_ID = "userId";
    public static String KEY_USER_TOKEN = "token";
    public static String KEY_USER_AVATAR = "avatar";
    public static String KEY_USER_MOBILE = "mobile";
    public static String KEY_FIRST = "isFirst";

    /**
     * Null when no login is saved or after removeUserToken; the getters below map that case to
     * defaults.
     */
    private UserToken mUser;
    SharedPreferencesUtils spu;
    private long timeDifference;
    /**
     * Volatile so that readers see a list swapped in by the background loader; this class replaces
     * the list rather than editing it.
     */
    private volatile List<Contact> contacts;
    private List<Group> groupList;

    public DataCenter() {
        spu = AppProvide.sharedPreferencesUtil();
        // no offset known until the server time has been set
        timeDifference = 0;
        contacts = new ArrayList<Contact>();

        readUserToken();
    }

    /**
     * Returns the string "-1" rather than null when logged out, so callers can compare ids without
     * a null check.
     */
    public String getUserID() {
        return mUser == null ? "-1" : mUser.getUserId();
    }

    public String getUserToken() {
        return mUser == null ? null : mUser.getUserToken();
    }

    /**
     * Treats an empty stored avatar as absent, so "" gives null.
     */
    public String getUserAvatar() {
        return mUser == null ? null : mUser.getUserAvatar().length() != 0 ? mUser.getUserAvatar() : null;
    }

    public String getUserMobile() {
        return (String) spu.getParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_MOBILE, "");
    }

    public void saveUserMobile(String userMobile) {
        spu.setParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_MOBILE, userMobile);
    }

    /**
     * Requires a logged-in user; updates the in-memory token, then saves the value the token
     * reports.
     */
    public void setUserAvatar(String userAvatar) {
        mUser.setUserAvatar(userAvatar);
        spu.setParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_AVATAR, mUser.getUserAvatar());
    }

    /**
     * Builds a user only when both the id and the token are non-empty, and an empty avatar is
     * allowed; otherwise mUser is left unchanged.
     */
    public void readUserToken() {
        LogUtils.d("readUserToken");
        String userId = (String) spu.getParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_ID, "");
        String userToken = (String) spu.getParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_TOKEN, "");
        String userAvatar = (String) spu.getParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_AVATAR, "");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
            this.mUser = new UserToken(userId, userToken, userAvatar);
            LogUtils.d("readUserToken susseed " + mUser.toString());
        }
    }

    public void saveUserToken(UserToken mUser) {
        spu.setParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_ID, mUser.getUserId());
        spu.setParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_TOKEN, mUser.getUserToken());
        spu.setParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_AVATAR, mUser.getUserAvatar());
        LogUtils.d("saveUserToken " + mUser.toString());
        this.mUser = mUser;
    }

    /**
     * Blanking the id and token is enough for readUserToken to load no user; the avatar key is
     * kept. Also logs out of the chat library.
     */
    public void removeUserToken() {
        spu.setParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_ID, "");
        spu.setParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_TOKEN, "");
        spu.setParam(SharedPreferencesUtils.Type.STRRING, KEY_USER_MOBILE, "");
        LogUtils.d("removeUserToken ");
        mUser = null;
        logout();
    }

    public void logout() {
        LeanChatUtil.logout();
    }

    /**
     * The stored flag defaults to false, so this returns true until saveFirstIn stores true.
     */
    public boolean isFirstIn() {
        Boolean isFirst = (Boolean) spu.getParam(SharedPreferencesUtils.Type.BOOLEAN, KEY_FIRST, false);
        return !isFirst;
    }

    public void saveFirstIn() {
        spu.setParam(SharedPreferencesUtils.Type.BOOLEAN, KEY_FIRST, true);
    }

    public void deleteContacts() {
        synchronized (this) {
            this.contacts = new ArrayList<Contact>();
        }
        AppProvide.contactUtils().deleteFile();
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    /**
     * Checks only the first contact whose remote id matches; that contact counts as registered
     * when it is not an invite, and no match gives false.
     */
    public boolean isRegistedByid(String id) {
        for (Contact contact : contacts) {
            if (contact.getRemoteId() != null && contact.getRemoteId().equals(id)) {
                return contact.getIsInvite() ? false : true;
            }
        }
        return false;
    }

    public boolean hasContacts() {
        return contacts == null || contacts.size() == 0 ? false : true;
    }

    /**
     * Returns a new ArrayList built from the sorted contacts, so adding or removing entries in it
     * leaves the stored list alone.
     */
    public List<Contact> cloneContacts() {
        List<Contact> contacts = AppProvide.contactUtils().sort(this.contacts);
        return new ArrayList<Contact>(contacts);
    }

    /**
     * Returns null for an empty id or when there are no contacts; the user's own id resolves to
     * the saved mobile, and null entries are skipped.
     */
    public String getMobileById(String id) {
        if (TextUtils.isEmpty(id) || contacts == null || contacts.size() == 0) return null;
        if (id.equals(getUserID())) return getUserMobile();
        for (Contact contact : contacts) {
            if (contact == null) continue;
            String remoteId = contact.getRemoteId();
            if (TextUtils.isEmpty(remoteId)) return null;
            if (remoteId.equals(id)) return contact.getNumber();
        }
        return null;
    }

    /**
     * Replaces the list at once; with save true, a new thread writes that same list to the file
     * and only prints an IOException. A null or empty list is not pushed to the chat library.
     */
    public void setContacts(final List<Contact> contacts, boolean save) {
        synchronized (this) {
            this.contacts = contacts;
        }
        if (save) new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppProvide.contactUtils().writeFile(contacts);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        if (contacts != null && contacts.size() != 0) {
            ArrayList<com.avoscloud.leanchatlib.model.Contact> contactList = new ArrayList<com.avoscloud.leanchatlib.model.Contact>();
            for (Contact contact : contacts) {
                com.avoscloud.leanchatlib.model.Contact ct = new com.avoscloud.leanchatlib.model.Contact(contact.getRemoteId(),
                        contact.getName(), contact.getNumber(), !contact.getIsInvite());
                contactList.add(ct);
            }
            LeanChatUtil.setContactList(contactList);
        }
    }

    /**
     * Reads the file on a new thread and installs the result only if the list is still the one
     * seen at the start, so a setContacts or deleteContacts that ran in the meantime is not
     * overwritten.
     */
    public void getAppContacts() {
        final List<Contact> before = contacts;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Contact> read = AppProvide.contactUtils().readFile();
                    synchronized (DataCenter.this) {
                        if (contacts == before) contacts = read;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Applies the stored offset: after setServerTime(1000500) at local time 1000000 the offset is
     * 500, so at local time 1002000 this returns "1002500".
     */
    public String getServerTime() {
        long actual = System.currentTimeMillis() + timeDifference;
        return Long.toString(actual);
    }

    public void setServerTime(long serverTime) {
        this.timeDifference = serverTime - System.currentTimeMillis();
    }
}
