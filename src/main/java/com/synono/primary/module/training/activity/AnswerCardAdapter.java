/*
 * Backs a grid of numbered answer-card cells, one per Question, for T04_AnswerCardActivity.
 * getView reads the activity's answeredCount and showAnalysis fields to choose each cell's
 * background. Cells past answeredCount stay plain and get no click handler. Earlier cells are
 * marked done or undone in analysis mode, or correct, wrong or undone otherwise, and each gets an
 * AnswerItemClickListener carrying its position. setItems swaps the list and triggers a redraw.
 */
package com.synono.primary.module.training.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.Question;

import java.util.ArrayList;
import java.util.List;

class AnswerCardAdapter extends BaseAdapter {
	final T04_AnswerCardActivity activity;
	private List items = new ArrayList();

	public AnswerCardAdapter(T04_AnswerCardActivity activity) {
		this.activity = activity;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ((items != null) ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return ((items != null) ? (Question) items.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.tc_answer_item, null);
		}

		Question item = (Question) items.get(position);
		if (item != null) {
			TextView sequenceView = (TextView) convertView.findViewById(R.id.sequence);
			// Cells are numbered from 1, so position 0 shows "1".
			sequenceView.setText(new StringBuilder().append(position + 1).toString());
			// 标准答案
			String rightAnswer = item.getExamAnswer();
			// 考生答案
			String stuAnswer = item.getMyAnswer().replace("|", "");
			// Both answers are compared with their "|" separators removed, so "A|C" and "AC" both
			// become "AC" and count as equal.
			String ranswer = rightAnswer.replace("|", "");
			// Only the first answeredCount positions are graded and made clickable; with
			// answeredCount 5, position 5 (the sixth cell) keeps the plain background.
			if (position >= activity.answeredCount) {
				sequenceView.setBackgroundResource(R.drawable.tc_answer_normal);
			} else {
				// In analysis mode a cell shows only whether an answer was given, not whether it
				// is right.
				if (activity.showAnalysis) {

					if (stuAnswer != null && stuAnswer.length() > 0) {
						sequenceView.setBackgroundResource(R.drawable.tc_answer_done);
					} else {
						sequenceView.setBackgroundResource(R.drawable.tc_answer_undone);
					}
				} else {
					// 正确答案
					if (ranswer != null && stuAnswer != null && stuAnswer.length() > 0 && ranswer.equals(stuAnswer)) {
						sequenceView.setBackgroundResource(R.drawable.tc_answer_correct);
					}// 错误答案
					else if (ranswer != null && stuAnswer != null && stuAnswer.length() > 0 && !stuAnswer.equals("&&") && !ranswer.equals(stuAnswer)) {
						sequenceView.setBackgroundResource(R.drawable.tc_answer_wrong);
					}// 未作答
					else {
						sequenceView.setBackgroundResource(R.drawable.tc_answer_undone);
					}
				}
				convertView.setOnClickListener(new AnswerItemClickListener(this, position));
			}
			// Width and height take the same dimension, so every cell is a square of that size.
			LinearLayout.LayoutParams sequenceParams = (LinearLayout.LayoutParams) sequenceView.getLayoutParams();
			sequenceParams.width = activity.getResources().getDimensionPixelSize(R.dimen.tc_button_size_small);
			sequenceParams.height = activity.getResources().getDimensionPixelSize(R.dimen.tc_button_size_small);
			sequenceView.setLayoutParams(sequenceParams);
		}

		return convertView;
	}
}
