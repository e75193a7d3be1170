/*
 * Outer exam list with exactly two rows, one per textbook edition, each holding a nested list of
 * exam names. Row 0 is labelled and fed "人教版", and row 1 "北师大版". Both rows build an
 * ExamNameAdapter from the tag and grade the adapter currently holds. updater only replaces those
 * values, so they reach rows bound by later getView calls.
 */
package com.dalsadex.primaryschool.ui.exam;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.view.MyListView;

public class ExamAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Null until updater is called, so rows bound before then pass a null tag to ExamNameAdapter.
	 */
	private String tag;
	private String gade;
	private Context context;
	private ViewHolder viewHolder;
	public ExamAdapter(Context context ,String gade) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.gade=gade;
	}

	@Override
	public int getCount() {
		return 2;
	}
	public void updater(String tag, String gade){
		this.tag=tag;
		this.gade=gade;
	}
	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This new holder is discarded on recycled rows in favour of the one stored as the view's
		// tag.
		viewHolder = new ViewHolder();
		if (convertView == null) {	
			convertView = mInflater.inflate(R.layout.exam_list_item, null);
			viewHolder.exam_list_item_mold = (TextView) convertView.findViewById(R.id.exam_list_item_mold);
			viewHolder.gridView = (MyListView) convertView.findViewById(R.id.exam_name_list);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}		
		StringBuilder sb = new StringBuilder();
		// A fresh child adapter is built on every bind, so a recycled row never keeps the other
		// edition's nested data.
		ExamNameAdapter adapter = new ExamNameAdapter(context, tag,gade);
		if(position == 0 ) {
			sb.append("<font color=\"-13421773\">人教版 </font><font color=\"-11053225\">同步练习</font>");
			viewHolder.exam_list_item_mold.setText(Html.fromHtml(sb.toString()));
			adapter.addInfo("人教版");
		} else {
		 	sb.append("<font color=\"-13421773\">北师大版 </font><font color=\"-11053225\">同步练习</font>");
		 	 viewHolder.exam_list_item_mold.setText(Html.fromHtml(sb.toString()));
		 	adapter.addInfo("北师大版");
		}
	
		adapter.notifyDataSetChanged();
		viewHolder.gridView.setAdapter(adapter);
		return convertView;
	}
	class ViewHolder {
		private TextView exam_list_item_mold;
		private MyListView gridView;
	}
}
