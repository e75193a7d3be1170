/*
 * Turns raw request Messages into app-level results, editing them in place. loadCaptcha starts a
 * TaskLoader at state 1 with a CaptchaLoader, which fetches and shows the image. parseResponse
 * handles two what values. For 151585171 it replaces obj with an error text that includes arg1 and
 * the current time. For 151585172 it reads obj as JSON, stores a status in arg2 and then either
 * hands the JSON to the ResponseParser or turns the message into an error.
 */
package com.synono.primary.net;

import android.content.Context;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.synono.primary.application.CrashApplication;
import com.synono.primary.data.AppStats;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * API 客户端响应分析器
 * 
 */
public class ApiResponseHandler {
	/**
	 * 加载验证码
	 * @param context 应用上下文
	 * @param imageView 输出图片的控件
	 * @param progressBar 显示等待加载的控件（可为空）
	 * @param placeholderImage 为加载前和加载失败后的显示的图片资源（可为空）
	 */
	public void loadCaptcha(Context context, ImageView imageView, ProgressBar progressBar, Integer placeholderImage) {
		com.ruking.library.util.http.TaskLoader loader = new com.ruking.library.util.http.TaskLoader();
        loader.execute(1, new CaptchaLoader(this, progressBar, placeholderImage, imageView, loader, context));
	}
	
	public void parseResponse(Message message, ResponseParser parser) {
		if(message.what == 151585171) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			Date tempDate = new Date();
        	message.obj = "通讯错误(" + message.arg1 + ")\n" + formatter.format(tempDate);
        } else if(message.what == 151585172) {
	        try {
				// 是否以 JSON 格式返回数据
				JSONObject json = new JSONObject((String) message.obj);
				// Reads "S" first and falls back to "s" only when "S" is missing or 0. For
				// example, {"S":0,"s":10006} gives arg2 = 10006.
				message.arg2 = json.optInt("S");
				if(message.arg2 == 0) {
					message.arg2 = json.optInt("s");
				}
				// Status 10001 clears the stored user through AppStats before the message is
				// classified further.
				if(message.arg2 == 10001) {
					AppStats.getInstance().setUser(CrashApplication.getInstance().getApplicationContext(), null);
				}
				// The second check reads "S" again, so {"S":1} counts as success even though arg2
				// is then 1.
				if(message.arg2 == 10006 || json.optInt("S") == 1) {
					// 成功
					message.what = 151585172;
					message.obj = parser.parse(json);
				} else if(message.arg2 == 10009) {
					message.what = 151585172;
					message.obj = parser.parse(json);
				} else {
					// 失败
	        		message.what = 151585171;
	        		message.arg1 = 151585171;
		        	message.obj = json.optString("msg");
				}
			} catch (Exception e) {
				// JSON 格式错误
	        	message.what = 151585169;
        		// Any exception here, including a non-String obj or an exception thrown by
        		// parser.parse, ends in this format-error result.
        		message.arg1 = 151585169;
	        	message.obj = "数据格式不对";
			}
        }
	}
}
