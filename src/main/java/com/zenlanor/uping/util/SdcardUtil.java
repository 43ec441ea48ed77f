/*
 * Reports the free and total sizes of internal and external storage, and hands out path strings
 * for folders under a "bigger" directory on external storage. Every external query first calls
 * isValidExternalStorage, which also creates that directory when it is missing, so even the
 * getters can write to disk. When external storage is not usable, sizes come back as 0 and every
 * path except the config one as null; the config path falls back to the app's internal files
 * directory. Only the photo and photo-cache getters create their own subfolder.
 */
package com.zenlanor.uping.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SdcardUtil {
	/*************************************************************************************************************************	
	 * FUNCTION:Get Storage Size Info
	 **************************************************************************************************************************/
	/* Get Internal Free Memory Size(Unit: Byte) */
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both factors are long, so 4096-byte blocks times 3,000,000 available blocks gives
		// 12,288,000,000 bytes without int overflow.
		return availableBlocks * blockSize;
	}

	/* Get Total Internal Memory Size(Unit: Byte) */
	public static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/* Get External(SD Card) Free Memory Size(Unit:Byte) */
	public static long getAvailableExternalMemorySize() {
		if (isValidExternalStorage()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		} else {
			// 0 here means no usable external storage, not a full card.
			return 0;
		}

	}

	/* Get External(SD Card) Total Memory Size(Unit:Byte) */
	public static long getTotalExternalMemorySize() {
		if (isValidExternalStorage()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		} else {
			return 0;
		}
	}

	/*************************************************************************************************************************	
	 * FUNCTION:External Storage Operation
	 **************************************************************************************************************************/

	/* Check External Storage is Valid or not */
	public static boolean isValidExternalStorage() {
		// Stays false on every path that does not return true early, including any exception
		// raised while checking.
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();
		try {
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// The check targets the app's own bigger folder under the external root rather
				// than the root itself.
				String path = FileUtil.addSlash(Environment.getExternalStorageDirectory().getPath()) + "bigger";
				path = FileUtil.addSlash(path);
				File folder = new File(path);
				if (folder != null) {
					if (folder.exists() && folder.canWrite())
						return true;
					else {
						// mkdir creates only this last folder; a false result, which also covers a
						// folder that already existed but was not writable, ends the check as
						// invalid.
						boolean created = folder.mkdir();
						if (!created)
							return false;
						if (folder.exists() && folder.canWrite())
							return true;
					}
				}
			}
		} catch (Exception e) {
			mExternalStorageAvailable = false;
		}

		return mExternalStorageAvailable;
	}

	/* Get SDCard Path, If sdcard is not Exist, return null */
	public static String getExternalStoragePath() {
		if (!isValidExternalStorage())
			return null;
		else {
			String path = Environment.getExternalStorageDirectory().getPath();
			return FileUtil.addSlash(path);
		}
	}

	/* IMAGE DIRECTORY */
	public static String getImageDir() {
		if (!isValidExternalStorage())
			return null;
		// Returns the path only; the image folder itself is not created here.
		String path = Environment.getExternalStorageDirectory() + File.separator + "bigger" + File.separator + "image" + File.separator;
		return path;
	}

	/* CACHE DIRECTORY */
	public static String getCacheDir() {
		if (!isValidExternalStorage())
			return null;
		else {
			// As with the image folder, nothing is created here; callers get a path ending in the
			// separator.
			String path = Environment.getExternalStorageDirectory() + File.separator + "bigger" + File.separator + "cache" + File.separator;
			return path;
		}
	}

	/* ALBUM DIRECTORY */
	public static String getPhotoDir() {
		if (!isValidExternalStorage())
			return null;
		else {
			String path = Environment.getExternalStorageDirectory() + File.separator + "bigger" + File.separator + "photo_dir" + File.separator;
			File folder = new File(path);
			if (folder != null) {
				if (folder.exists() && folder.canWrite())
					return path;
				else {
					// The mkdir result is ignored and existence and write access are checked again
					// instead; if that check fails, the external root is returned in place of the
					// photo folder.
					folder.mkdir();
					if (folder.exists() && folder.canWrite())
						return path;
				}
			}
			return getExternalStoragePath();
		}
	}
	
	public static String getPhotoCacheDir() {
		if (!isValidExternalStorage())
			return null;
		else {
			String path = Environment.getExternalStorageDirectory() + File.separator + "bigger" + File.separator + "photo_cache_dir" + File.separator;
			File folder = new File(path);
			if (folder != null) {
				if (folder.exists() && folder.canWrite())
					return path;
				else {
					// Same create-then-recheck pattern as getPhotoDir, also falling back to the
					// external root.
					folder.mkdir();
					if (folder.exists() && folder.canWrite())
						return path;
				}
			}
			return getExternalStoragePath();
		}
	}

	/* CONFIG DIRECTORY */
	public static String getConfigDir(Context context) {
		if (!isValidExternalStorage()) {
			// The only getter here that never returns null: without usable external storage it
			// points into internal app storage, which is why it needs the context.
			String path = context.getFilesDir().getAbsolutePath() + File.separator + "config" + File.separator;
			return path;
		} else {
			String path = Environment.getExternalStorageDirectory() + File.separator + "bigger" + File.separator + "config" + File.separator;
			return path;
		}
	}

	/* debug properties */
	public static String getDebugProperties() {
		if (!isValidExternalStorage())
			return null;
		else {
			// Path to a file rather than a folder, so no trailing separator is added.
			return Environment.getExternalStorageDirectory() + File.separator + "bigger" + File.separator + "bigger.properties";
		}
	}
}
