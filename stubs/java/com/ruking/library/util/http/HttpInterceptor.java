// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.util.http;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

/** HttpRequester 发请求前签名、收到回应后保存 Cookie */
public interface HttpInterceptor {

	void signRequest(Context context, HttpRequestBase request, DefaultHttpClient client);

	void saveCookies(Context context, HttpResponse response, DefaultHttpClient client);
}
