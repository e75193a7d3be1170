/*
 * Marks the folder holding a file with an empty .nomedia file so that media scanners skip it;
 * nothing is created when the parent is missing or is not a directory.
 */
package com.synono.primary.listener;

import java.io.File;
import java.io.IOException;

/**
 * 下载中的视频文件的处理：所在目录放一个 .nomedia，不让系统图库收录
 */
public class HomeClickListener {

	public void processFile(String path) throws IOException {
		File dir = new File(path).getParentFile();
		if (dir != null && dir.isDirectory()) {
			new File(dir, ".nomedia").createNewFile();
		}
	}
}
