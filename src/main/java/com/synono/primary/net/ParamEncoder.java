/*
 * Supplies HttpRequester with a four-element array: the main params with their String values
 * URL-encoded, the form map, the query map and the charset "utf-8". handleResponse passes each
 * response to ApiClient.cleanResponse.
 */
package com.synono.primary.net;

import android.os.Message;

import com.ruking.library.util.http.RequestHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

class ParamEncoder implements RequestHandler {
	
	final ApiClient owner;
	private final Map formParams;
	private final Map queryParams;
	private final Map params;
	
	ParamEncoder(ApiClient apiClient, Map map, Map map2, Map map3) {
		owner = apiClient;
		params = map;
		formParams = map2;
		queryParams = map3;
	}

	@Override
	public Object encode() {
		Object args[] = new Object[4];
		if (params != null) {
			Set<Map.Entry<String, Object>> entries = params.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                if(entry.getValue() instanceof String) {
                	try {
						// Changes the caller's map in place, so "a b" becomes "a+b". Values that
						// are not Strings are left as they are, and the value is unchanged if
						// encoding throws.
						entry.setValue(URLEncoder.encode(entry.getValue() + "", "UTF-8"));
					} catch (UnsupportedEncodingException e) {
					}
                }
            }
		}
		args[0] = params;
		args[1] = formParams;
		args[2] = queryParams;
		args[3] = "utf-8";
		return args;
	}
	
	@Override
	public void handleResponse(Message message) {
		owner.cleanResponse(message);
	}

}
