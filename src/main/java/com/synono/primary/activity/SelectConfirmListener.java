/*
 * When clicked, hands the cool-view activity's selected photo list back to its caller as the
 * "data" extra with RESULT_OK, then finishes that activity.
 */
package com.synono.primary.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ruking.library.core.util.ToastUtil;

import java.io.Serializable;
import com.synono.primary.R;

/** 相册选中回调 */
class SelectConfirmListener implements View.OnClickListener{

	final P05_CoolViewActivity activity;
	SelectConfirmListener(P05_CoolViewActivity coolViewActivity) {
		activity = coolViewActivity;
	}

	@Override
	public void onClick(View view) {
		// A null or empty selection shows a toast and keeps the activity open, so this listener
		// never returns an empty list.
		if (activity.selected != null && activity.selected.size() != 0) {
			Intent intent = new Intent();
			intent.putExtra("data", (Serializable)activity.selected);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			ToastUtil.show(activity.activity, R.string.photo_select_none);
		}
	}
}
