/*
 * Loads information categories for the information home activity. It rebuilds activity.classes
 * from the response's "list" array and calls reload only when at least one category arrived. A
 * failure shows the message as a toast.
 */
package com.synono.primary.module.information.activity;

import android.os.Message;

import com.synono.primary.module.information.api.InfoApi;
import com.synono.primary.module.information.model.InfoCategory;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯分类加载：每个分类一个标签、一页
 */
class ClassLoadListener extends DataListener {
	final I01_InformationHomeActivity activity;

	ClassLoadListener(I01_InformationHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public Message doInBackground() {
		return new InfoApi().requestClasses(activity.activity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Message msg) {
		JSONArray list = ((JSONObject) msg.obj).optJSONArray("list");
		activity.classes.clear();
		// A missing array ends the loop at once, leaving the list empty.
		for (int i = 0; list != null && i < list.length(); i++) {
			activity.classes.add(InfoCategory.fromJson(list.optJSONObject(i)));
		}
		// With no categories the list stays cleared and reload is skipped.
		if (activity.classes.size() > 0) activity.reload();
	}

	@Override
	public void onFailure(Message msg) {
		ToastUtil.show(activity.activity, msg.obj.toString());
	}
}
