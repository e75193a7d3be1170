/*
 * Wraps one request object. start builds it from a URL, a path and a non-null callback, then
 * returns this for chaining; cancel does nothing until start has run.
 */
package com.synono.primary.module.course.downService;

import java.io.Serializable;

import net.tsz.afinal.d.a_2;

public class DownloadRequest implements Serializable {

	private net.tsz.afinal.d.c request;

	public DownloadRequest() {
	}

	public DownloadRequest start(String url, String path, a_2 callback) {

		if (callback == null) {
			throw new RuntimeException("AjaxCallBack对象不能为null");
		}

		net.tsz.afinal.a_2 fb = new net.tsz.afinal.a_2();
		request = fb.a(url, path, true, callback);

		return this;
	}

	public void cancel() {
		if (request != null) {
			request.f();
			request.a(true);
			// Repeats both calls once more when e() returns false.
			if (!request.e()) {
				request.f();
				request.a(true);
			}
		}

	}

}
