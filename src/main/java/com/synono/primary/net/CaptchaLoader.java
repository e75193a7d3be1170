/*
 * Loads a captcha image in the background and manages the views around it for a TaskLoader.
 * doInBackground makes a signed GET, reads the body into bytes and decodes them into a Bitmap in
 * Message.obj; cookies are saved only after a 200 status. onStart and onFinish show and hide the
 * optional progress bar. onSuccess displays the bitmap. onFailure uses the loader's state to
 * decide whether to run again or to fall back to the placeholder.
 */
package com.synono.primary.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ruking.library.util.http.HttpInterceptor;
import com.ruking.library.util.http.TaskLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ProxySelector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

class CaptchaLoader extends  com.ruking.library.util.http.DataListener {
	
	final ApiResponseHandler owner;
	private final TaskLoader loader;
	private final ProgressBar progressBar;
	private final Integer placeholder;
	private final ImageView imageView;
	private final Context context;
	
	CaptchaLoader(ApiResponseHandler owner2, ProgressBar progressBar,
			Integer placeholder, ImageView imageView,
			TaskLoader loader, Context context) {
		owner = owner2;
		this.progressBar = progressBar;
		this.placeholder = placeholder;
		this.imageView = imageView;
		this.loader = loader;
		this.context = context;
	}

	@Override
	public void onFinish() {
		if(progressBar != null) progressBar.setVisibility(ProgressBar.GONE);
	}

	@Override
	public void onStart() {
		if(progressBar != null) progressBar.setVisibility(ProgressBar.VISIBLE);
		// imageView must not be null; when a placeholder is given it is shown while loading.
		if(placeholder != null) imageView.setImageResource(placeholder);
	}

	@Override
	public void onDataError(Message message) {
		onFailure(message);
	}

	@Override
	public void onFailure(Message message) {
		int retryState = 2;
		// When getState reports 1 the loader runs again with 2, and when it reports 2 it runs with
		// 3. For example, an initial run started with 1 can be retried twice before any other
		// state reaches the fallback branch.
		if(loader.getState() == 1 || loader.getState() == 2) {
			// 失败第一次、第二次重新加载
			loader.execute(loader.getState() != 1 ? 3 : retryState, this);
		} else {
			if(placeholder != null) {
				imageView.setImageResource(placeholder);
			} else {
				imageView.setImageBitmap(null);
			}
		}
	}

	@Override
	public void onSuccess(Message message) {
		imageView.setImageBitmap((Bitmap) message.obj);
	}

	@Override
	public Message doInBackground() {
		HttpInterceptor signer = new ApiClient().createSigner();
		Message message = new Message();
		try {
			// This is set before the request, so a non-200 status returns with this what value and
			// obj still null; only the caught exceptions change it to 151585169.
			message.what = 151585172;
			
			HttpGet get = new HttpGet("http://api.exam-portal.example/account/captcha/");
			DefaultHttpClient client = new DefaultHttpClient();
			// Routes the request through the platform's default ProxySelector, so system proxy
			// settings apply.
			client.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
			if(signer != null) signer.signRequest(context, get, client);
			HttpResponse httpResponse = client.execute(get);
			if(httpResponse.getStatusLine().getStatusCode() == 200) {
				@SuppressWarnings("deprecation")
				InputStream inputStream = httpResponse.getEntity().getContent();
				byte buffer[] = new byte[1024];
				int readed;
				ByteArrayOutputStream outputStream= new ByteArrayOutputStream();
				// Copies the body in 1024-byte chunks until read returns -1; BitmapFactory returns
				// null if the bytes are not an image.
				while((readed = inputStream.read(buffer)) != -1)
					outputStream.write(buffer, 0, readed);
				buffer = outputStream.toByteArray();
				message.obj = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
				if(signer != null) signer.saveCookies(context, httpResponse, client);
				return message;
			}
		} catch (UnsupportedEncodingException e) {
			message.what = 151585169;
		} catch (ClientProtocolException e) {
			message.what = 151585169;
		} catch (IOException e) {
			message.what = 151585169;
		}
		return message;
	}
}
