package com.synono.primary.module.information.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.synono.primary.module.information.model.Article;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final InfoListFragment fragment;

	ItemClickListener(InfoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 去掉列表头（下拉刷新头、热点轮播）
		int index = position - fragment.listView.getHeaderViewsCount();
		// Taps on header rows give a negative index and are ignored, as are rows beyond newsList.
		if (index < 0 || index >= fragment.newsList.size()) return;
		Intent intent = new Intent(fragment.getActivity(), I02_ImformationContentActivity.class);
		// newsList entries are cast to Article, so the list must hold only Article objects.
		intent.putExtra("newsid", ((Article) fragment.newsList.get(index)).getId());
		fragment.startActivity(intent);
	}
}
