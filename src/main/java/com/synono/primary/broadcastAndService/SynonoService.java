/*
 * Fetches the unread-message count on a worker thread each time the service is started, keeps it
 * in a static field, broadcasts it to listening pages and then stops itself. onStartCommand starts
 * UnreadCountTask, whose run passes the Message returned by UserApi back into onUnreadCount.
 */
package com.synono.primary.broadcastAndService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.own.api.UserApi;

/**
 * 后台服务：取未读消息数，用 "233primary_Message" 广播给打开的页面
 */
public class SynonoService extends Service {

	/** 未读消息数 */
	static int unreadCount = 0;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so binding returns no interface.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new UnreadCountTask(this)).start();
		// Not sticky: after the system kills the service it is not restarted, and a new count is
		// fetched only on an explicit start.
		return START_NOT_STICKY;
	}

	/** 消息已读，未读数清零 */
	public void resetUnreadCount() {
		unreadCount = 0;
	}

	void onUnreadCount(Message msg) {
		// Only a reply with this what code is read as an IndexedItem; any other reply leaves the
		// count unchanged and sends no broadcast.
		if (msg.what == 151585172) {
			unreadCount = ((IndexedItem) msg.obj).getIndex();
			// The count is sent as a string in the "message" extra.
			sendBroadcast(new Intent("233primary_Message").putExtra("message", String.valueOf(unreadCount)));
		}
		// Runs whether or not the fetch succeeded, so every start ends with the service stopping.
		stopSelf();
	}

	/** 在子线程里取未读消息数 */
	static class UnreadCountTask implements Runnable {
		private final SynonoService service;

		UnreadCountTask(SynonoService service) {
			this.service = service;
		}

		@Override
		public void run() {
			// Runs on the worker thread, so onUnreadCount, its broadcast and stopSelf run there
			// too.
			service.onUnreadCount(new UserApi().getUnreadCount(service));
		}
	}
}
