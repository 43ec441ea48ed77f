/*
 * Creates a launcher shortcut named after the app's name resource, but only when the shortcut
 * manager reports none with that name; otherwise it only logs.
 */
package com.zenlanor.uping.shortcut;

import android.content.Context;

import com.zenlanor.uping.R;
import com.zenlanor.uping.util.LogUtils;

public class ShortCutUtil {
	public static void createShortCut(Context context) {
		String shortCutName = context.getResources().getString(R.string.app_name);
		ShortCutManager shortCutManager = new ShortCutManager(context);
		if (!shortCutManager.hasShortcut(shortCutName)) {
			LogUtils.i("", "hasShortCut 没有有taya快捷方式");
			shortCutManager.removeShortcut(shortCutName);
			shortCutManager.addShortcut(shortCutName);
		}else{
			LogUtils.i("", "hasShortCut 已经有taya快捷方式");
		}
	}
}
