/*
 * Feeds the owner's comments list to a list view, one row per comment. Count, item and row lookups
 * all read the owner's list directly, so the owner must call notifyDataSetChanged after changing
 * it. Each row shows the nickname, the formatted add date, the content and a head picture.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.R;
import com.synono.primary.util.DateFormatter;
import com.synono.primary.module.course.model.CourseComment;
import com.ruking.library.handler.ImageLoader;

class CommentListAdapter extends BaseAdapter {
	final C10_MoreComment owner;

	CommentListAdapter(C10_MoreComment owner) {
		this.owner=owner;
	}

	@Override
	public int getCount() {
		return owner.comments.size();
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with a comment when the list
		// changes.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return owner.comments.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItemHolder holder;
		// Rows are recycled: a new view and holder are built only when none is passed in;
		// otherwise the holder cached in the tag is reused, so every field below must be set
		// again.
		if (null == convertView) {
			convertView = owner.context.
					getLayoutInflater().
					inflate(R.layout.item_sc_comment_list, null);
			holder = new CommentItemHolder(this,convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentItemHolder) convertView.getTag();
		}

		CourseComment item = owner.comments.get(position);

		holder.titleView.setText(item.getNickName());

		holder.timeView
				.setText(DateFormatter.
						format(item.getAddDate()));
		holder.summaryView.setText(item.getContent());

		// Passes the picture url, the comment id, a cache directory, the target view and the
		// default icon to the image loader.
		ImageLoader.getImageLoader()
				.loadImageCache2SD(item.getHeadPic(), item.getId(),
						"/.233primary/233primary/COURSEPIC",
						holder.imageView,
						8421509,
						R.drawable.sc_default_icon);

		return convertView;
	}

}
