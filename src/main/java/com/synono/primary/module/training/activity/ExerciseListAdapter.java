/*
 * Backs the paper list of T03_UnitTestActivity. Each row shows a PaperSummary's name, two
 * formatted counts and a cached thumbnail, plus listeners for starting the exercise and for the
 * row itself. Rows are recycled through an ExerciseViewHolder kept in the view tag. setItems swaps
 * in a new list and clear empties the current one in place; each then calls notifyDataSetChanged
 * so the ListView redraws.
 */
package com.synono.primary.module.training.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.PaperSummary;
import com.ruking.library.handler.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class ExerciseListAdapter extends BaseAdapter {
	final T03_UnitTestActivity activity;

	private List items = new ArrayList();

	public ExerciseListAdapter(T03_UnitTestActivity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps the caller's list object itself, so a later clear empties that same list. The list
	 * must be non-null, because getCount calls size on it unguarded.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExerciseViewHolder holder = null;

		// Inflates a row and tags a new holder only when no recycled view is offered. Otherwise
		// the stored holder is reused, which avoids repeated findViewById lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.tc_exercise_item, null);
			holder = new ExerciseViewHolder(this, convertView);

			convertView.setTag(holder);
		} else {
			holder = (ExerciseViewHolder) convertView.getTag();
		}

		PaperSummary item = (PaperSummary) items.get(position);
		// A null entry skips all binding, so a recycled row keeps showing its previous paper and
		// listeners.
		if (item != null) {
			holder.titleView.setText(item.getPaperName());

			// The question-count text is filled from getMaxScore, while the done count uses
			// getDoPaperNumber.
			String str = String.format(activity.getString(R.string.tc_question_count), item.getMaxScore());
			holder.questionCount.setText(str);
			str = String.format(activity.getString(R.string.tc_done_count), item.getDoPaperNumber());
			holder.subtitle.setText(str);

			ImageLoader loader = ImageLoader.getImageLoader();
			ImageView imageView = holder.thumbnail;
			loader.loadImageCache2SD(item.getImageUrl(), "/.233primary/233primary/COURSEPIC", imageView, 8421504, Integer.valueOf(R.drawable.tc_paper));

			// All three listeners are replaced on every bind, so a recycled row never keeps the
			// previous paper as its click target.
			imageView.setOnClickListener(new NoOpClickListener(this));
			holder.startButton.setOnClickListener(new StartExerciseClickListener(this, item));
			convertView.setOnClickListener(new ExerciseItemClickListener(this, item));
		}

		return convertView;
	}

	public void clear() {
		// An empty list still triggers a redraw. Only a null list is skipped.
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		} 
	}
}
