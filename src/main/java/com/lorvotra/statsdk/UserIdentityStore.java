/*
 * Holds user identity data. saveUserIdentifier writes the identifier to preferences under
 * user_identifier and returns what reading that key back yields, with an empty string as the
 * default.
 */
package com.lorvotra.statsdk;

import android.content.Context;

import com.lorvotra.statsdk.statutil.SharedPreferencesUtil;

/**
 *
 * 用户身份相关
 *
 */
public final class UserIdentityStore {

	private static UserIdentityStore instance = new UserIdentityStore();
	private static long lastUploadTime = 0;
    private static long lastReportTime = 0;
    private static long lastSessionTime = 0;
	private static String identifier = null;
	private static boolean enabled = true;
	
	/**
	 * Private constructor, so only the static instance field creates an object.
	 */
	private UserIdentityStore() {

    }

	public static String saveUserIdentifier(final Context context,final String uuid){
		SharedPreferencesUtil.putString(context,"user_identifier",uuid);
		return SharedPreferencesUtil.getString(context, "user_identifier", "");
	}

}
