/*
 * Row adapter over the fragment's newsList that shows each Article's title and formatted add date.
 * It reads that shared list directly, so whoever changes the list must call notifyDataSetChanged,
 * as NewsLoadListener does.
 */
package com.synono.primary.module.information.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.information.model.Article;
import com.synono.primary.util.DateFormatter;

class NewsListAdapter extends BaseAdapter {
	final InfoListFragment fragment;

	NewsListAdapter(InfoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflates only when no recycled row is given; both text fields are refilled on every
			// call either way.
			view = fragment.getActivity().getLayoutInflater().inflate(R.layout.i01_information_item, null);
		}
		Article item = (Article) fragment.newsList.get(position);
		((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.date)).setText(DateFormatter.format(item.getAddDate()));
		return view;
	}
}
