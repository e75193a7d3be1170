/*
 * Wraps StringCipher.crypt with one fixed key, which the constructor first replaces with its own
 * Base64 text. encode returns the crypt output directly. decode also Base64-decodes that output
 * into a String.
 */
package com.c.a.cipher;

import com.crypto.lib.core.util.Base64Codec;
import com.crypto.lib.core.util.StringCipher;
import com.crypto.lib.core.util.TextUtil;

public class SecretCodec {
	private String key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

	/**
	 * 构造函数
	 */
	public SecretCodec() {
		// Runs once per instance, so encode and decode always use the Base64 form of the bytes,
		// which come from the platform default charset.
		key = Base64Codec.encodeToString(key.getBytes(), 0);
	}
	
	/**
	 * 加密字符串
	 * @param encrypt 待加密的字符串
	 * @return 加密后的字符串
	 */
	public String encode(String encrypt) {
		return StringCipher.crypt(key, encrypt);
	}
	
	/**
	 * 解密字符串
	 * @param secret 待解密的字符串
	 * @return 解密后的字符串
	 */
	public String decode(String secret) {
		String result = StringCipher.crypt(key, secret);
		
		
		// Either an empty crypt output or text that is not valid Base64 makes decode return null
		// rather than throw.
		if (TextUtil.isEmpty(result)) {
			return null;
		} else {
			byte[] source = null;
			try {
				source = Base64Codec.decode(result, 0);
				return (new String(source));
			} catch (IllegalArgumentException e) {
				return null;
			}
			
		}
	}
}
