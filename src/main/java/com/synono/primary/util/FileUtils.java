/*
 * Deletes a path, emptying directories depth-first before removing them.
 */
package com.synono.primary.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

	/** 删除文件；是目录时连同其中的文件一起删除 */
	public static boolean deleteFile(String path) {
		return path != null && delete(new File(path));
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file, which ends the recursion. The children's results
		// are ignored; only the result of deleting the top path is returned.
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
