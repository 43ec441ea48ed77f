/*
 * Small string checks and conversions between String arrays, lists and joined text.
 */
package com.zenlanor.leanchat.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class StringUtil {

    /**
     * A chat client id is a user id: digits only.
     */
    public static boolean isRightClientId(String clientId) {
        // Null and "" are rejected; "007" passes and "12a" fails.
        return !TextUtils.isEmpty(clientId) && clientId.matches("\\d+");
    }

    public static boolean isContainStr(String[] strings, String s) {
        // A null array gives false; contains uses equals.
        return strings != null && Arrays.asList(strings).contains(s);
    }

    public static ArrayList<String> stringsToArray(String[] strings) {
        // Returns a modifiable copy; strings must not be null.
        return new ArrayList<>(Arrays.asList(strings));
    }

    public static String arrayToString(ArrayList<String> strings, String separator) {
        // For example, ["a", "b"] with "," gives "a,b".
        return TextUtils.join(separator, strings);
    }
}
