/*
 * Acts as the HttpInterceptor that ApiClient gives to every request. signRequest builds a
 * timestamp in seconds and a nonce made of the local date-time plus a random sequence number. It
 * asks ApiClient.computeSignature for a digest over the secret, the timestamp and the nonce. It
 * then sets a Basic Authorization header holding "signature:timestamp:nonce:app_key". Both methods
 * share the application-wide cookie store: signRequest attaches it to the client, and saveCookies
 * copies the client's cookies back into it.
 */
package com.synono.primary.net;

import android.content.Context;

import com.synono.primary.application.CrashApplication;
import com.ruking.library.util.http.HttpInterceptor;
import com.ruking.library.util.http.SharedCookieStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

class AuthSigner implements HttpInterceptor {
	
	final ApiClient owner;
	
	AuthSigner(ApiClient apiClient) {
		owner = apiClient;
	}

	@Override
	public void signRequest(Context context, HttpRequestBase httpRequestBase, DefaultHttpClient defaultHttpClient) {
		try {
			String app_serect = "B8D60895-B6D9-48CE-AB7A-6339E18F8138";
			String app_key = "YOUR_APP_ID";
			String time_stamp = new StringBuilder(String.valueOf(new Date().getTime() / 1000L)).toString();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			Random rd = new Random();
			int seq_num = rd.nextInt(100000);
			// 避免与上一次的序号重复
			if(ApiClient.sequence == seq_num) {
				seq_num += 1250;
			}
			ApiClient.sequence = seq_num;
			String nonce = new StringBuilder(String.valueOf(format.format(new Date()))).append(seq_num).toString();
			// The secret, not app_key, is the first value hashed; app_key appears only in the
			// header text.
			String signature = owner.computeSignature(app_serect, time_stamp, nonce);
			String pBuffer = new StringBuilder(String.valueOf(signature)).append(":").append(time_stamp).append(":").append(nonce).append(":").append(app_key).toString();
			byte[] pBytes = pBuffer.getBytes("iso-8859-1");
			String authString = com.ruking.library.util.codec.Base64Encoder.encode(pBytes);
			httpRequestBase.setHeader("Authorization", "Basic " + authString);
		} catch(Exception e) {
		}
		// This line is outside the try block, so cookies are still attached when building the
		// header fails and the request goes out without an Authorization header.
		defaultHttpClient.setCookieStore(CrashApplication.getInstance().getCookieStore());
	}

	@Override
	public void saveCookies(
			Context context,
			HttpResponse httpResponse,
			DefaultHttpClient defaultHttpClient) {
		SharedCookieStore store = CrashApplication.getInstance().getCookieStore();
		// Every cookie the client holds after the response is added to the shared store.
		for(Cookie cookie : defaultHttpClient.getCookieStore().getCookies()) {
			store.addCookie(cookie);
		}
	}
	
}
