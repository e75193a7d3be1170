/*
 * Loader callback for one category's news list, with the loader's state choosing the behaviour.
 * doInBackground asks InfoApi for ten items of the fragment's "classid" argument at the current
 * page. onSuccess replaces the list and rebuilds the hot banner for states 1 and 2, but only
 * appends for state 3. onFailure undoes the page bump of a failed load-more.
 */
package com.synono.primary.module.information.activity;

import android.os.Message;
import android.view.View;

import com.synono.primary.module.homePage.model.AdItem;
import com.synono.primary.module.information.api.InfoApi;
import com.synono.primary.module.information.model.Article;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯列表：1 首次加载，2 下拉刷新，3 加载下一页
 */
class NewsLoadListener extends DataListener {
	final InfoListFragment fragment;

	NewsLoadListener(InfoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Message doInBackground() {
		return new InfoApi().requestNewsList(fragment.getActivity(), fragment.getArguments().getInt("classid"), fragment.page, 10);
	}

	@Override
	public void onFinish() {
		// Only the pull actions (states 2 and 3) start the list's own indicator, so the first load
		// (state 1) skips onLoad.
		if (fragment.loader.getState() != 1) fragment.listView.onLoad();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Message msg) {
		JSONObject json = (JSONObject) msg.obj;
		// Hot items are rebuilt only on replacing loads; a load-more leaves the banner as it is.
		if (fragment.loader.getState() != 3) {
			fragment.newsList.clear();
			// 热点资讯放进轮播
			fragment.hotList.clear();
			JSONArray hot = json.optJSONArray("hotList");
			// A missing "hotList" array leaves hotList empty, which hides the banner below.
			for (int i = 0; hot != null && i < hot.length(); i++) {
				fragment.hotList.add(AdItem.fromJson(hot.optJSONObject(i)));
			}
			if (fragment.hotList.size() > 0) {
				fragment.bannerContainer.setVisibility(View.VISIBLE);
				fragment.bannerAdapter.bind(fragment.getActivity(), fragment.hotList, fragment.bannerPager,
						fragment.indicatorLayout, fragment.bannerContainer, fragment.bannerTitle);
			} else {
				fragment.bannerContainer.setVisibility(View.GONE);
			}
		}
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			fragment.newsList.add(Article.fromJson(list.optJSONObject(i)));
		}
		// optInt gives 0 when "count" is absent.
		fragment.totalCount = json.optInt("count");
		fragment.listAdapter.notifyDataSetChanged();
		// Load-more stays on while pages remain. For example, if getPageCount() returns 3, it
		// stays on after pages 1 and 2 and turns off after page 3.
		fragment.listView.setPullLoadEnable(fragment.page < fragment.getPageCount());
	}

	@Override
	public void onFailure(Message msg) {
		// ListRefreshListener bumped page before the load-more started, so a failed one steps back
		// and the next try asks for the same page.
		if (fragment.loader.getState() == 3) fragment.page -= 1;
		ToastUtil.show(fragment.getActivity(), msg.obj.toString());
	}
}
