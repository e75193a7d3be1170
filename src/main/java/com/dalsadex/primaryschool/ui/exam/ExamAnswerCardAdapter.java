/*
 * Summary list for a finished exercise set, with exactly two rows sharing one layout. Row 0 shows
 * a grid with a tile for every question, marked right or wrong, under a bold heading, and keeps
 * the score layout visible. Row 1 shows the reward grid, with one tile per correct answer, and
 * hides that layout. Both rows use an ExamAnswerCardGridViewAdapter in state 0 or 1. Each receives
 * the row's grade TextView, which the state-1 grid writes its reward total into.
 */
package com.dalsadex.primaryschool.ui.exam;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamAnswerCardAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	private int examNum =0;
	private int jindou =0;
	/**
	 * The constructor replaces this empty list with the caller's list, and that same reference is
	 * handed to every grid adapter.
	 */
	private ArrayList<HashMap<String,Object>> examList = new ArrayList<HashMap<String,Object>>();
	public ExamAnswerCardAdapter(Context context,ArrayList<HashMap<String,Object>> examList) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.examList =examList;
	}

	@Override
	public int getCount() {
		return 2;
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
		viewHolder = new ViewHolder();
		if (convertView == null) {	
			convertView = mInflater.inflate(R.layout.exam_answer_card_list_item, null);
			viewHolder.exam_answer_card_list_item_grade = (TextView) convertView.findViewById(R.id.exam_answer_card_list_item_grade);
			viewHolder.exam_answer_card_list_item_title = (TextView) convertView.findViewById(R.id.exam_answer_card_list_item_title);
			viewHolder.exam_answer_card_list_item_list = (MyGridView) convertView.findViewById(R.id.exam_answer_card_list_item_list);
			viewHolder.exam_answer_card_list_item_ly = (LinearLayout) convertView.findViewById(R.id.exam_answer_card_list_item_ly);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The grade TextView is passed so that, in row 1, the grid adapter can write the reward
		// figure into it while binding tiles.
		ExamAnswerCardGridViewAdapter adapter = new ExamAnswerCardGridViewAdapter(context, viewHolder.exam_answer_card_list_item_grade);
		if(position == 0 ) {
			// Grid height is set in pixels from the question count. For example, 8 questions get
			// 350 and 5 questions get 200.
			if (examList.size()>5) {
				viewHolder.exam_answer_card_list_item_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 350));
			} else {
				viewHolder.exam_answer_card_list_item_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 200));
			}
			
			viewHolder.exam_answer_card_list_item_title.setText("本组试题作答完毕！");
			// Visibility and typeface are set in both branches, because a recycled view may arrive
			// from the other row.
			viewHolder.exam_answer_card_list_item_ly.setVisibility(View.VISIBLE);
			viewHolder.exam_answer_card_list_item_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));  
			adapter.updater(examList, 0);
		} else {
			viewHolder.exam_answer_card_list_item_title.setText("金豆奖励");
			viewHolder.exam_answer_card_list_item_ly.setVisibility(View.GONE);
			viewHolder.exam_answer_card_list_item_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));  
			adapter.updater(examList, 1);
			// updater must run first, since in state 1 getCount counts only maps whose MyRight is
			// "1". For example, 7 correct answers give 350 and 3 give 200.
			if (adapter.getCount()>5) {
				viewHolder.exam_answer_card_list_item_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 350));
			} else {
				viewHolder.exam_answer_card_list_item_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 200));
			}
		}
		adapter.notifyDataSetChanged();
		viewHolder.exam_answer_card_list_item_list.setAdapter(adapter);
		return convertView;
	}
	class ViewHolder {
		MyGridView exam_answer_card_list_item_list;
		TextView exam_answer_card_list_item_grade;
		TextView exam_answer_card_list_item_title;
		LinearLayout exam_answer_card_list_item_ly;
	}

}
