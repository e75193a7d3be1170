/*
 * Deletes the app's saved preferences and private files by emptying two directories. Each public
 * method resolves its directory and passes it to the private helper, which deletes every direct
 * entry.
 */
package com.dalsadex.primaryschool.util;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的数据
 */
public class DataCleanManager {

	/** 清除 /data/data/包名/shared_prefs 下的文件 */
	public static void cleanSharedPreference(Context context) {
		// The preferences path is built by hand from the package name, since Context offers no
		// getter for the shared_prefs directory.
		deleteFilesByDirectory(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
	}

	/** 清除 /data/data/包名/files 下的文件 */
	public static void cleanFiles(Context context) {
		deleteFilesByDirectory(context.getFilesDir());
	}

	private static void deleteFilesByDirectory(File directory) {
		// A path that is absent or is not a directory makes the call do nothing.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}
}
