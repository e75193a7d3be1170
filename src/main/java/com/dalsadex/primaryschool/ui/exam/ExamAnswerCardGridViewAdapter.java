/*
 * Tiles for the answer-card grids. In state 0 there is one tile per question, numbered from 1,
 * with a background chosen by whether MyRight equals "1". In any other state there is one reward
 * tile per correct answer, and tx receives the count. getCount stores its result in num, which
 * getView reads in the reward state, so the count must be taken before tiles are bound.
 */
package com.dalsadex.primaryschool.ui.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamAnswerCardGridViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	private TextView tx ;
	private ArrayList<HashMap<String,Object>> examList = new ArrayList<HashMap<String,Object>>();
	/**
	 * 0 means every question; any other value means only correctly answered ones.
	 */
	private int state=0;
	private int num=0;

	public ExamAnswerCardGridViewAdapter(Context context, TextView tx) {
		this.mInflater = LayoutInflater.from(context);
		this.tx = tx;
	}
	
	public void updater(ArrayList<HashMap<String,Object>> examList, int state) {
		this.state = state;
		this.examList = examList;
	}
	
	@Override
	public int getCount() {
		// num is recomputed on every call. For MyRight values "1", "0", "1", state 0 gives 3 and
		// state 1 gives 2. A map without MyRight throws NullPointerException on equals.
		num =0;
		if(examList.size()>0){
				if(this.state == 0){
					num = examList.size();
				} else {
					for (int i = 0; i < examList.size(); i++) {
						if (examList.get(i).get("MyRight").equals("1")) {
							num++;
						}
					}
				}
		}
		return num;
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
			convertView = mInflater.inflate(R.layout.exam_answer_card_gridiew_list_item, null);
			viewHolder.exam_answer_card_gridview_tx = (Button) convertView.findViewById(R.id.exam_answer_card_gridview_tx);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}		
		
		if(this.state == 0){
			// Adding 1 makes the labels start at 1 rather than 0.
			viewHolder.exam_answer_card_gridview_tx.setText(position+1+"");
			if (examList.get(position).get("MyRight").equals("1")) {
				viewHolder.exam_answer_card_gridview_tx.setBackgroundResource(R.drawable.question_true);
			} else {
				viewHolder.exam_answer_card_gridview_tx.setBackgroundResource(R.drawable.question_false);
			}
			
		} else {
			// A literal "0" is appended to the count, so 2 correct answers show "20". It is
			// rewritten once per tile with the same value.
			tx.setText(num+"0");
			viewHolder.exam_answer_card_gridview_tx.setBackgroundResource(R.drawable.question_jindou);
		}
										
		return convertView;
	}
	class ViewHolder {
			Button exam_answer_card_gridview_tx;
	}

}
