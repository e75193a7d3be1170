// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.util.http;

import android.content.Context;
import android.os.Message;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 发 HTTP 请求（走 JVM 的代理设置），结果放在 Message 里：
 * 151585172 成功（obj 为回应正文），151585171 失败（arg1 为 HTTP 状态，没有回应时为 0），
 * 151585169 回应读不出。
 */
public class HttpRequester {

	private final Context context;
	private final HttpInterceptor interceptor;

	public HttpRequester(Context context, HttpInterceptor interceptor) {
		this.context = context;
		this.interceptor = interceptor;
	}

	public Message request(String url, int code, RequestHandler handler) {
		Message message = new Message();
		String charset = "utf-8";
		HttpRequestBase request;
		Object args = handler.encode();
		if (code == 596375) {
			Object[] parts = (Object[]) args;
			if (parts[3] != null) charset = (String) parts[3];
			String query = join(join("", (Map) parts[0], false, charset), (Map) parts[2], true, charset);
			String target = query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
			request = parts[1] != null ? post(target, (Map) parts[1], charset) : new HttpGet(target);
		} else {
			request = post(url, (Map) args, charset);
		}
		DefaultHttpClient client = new DefaultHttpClient();
		client.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
		HttpResponse response;
		try {
			if (interceptor != null) interceptor.signRequest(context, request, client);
			response = client.execute(request);
			if (interceptor != null) interceptor.saveCookies(context, response, client);
		} catch (IOException e) {
			message.what = 151585171;
			handler.handleResponse(message);
			return message;
		}
		int status = response.getStatusLine().getStatusCode();
		if (status == 200) {
			try {
				message.obj = EntityUtils.toString(response.getEntity(), charset);
				message.what = 151585172;
			} catch (Exception e) {
				message.what = 151585169;
			}
		} else {
			message.what = 151585171;
			message.arg1 = status;
		}
		handler.handleResponse(message);
		return message;
	}

	private static HttpPost post(String url, Map params, String charset) {
		HttpPost post = new HttpPost(url);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Object entry : params.entrySet()) {
				Map.Entry e = (Map.Entry) entry;
				pairs.add(new BasicNameValuePair(String.valueOf(e.getKey()), String.valueOf(e.getValue())));
			}
		}
		try {
			post.setEntity(new UrlEncodedFormEntity(pairs, charset));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return post;
	}

	/** 把参数接到查询串上；encode 为 false 时值已编码 */
	private static String join(String query, Map params, boolean encode, String charset) {
		if (params == null) return query;
		StringBuilder sb = new StringBuilder(query);
		for (Object entry : params.entrySet()) {
			Map.Entry e = (Map.Entry) entry;
			if (sb.length() > 0) sb.append('&');
			String value = String.valueOf(e.getValue());
			try {
				sb.append(java.net.URLEncoder.encode(String.valueOf(e.getKey()), charset)).append('=')
						.append(encode ? java.net.URLEncoder.encode(value, charset) : value);
			} catch (IOException ex) {
				throw new IllegalArgumentException(ex);
			}
		}
		return sb.toString();
	}
}
