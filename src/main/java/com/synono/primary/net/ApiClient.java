/*
 * Sends HTTP requests through HttpRequester, giving each request a fresh AuthSigner from
 * createSigner to add auth headers and cookies. request pairs a RawParamEncoder with code 596376,
 * and requestEncoded pairs a ParamEncoder with code 596375; requestPlain is requestEncoded with no
 * form or query maps. cleanResponse is called back by ParamEncoder to tidy string bodies.
 * AuthSigner calls computeSignature, and the static sequence holds the random number AuthSigner
 * used last.
 */
package com.synono.primary.net;

import android.content.Context;
import android.os.Message;

import com.ruking.library.util.http.HttpInterceptor;
import com.ruking.library.util.http.HttpRequester;

import java.util.Arrays;
import java.util.Map;

public class ApiClient{
	/**
	 * Written and read by AuthSigner.signRequest to avoid reusing the previous random sequence
	 * number; it is shared by every instance.
	 */
	public static int sequence = 0;
	
	public Message request(Context context, String url, Map params) {
		return requestWithCode(context, url, 596376, params);
	}
	
	private Message requestWithCode(Context context, String url, int app_key, Map params) {
		HttpRequester loader = new HttpRequester(context, createSigner());
		return loader.request(url, app_key, new RawParamEncoder(this, params));
	}
	
	public Message requestEncoded(Context context, String url, Map params, Map formParams, Map queryParams) {
		HttpRequester loader = new HttpRequester(context, createSigner());
		return loader.request(url, 596375, new ParamEncoder(this, params, formParams, queryParams));
	}
	
	public Message requestPlain(Context context, String url, Map params) {
		return requestEncoded(context, url, params, null, null);
	}
	
	final void cleanResponse(Message msg) {
		// The instanceof test already excludes null, and only string bodies with this what value
		// have "&#160;" removed.
		if(msg.what == 151585172 && msg.obj != null && msg.obj instanceof String) {
			msg.obj =  ((String) msg.obj).replace("&#160;", "");
		}
	}
	
	String computeSignature(String app_key, String time_stamp, String nonce) {
		String[] array = { app_key, time_stamp, nonce };
		// Sorting makes the digest independent of argument order: ("b","c","a") and ("a","b","c")
		// both hash "abc".
		Arrays.sort(array);
		String src = join("", array);
		com.ruking.library.util.digest.Md5Hasher md5 = new com.ruking.library.util.digest.Md5Hasher();
		return md5.hash(src).toLowerCase();
	}
	
    private String join(String separator, String[] strings) { 
        StringBuffer values = new StringBuffer(); 
        for (int c=0 ; c<strings.length ; c++){
        	 // The separator goes only between elements, so ["a","b"] with "-" gives "a-b", and an
        	 // empty array gives "".
        	 if (c == (strings.length - 1)) {
                 values.append( strings[c]);  
             } else { 
            values.append( strings[c]).append(separator);  
             } 
        }
        return new String(values);  
    } 
	
	public HttpInterceptor createSigner() {
		return new AuthSigner(this);
	}
}
