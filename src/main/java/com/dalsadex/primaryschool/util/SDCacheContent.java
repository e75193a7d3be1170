/*
 * Tracks image files written under a directory and keeps their combined length under maxSize.
 * saveBitMap writes a bitmap and registers it through add; add updates the running total and calls
 * trim, which deletes the oldest entries. The LinkedHashMap's insertion order decides which entry
 * is oldest. Nothing is read from disk at start, so only files saved through this instance are
 * counted.
 */
package com.dalsadex.primaryschool.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SD 卡上的图片缓存：按文件名记录，总大小超过上限时删除最早的文件
 */
public class SDCacheContent {

	private final int maxSize;
	/**
	 * Sum of the registered files' lengths, each measured when it was added.
	 */
	private long size;
	/**
	 * Kept in insertion order; putting an existing name again keeps its original position.
	 */
	private final LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();

	public SDCacheContent(int maxSize) {
		this.maxSize = maxSize;
	}

	public synchronized boolean contains(String name) {
		return files.containsKey(name);
	}

	public synchronized void add(String name, File file) {
		// put returns the entry it replaced, and that file's length is taken off before the new
		// length is added.
		File old = files.put(name, file);
		if (old != null) {
			size -= old.length();
		}
		size += file.length();
		// Example: with a 100 MB cap and 99 MB stored, adding 3 MB gives 102 MB, and trim deletes
		// from the oldest entry until the total is at or under the cap.
		trim();
	}

	public InputStream getInputStream(String dir, String name) throws FileNotFoundException {
		// Throws FileNotFoundException when the file is absent; the caller must close the returned
		// stream.
		return new FileInputStream(new File(dir, name));
	}

	public void saveToSdCard(String dir, String name, Drawable drawable) {
		// Only BitmapDrawable input works; any other drawable fails the cast.
		saveBitMap(dir, name, ((BitmapDrawable) drawable).getBitmap());
	}

	public void saveBitMap(String dir, String name, Bitmap bitmap) {
		File d = new File(dir);
		d.mkdirs();
		File file = new File(d, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The format follows the name: names ending in "png" are saved as PNG, all others as
			// JPEG. Quality 100 is ignored for PNG.
			bitmap.compress(name.toLowerCase().endsWith("png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// A file is registered only after a successful write, so a failed write leaves the
			// total unchanged.
			add(name, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * trim is called only from add, which already holds the lock. The newest file is deleted too
	 * if it alone exceeds maxSize.
	 */
	private void trim() {
		Iterator<Map.Entry<String, File>> it = files.entrySet().iterator();
		while (size > maxSize && it.hasNext()) {
			File f = it.next().getValue();
			size -= f.length();
			f.delete();
			it.remove();
		}
	}
}
