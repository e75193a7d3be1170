/*
 * XORs at most the first REVERSE_LENGTH bytes of a file, in place, with a repeating key. Applying
 * XOR twice restores the bytes, so encrypt only calls decrypt, and the caller must track which
 * state a file is in.
 */
package com.dalsadex.primaryschool.util;

import java.io.RandomAccessFile;

/**
 * 下载视频的加解密：文件开头的一段字节与密钥异或，同一操作既加密也解密
 */
public class FileEnDecryptManager {

	private static final int REVERSE_LENGTH = 100;
	private static final byte[] KEY = "233PrimarySchool".getBytes();

	/** 加密（下载完成、播放结束时） */
	public static boolean encrypt(String filePath) {
		return decrypt(filePath);
	}

	/** 解密（就地改写文件开头） */
	public static boolean decrypt(String filePath) {
		try {
			RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
			// A file shorter than 100 bytes is processed only up to its length; an empty file
			// reads and writes zero bytes.
			int len = (int) Math.min(REVERSE_LENGTH, raf.length());
			byte[] buf = new byte[len];
			raf.readFully(buf);
			for (int i = 0; i < len; i++) {
				// The key repeats along the buffer: byte i uses key byte i % KEY.length.
				buf[i] ^= KEY[i % KEY.length];
			}
			// Seeking back makes the changed bytes overwrite the ones just read instead of being
			// appended after them.
			raf.seek(0);
			raf.write(buf);
			raf.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing file, is reported as false.
			return false;
		}
	}
}
