/*
 * Lists NameValue section options in a popup of T03_UnitTestActivity, one text row per option.
 * Each bind attaches an OptionClickListener carrying that row's option, which writes the choice
 * back to the activity and reloads the papers.
 */
package com.synono.primary.module.training.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.NameValue;

import java.util.ArrayList;
import java.util.List;

class OptionAdapter extends BaseAdapter {
	final T03_UnitTestActivity activity;
	private List items = new ArrayList();

	public OptionAdapter(T03_UnitTestActivity activity) {
		this.activity = activity;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItem are not asked for positions in
		// that case.
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null) ? (NameValue) items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no view holder here: the text view and divider are looked up again on every
		// bind.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.tc_option_item, null);
		}

		NameValue item = (NameValue) items.get(position);
		if (item != null) {
			String itemText = item.getName();
			TextView titleView = (TextView) convertView.findViewById(R.id.option_name);
			titleView.setText(itemText);

			View divider = convertView.findViewById(R.id.tc_list_separator);
			// Hides the divider under the last row only. With 3 items, position 2 gets GONE while
			// 0 and 1 get VISIBLE. Both states are set explicitly because rows are recycled.
			divider.setVisibility((position == items.size() - 1) ? View.GONE : View.VISIBLE);

			convertView.setOnClickListener(new OptionClickListener(this, item));
		}

		return convertView;
	}
}
