/*
 * Adapts the information content activity's comments list. Each row shows name, date, content,
 * agree and reply counts and an avatar, and gets a new click listener bound to its position. The
 * activity owns the list, so it must call notifyDataSetChanged after changing it.
 */
package com.synono.primary.module.information.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.information.model.Comment;
import com.synono.primary.util.DateFormatter;
import com.ruking.library.handler.ImageLoader;

class CommentListAdapter extends BaseAdapter {
	final I02_ImformationContentActivity activity;

	CommentListAdapter(I02_ImformationContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused. Every field below is set again, and the listener is replaced.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.v_comment_item, null);
		}
		// Elements of the activity's list must be Comment, or this cast throws.
		Comment item = (Comment) activity.comments.get(position);
		((TextView) view.findViewById(R.id.nickname)).setText(item.getNickName());
		((TextView) view.findViewById(R.id.timestamp)).setText(DateFormatter.format(item.getAddDate()));
		((TextView) view.findViewById(R.id.reply_content)).setText(item.getContent());
		((TextView) view.findViewById(R.id.agree)).setText(item.getAgreeCount() + "");
		((TextView) view.findViewById(R.id.reply)).setText(item.getReplyCount() + "");
		// Loads the avatar with the comment id as an extra argument, falling back to the default
		// head picture.
		ImageLoader.getImageLoader().loadImageCache2SD(item.getHeadPic(), item.getId(), "/.sampleapp/sampleapp/COURSEPIC",
				(ImageView) view.findViewById(R.id.account_icon), 8421509, R.drawable.ic_head_picture);
		// 点评论看它的回复、点赞、回复它
		view.setOnClickListener(new CommentItemClickListener(this, position));
		return view;
	}
}
