/*
 * Adds, removes and looks up the app's home-screen shortcut through launcher broadcasts and
 * launcher content providers. addShortcut and removeShortcut both build the same launch intent
 * aimed at SplashActivity, so a removal names the target the install registered. hasShortcut asks
 * each known launcher provider in turn and stops at the first that lists the title.
 */
package com.zenlanor.uping.shortcut;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zenlanor.uping.R;
import com.zenlanor.uping.SplashActivity;

/**
 * The app's shortcut on the launcher's home screen, asked of the launcher by broadcast.
 */
public class ShortCutManager {

    private static final String ACTION_INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String ACTION_UNINSTALL = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    /**
     * Tried in this order; a provider that is absent or refuses access returns a null cursor or
     * throws, and is skipped.
     */
    private static final String[] LAUNCHER_SETTINGS = {
            "content://com.android.launcher.settings/favorites?notify=true",
            "content://com.android.launcher2.settings/favorites?notify=true",
            "content://com.android.launcher3.settings/favorites?notify=true"};

    private final Context context;

    public ShortCutManager(Context context) {
        this.context = context;
    }

    private Intent launchIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, SplashActivity.class);
    }

    /**
     * Whether the launcher lists a shortcut of that name; false when it doesn't tell.
     */
    public boolean hasShortcut(String name) {
        for (String settings : LAUNCHER_SETTINGS) {
            try {
                // Matches rows whose title equals name exactly; only the row count is used, so
                // just the title column is asked for.
                Cursor cursor = context.getContentResolver().query(Uri.parse(settings),
                        new String[]{"title"}, "title=?", new String[]{name}, null);
                if (cursor != null) {
                    // The count is read before close, since a closed cursor can no longer be
                    // asked.
                    boolean found = cursor.getCount() > 0;
                    cursor.close();
                    if (found) {
                        return true;
                    }
                }
            } catch (RuntimeException e) {
                // This launcher does not share its settings.
            }
        }
        return false;
    }

    public void addShortcut(String name) {
        // duplicate false asks the launcher not to add a second shortcut of the same name; the
        // icon is sent as a resource of this app's package.
        Intent install = new Intent(ACTION_INSTALL)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
                .putExtra("duplicate", false)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent())
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher));
        context.sendBroadcast(install);
    }

    public void removeShortcut(String name) {
        // Carries the same name and launch intent as addShortcut, so the request describes the
        // shortcut that was installed.
        Intent uninstall = new Intent(ACTION_UNINSTALL)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent());
        context.sendBroadcast(uninstall);
    }
}
