/*
 * List adapter that reads the report activity's answerRecords field directly and keeps no copy of
 * its own, so refresh must be called after that list is set or changed. Each cell shows a question
 * number with a background for right, wrong or unanswered.
 */
package com.synono.primary.module.training.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.AnswerRecord;

/**
 * <p>
 * 题目编号列表适配器
 * </p>
 * 
 */
class QuestionNumberAdapter extends BaseAdapter
{
	final T05_TestReportActivity activity;

	public QuestionNumberAdapter(T05_TestReportActivity activity)
	{
		this.activity = activity;
	}

	public void refresh()
	{
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so no cells are shown before records are loaded.
		return activity.answerRecords != null ? activity.answerRecords.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return activity.answerRecords != null ? activity.answerRecords.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view;

		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.t05_question_number_item, null);
		}
		else
		{
			view = convertView;
		}

		// Unlike getCount and getItem, this does not check for a null list; the adapter only asks
		// for positions below a positive getCount.
		AnswerRecord record = activity.answerRecords.get(position);

		if (record != null)
		{
			// 标号
			TextView number = (TextView) view.findViewById(R.id.questionNumber);
			// Numbers start at 1, so position 0 is shown as "1".
			number.setText(String.valueOf(position + 1));

			// Any value other than 1 or 0 gets the unanswered background.
			if (record.getIsRight() == 1)
			{
				// 正确
				number.setBackgroundResource(R.drawable.radio_correct);
			}
			else if (record.getIsRight() == 0)
			{
				// 错误
				number.setBackgroundResource(R.drawable.radio_wrong);
			}
			else
			{
				// 未做
				number.setBackgroundResource(R.drawable.radio_empty);
			}
		}

		return view;
	}
}
