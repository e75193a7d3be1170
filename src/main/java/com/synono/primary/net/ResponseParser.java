/*
 * Turns a response's JSON object into the result stored in Message.obj.
 */
package com.synono.primary.net;

import org.json.JSONObject;

/**
 * 请求结果分析器
 *
 */
public interface ResponseParser {
	public Object parse(JSONObject json);
}
