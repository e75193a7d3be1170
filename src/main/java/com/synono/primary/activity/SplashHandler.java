/*
 * Background task for the launch screen. onStart pauses one second when no network is available.
 * doInBackground checks for updates and repeats the stored login. Whichever result callback fires
 * ends in onNetworkError, which opens the welcome pages on first launch or the home screen
 * otherwise, then finishes the launch activity.
 */
package com.synono.primary.activity;

import android.content.Intent;
import android.os.Message;

import com.synono.primary.data.UserSession;
import com.synono.primary.module.own.api.UserApi;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.util.network.NetworkHelper;

/**
 * 启动页面
 */
class SplashHandler extends DataListener {
	
	final P01_AccessActivity activity;
	SplashHandler(P01_AccessActivity accessActivity){ 
		activity = accessActivity;
	}

	@Override
	public void onSuccess(Message msg) {
		// Success and failure both fall through to onNetworkError, so the login outcome never
		// changes which screen opens next.
		onFailure(msg);
	}

	@Override
	public void onFailure(Message msg) {
		onNetworkError(msg);
	}

	@Override
	public void onNetworkError(Message msg) {
		Intent intent;
		 //判断是否首次启动
        if(UserSession.getInstance(activity.activity).isFirstLaunch()) {
            //进入引导页
            intent = new Intent(activity.activity, P02_WelcomeActivity.class);
        } else {
        	intent = new Intent(activity.activity, P03_HomeActivity.class);
        }
		activity.startActivity(intent);
		activity.finish();
		
	}

	// 子线程访问网络
	@Override
	public Message doInBackground() {
		new UserApi().checkUpdate(activity.activity);
		
		UserSession userSession = UserSession.getInstance(activity.activity);
		// Account login needs the stored login type "ZHANGHAO" and a non-empty saved password. Any
		// other non-empty type with a password takes the oauth path, and an empty type skips
		// login.
		if (userSession.getLoginType().equals("ZHANGHAO")  // 如果是账号登录
			&& !userSession.getPassword(userSession.getAccount()).equals("")) {
		    new UserApi().login(activity.activity,userSession.getAccount(),
		    		userSession.getPassword(userSession.getAccount()));
		} else if (!userSession.getLoginType().equals("")   // 如果是第三方登录或注册
			&& !userSession.getPassword(userSession.getAccount()).equals("")) {
			new UserApi().oauthLogin(activity.activity,userSession.getAccount(),
					userSession.getPassword(userSession.getAccount()),userSession.getLoginType(),userSession.getOauthId(),
					userSession.getOauthToken(),userSession.getOauthExtra());
		}
		return new Message();
	}
	
	// 子线程睡眠时间
	@Override
	public void onStart() {
		if (!new NetworkHelper().isNetworkAvailable(activity.activity)) {
        	try {
				Thread.sleep(1000);
			} catch (InterruptedException ignore) {
			}
		}
	}

}
