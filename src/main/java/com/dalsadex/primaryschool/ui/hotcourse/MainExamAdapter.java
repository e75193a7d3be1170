/*
 * Backs a list of exam questions. Each row shows an attempt total, the question title, and every
 * answer option as a non-focusable checkbox. Rows are filled from maps passed to addInfo, keyed by
 * Do_Num, Err_Num, ExamTitle, Content and ExamID. Tapping a row stores that row's ExamID in the
 * first map of CacheManager's host exam list, sets the cache mode, and starts ExamModuleAct, so
 * the next screen reads the chosen question through that singleton.
 */
package com.dalsadex.primaryschool.ui.hotcourse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.exam.ExamModuleAct;

import java.util.ArrayList;
import java.util.HashMap;

public class MainExamAdapter extends BaseAdapter {

	private ViewHolder viewHolder;
	/**
	 * Starts empty, so getCount returns 0 until addInfo supplies data.
	 */
	private ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Rebuilt on every getView call, with one entry per answer option of the row being bound.
	 */
	private LinearLayout[] ly;

	public MainExamAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Keeps the caller's list reference. Nothing here calls notifyDataSetChanged, so the view
	 * refreshes only when the caller triggers it.
	 */
	public void addInfo(ArrayList<HashMap<String, Object>> array) {
		listitem = array;
		Log.d("77", "" + listitem);
	}

	@Override
	public int getCount() {
		return listitem.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Looks up the row's child views only when a fresh row is inflated. A recycled row reuses
		// the holder stored in its tag.
		viewHolder = new ViewHolder();

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.main_exam_list_item, null);
			viewHolder.main_exam_list_item_examNum = (TextView) convertView
					.findViewById(R.id.main_exam_list_item_examNum);
			viewHolder.main_exam_list_item_exam_content = (TextView) convertView
					.findViewById(R.id.main_exam_list_item_exam_content);
			viewHolder.main_exam_list_item_Ly = (LinearLayout) convertView
					.findViewById(R.id.main_exam_list_item_Ly);
			viewHolder.main_exam_list_item_exam_Ly = (LinearLayout) convertView
					.findViewById(R.id.main_exam_list_item_exam_Ly);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both counts must be values whose text parses as an int, or a NumberFormatException is
		// thrown. For example, Do_Num 12 and Err_Num 3 display 15.
		int num = Integer.parseInt(listitem.get(position).get("Do_Num")
				.toString())
				+ Integer.parseInt(listitem.get(position).get("Err_Num")
						.toString());
		String s = "<font color=\"-10066330\">答题<br></font><font color=\"-1605888\">"
				+ num + "</font><font color=\"-10066330\">人</font>";
		viewHolder.main_exam_list_item_examNum.setText(Html.fromHtml("" + s));

		// Strips text matched by the image pattern and literal "<br />" tags before rendering the
		// rest as HTML.
		viewHolder.main_exam_list_item_exam_content.setText(Html.fromHtml(""
				+ listitem.get(position).get("ExamTitle").toString()
						.replaceAll("<img[^<img].*/>", "")
						.replaceAll("<br />", "")));

		// Content must be a String[], or this cast fails.
		String[] content = (String[]) listitem.get(position).get("Content");

		ly = new LinearLayout[content.length];
		// Clears options left over from an earlier binding of a recycled row.
		viewHolder.main_exam_list_item_exam_Ly.removeAllViews();
		for (int i = 0; i < content.length; i++) {
			ly[i % content.length] = new LinearLayout(context);
			ly[i % content.length].setOrientation(LinearLayout.HORIZONTAL);
			CheckBox c = new CheckBox(context);
			c.setTextSize(15);
			c.setButtonDrawable(R.drawable.question_dian);
			c.setTextColor(Color.parseColor("#333333"));
			c.setPadding(40, 0, 0, 0);
			// Keeps the checkbox from taking focus, so taps still reach the row.
			c.setFocusable(false);
			c.setText(Html.fromHtml(""
					+ content[i].toString().replaceAll("<img[^<img].*/>", "")
							.replaceAll("<br />", "")));

			ly[i % 2].addView(c);
			viewHolder.main_exam_list_item_exam_Ly.addView(ly[i
					% content.length]);
		}

		// Set again on each bind so the listener captures the current position.
		viewHolder.main_exam_list_item_Ly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ExamModuleAct.class);
				Bundle bundle = new Bundle();
				bundle.putString("NextName", "");
				bundle.putString("NextId", "");
				bundle.putString("typeId", "13");
				bundle.putString("examName", "热门题库");
				bundle.putString("examId", "");
				// Requires the host exam list to hold at least one map. An empty list throws
				// IndexOutOfBoundsException.
				CacheManager.getInstance()
						.getHostExamList().get(0).put("NowExamID",
						listitem.get(position).get("ExamID"));
				i.putExtras(bundle);
				CacheManager.getInstance().setMode("ExamModlue");
				context.startActivity(i);
				((Activity) context).overridePendingTransition(
						R.anim.scroll_right_in, R.anim.scroll_right_out);
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout main_exam_list_item_Ly;
		TextView main_exam_list_item_examNum;
		TextView main_exam_list_item_exam_content;
		LinearLayout main_exam_list_item_exam_Ly;

	}

}
