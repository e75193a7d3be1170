/*
 * Request handler that hands the given parameter map over unchanged as the form body and passes
 * each response message to the owning ApiClient's cleanResponse.
 */
package com.synono.primary.net;

import android.os.Message;

import com.ruking.library.util.http.RequestHandler;

import java.util.Map;

/** 请求参数原样作为表单提交 */
class RawParamEncoder implements RequestHandler {

	final ApiClient owner;
	private final Map params;

	RawParamEncoder(ApiClient apiClient, Map map) {
		owner = apiClient;
		params = map;
	}

	@Override
	public Object encode() {
		return params;
	}

	@Override
	public void handleResponse(Message message) {
		owner.cleanResponse(message);
	}

}
