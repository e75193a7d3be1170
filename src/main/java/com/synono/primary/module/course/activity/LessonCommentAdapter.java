/*
 * Adapts the course details activity's comments list, one row per comment: name, formatted date,
 * content with emoji drawn as images, reply count and avatar. The activity owns the list and this
 * adapter reads it on each call, so calling notifyDataSetChanged after changing comments is
 * enough. Tapping a row opens C10_MoreComment for that comment.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ruking.library.handler.ImageLoader;
import com.synono.primary.R;
import com.synono.primary.module.course.emoji.EmojiUtil;
import com.synono.primary.module.course.model.CourseComment;
import com.synono.primary.util.DateFormatter;

/** 课节的评论，点一条看它的全部回复 */
class LessonCommentAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	final C03_CourseDetailsActivity activity;

	LessonCommentAdapter(C03_CourseDetailsActivity activity) {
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
		// The position serves as the id, so ids are not stable when comments reload.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused. Every field below is set again, so nothing from the row's
		// previous comment is left showing.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.c04_comtens_item, null);
		}
		CourseComment item = activity.comments.get(position);
		((TextView) convertView.findViewById(R.id.comment_name)).setText(item.getNickName());
		((TextView) convertView.findViewById(R.id.comment_time)).setText(DateFormatter.format(item.getAddDate()));
		((TextView) convertView.findViewById(R.id.comment_content)).setText(EmojiUtil.toSpannable(activity.context,
				item.getContent(), activity.getResources().getDimensionPixelSize(R.dimen.emoji_size)));
		((TextView) convertView.findViewById(R.id.comment_reply_count)).setText(item.getCNumber() + activity.getString(R.string.course_reply_count));
		// The avatar request passes the comment id alongside the image URL, with a fallback
		// drawable.
		ImageLoader.getImageLoader().loadImageCache2SD(item.getHeadPic(), item.getId(), "/.233primary/233primary/COURSEPIC",
				(ImageView) convertView.findViewById(R.id.comment_head), 8421509, R.drawable.sc_default_icon);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.activity, C10_MoreComment.class);
		// C10_MoreComment reads "comment" in onCreate. ReplyCallback reads "myclassid" and
		// "dcourseid" when it posts a reply.
		intent.putExtra("comment", activity.comments.get(position));
		intent.putExtra("myclassid", activity.classId);
		intent.putExtra("dcourseid", activity.sectionId);
		activity.startActivity(intent);
	}
}
