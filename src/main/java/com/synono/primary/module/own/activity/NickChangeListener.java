/*
 * Starts the nickname upload only when the trimmed field text differs from the name given at
 * construction and is not empty.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;
import com.ruking.library.core.util.ToastUtil;

	/** 用户修改昵称事件处理 */
	class NickChangeListener implements View.OnClickListener {

		private final String originalNick;
		final O11_ModifyNickActivity activity;

		NickChangeListener(O11_ModifyNickActivity O11_ModifyNickActivity,String originalNick) {
			this.activity = O11_ModifyNickActivity;
			this.originalNick = originalNick;
		}

		@Override
		public void onClick(View v) {
			// Example: an original of "Tom" and a field holding " Tom " trim to the same text, so
			// the click does nothing and shows no message.
			if (!originalNick.equals(activity.nickField.getText().toString()
					.trim())) {
				// 判断用户昵称是否为空
				if (activity.nickField.getText() == null
						|| activity.nickField.getText().toString().trim().length() == 0) {
					ToastUtil.show(activity.context,
							activity.getString(R.string.nick_not_null));
				} else {
					// 上传昵称
					activity.taskHelper.execute(1, activity.handler);
				}

			}
		}
	}
