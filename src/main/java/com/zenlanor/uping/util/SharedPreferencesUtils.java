package com.zenlanor.uping.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's one preference file.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "uping";

    /** The keys under which DataCenter keeps the signed-in user's id and mobile number. */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_MOBILE = "mobile";

    public enum Type {
        STRRING, BOOLEAN, INTEGER, LONG
    }

    private final SharedPreferences preferences;

    protected SharedPreferencesUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    /**
     * The value stored under key, or defaultValue when there is none; type must be the type the
     * value was stored with.
     */
    public Object getParam(Type type, String key, Object defaultValue) {
        switch (type) {
            case BOOLEAN:
                return preferences.getBoolean(key, (Boolean) defaultValue);
            case INTEGER:
                return preferences.getInt(key, ((Number) defaultValue).intValue());
            case LONG:
                return preferences.getLong(key, ((Number) defaultValue).longValue());
            default:
                return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
    }

    public void setParam(Type type, String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        switch (type) {
            case BOOLEAN:
                editor.putBoolean(key, (Boolean) value);
                break;
            case INTEGER:
                editor.putInt(key, ((Number) value).intValue());
                break;
            case LONG:
                editor.putLong(key, ((Number) value).longValue());
                break;
            default:
                editor.putString(key, value == null ? null : value.toString());
                break;
        }
        editor.apply();
    }
}
