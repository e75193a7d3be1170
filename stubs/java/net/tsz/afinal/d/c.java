// 替身（stand-in）：afinal 框架的下载任务（HttpHandler），原名为混淆名 net.tsz.afinal.d.c。
package net.tsz.afinal.d;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 一次下载：在自己的线程里读，回调送回主线程；停止后不再回调 */
public class c implements Runnable {

	private final String url;
	private final File file;
	private final boolean resume;
	private final a_2 callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean stopped;

	public c(String url, String target, boolean resume, a_2 callback) {
		this.url = url;
		this.file = new File(target);
		this.resume = resume;
		this.callback = callback;
	}

	public void start() {
		handler.post(new Runnable() {
			public void run() {
				if (!stopped) callback.a();
			}
		});
		new Thread(this).start();
	}

	/** 停止 */
	public void f() {
		stopped = true;
	}

	/** 取消 */
	public boolean a(boolean mayInterrupt) {
		stopped = true;
		return true;
	}

	/** 是否已停止 */
	public boolean e() {
		return stopped;
	}

	public void run() {
		HttpURLConnection connection = null;
		try {
			long have = resume && file.exists() ? file.length() : 0;
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (have > 0) connection.setRequestProperty("Range", "bytes=" + have + "-");
			int code = connection.getResponseCode();
			if (code == 416) {
				// 文件已经下载完整
				progress(have, have);
				success();
				return;
			}
			if (code >= 300) throw new IOException("HTTP " + code);
			// 服务端不支持续传时从头写
			boolean append = code == 206;
			if (!append) have = 0;
			long length = connection.getContentLengthLong();
			long total = length < 0 ? 0 : have + length;
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			long current = have;
			long last = System.currentTimeMillis();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (stopped) return;
					out.write(buffer, 0, n);
					current += n;
					if (System.currentTimeMillis() - last >= 1000) {
						last = System.currentTimeMillis();
						progress(total, current);
					}
				}
			}
			progress(total == 0 ? current : total, current);
			success();
		} catch (final Throwable t) {
			handler.post(new Runnable() {
				public void run() {
					if (!stopped) callback.a(t, t.getMessage());
				}
			});
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	private void progress(final long total, final long current) {
		handler.post(new Runnable() {
			public void run() {
				if (!stopped) callback.a(total, current);
			}
		});
	}

	private void success() {
		handler.post(new Runnable() {
			public void run() {
				if (!stopped) callback.a(file);
			}
		});
	}
}
