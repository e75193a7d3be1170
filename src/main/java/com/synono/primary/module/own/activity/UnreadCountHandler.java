package com.synono.primary.module.own.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.own.api.UserApi;
import com.ruking.library.util.http.DataListener;

/**
 * 通知监听器
 * 
 */
class UnreadCountHandler extends DataListener {
	/**
	 * 外部类
	 */
	private final O01_OwnHomeActivity activity;

	/**
	 * 通知显示控件
	 */
	private final TextView badgeView;

	UnreadCountHandler(final O01_OwnHomeActivity activity,
			final TextView badgeView) {
		super();
		this.activity = activity;
		this.badgeView = badgeView;
	}

	@Override
	public void onFailure(final Message msg) {
		activity.unreadRequestFlag = 0;
	}

	@Override
	public void onSuccess(final Message msg) {
		final IndexedItem item = (IndexedItem) msg.obj;

		if (item.getIndex() <= 0) {
			badgeView.setVisibility(View.GONE);
		} else {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(item.getIndex() + "");
		}

		activity.unreadRequestFlag = 0;
	}

	@Override
	public Message doInBackground() {
		return new UserApi().getUnreadCount(activity.context);
	}
}
