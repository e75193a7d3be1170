// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成（原名为混淆名）。
package com.ruking.library.handler;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储卡上的 JSON 配置文件：new h(context, 文件名, 目录)，a(键, 数组) 写入，a() 存盘，a(键) 读出。
 */
public class h {

	private final File file;
	private JSONObject values = new JSONObject();

	public h(Context context, String name, String dir) {
		file = new File(Environment.getExternalStorageDirectory().getPath() + dir, name);
		if (file.exists()) {
			try (FileInputStream in = new FileInputStream(file)) {
				values = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} catch (IOException | JSONException e) {
				values = new JSONObject();
			}
		}
	}

	public void a(String key, JSONArray array) throws JSONException {
		values.put(key, array);
	}

	public JSONArray a(String key) {
		return values.optJSONArray(key);
	}

	/** 存盘 */
	public void a() {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(values.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
		}
	}
}
