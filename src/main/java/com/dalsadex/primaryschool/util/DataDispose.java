/*
 * Process-wide string cache that lasts only as long as the process; both methods lock on the
 * class, so any thread can call them.
 */
package com.dalsadex.primaryschool.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据缓存：本次运行中按键保存取回的数据（多为接口返回的 JSON）
 */
public class DataDispose {

	private static final Map<String, String> cache = new HashMap<String, String>();

	public static synchronized void save(String key, String value) {
		// Saving under an existing key replaces the earlier value.
		cache.put(key, value);
	}

	/** 没有时返回 null */
	public static synchronized String load(String key) {
		return cache.get(key);
	}
}
