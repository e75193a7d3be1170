package com.dalsadex.primaryschool.util;

/**
 * 路径常量
 */
public class ConectURL {

	/** 课程视频下载目录 */
	public static final String DownloadPath = FileUtil.downPath;
}
