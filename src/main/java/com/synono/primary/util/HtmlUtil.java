/*
 * Turns line breaks of every style in server text into HTML break tags.
 */
package com.synono.primary.util;

/**
 * 服务器返回的文字转成 HTML：换行变成 &lt;br/&gt;
 */
public class HtmlUtil {

	public static String toHtml(String text) {
		if (text == null) {
			return "";
		}
		// CRLF is replaced first so that it becomes one <br/>, not two.
		return text.replace("\r\n", "<br/>").replace("\n", "<br/>").replace("\r", "<br/>");
	}
}
