/*
 * Shows NameValue entries by name, one row each. Each row gets a YearItemClickListener that
 * applies that entry to the owning activity. setItems keeps the list it is given, not a copy, and
 * refreshes the view.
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

class YearItemAdapter extends BaseAdapter
{
	final T08_ErrorListActivity owner;
	
	public YearItemAdapter(T08_ErrorListActivity a)
	{
		owner = a;
	}
	
	private List<NameValue> items = new ArrayList<NameValue>();

	/**
	 * The cast is unchecked, so a list holding anything other than NameValue fails later in
	 * getView. Passing null makes getCount return 0.
	 */
	@SuppressWarnings("unchecked")
	public void setItems(List<?> list)
	{
		items = (List<NameValue>)list;
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null) {
			// A row is inflated only when there is no recycled convertView to reuse.
			LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			view = inflater.inflate(R.layout.t08_item_nameonly, null);
		}
		NameValue item = items.get(position);
		if (item != null) {
			String itemText = item.getName();
			TextView textView = (TextView)view.findViewById(R.id.t08_item_name);
			textView.setText(itemText);
			// The divider is hidden only on the last row. With 3 items, position 2 has no divider.
			view.findViewById(R.id.t08_item_divider).setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);

			// A fresh listener is attached on every bind, so a recycled row acts on the item it
			// now shows.
			view.setOnClickListener(new YearItemClickListener(this, item));
		}
		return view;
	}
}
