/*
 * Does the background work and result handling for the course details activity's commentLoader,
 * branching on the loader's state. State 2 posts activity.commentText on the current section. On
 * success it reruns this same callback in state 1 to reread the comments. Any other state fetches
 * the first ten comments of the section.
 */
package com.synono.primary.module.course.activity;

import android.os.Message;

import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.CourseComment;
import com.synono.primary.module.course.model.IndexedItem;

import java.util.List;

/** 课节评论：1 载入，2 发表评论（成功后重新载入） */
class LessonCommentCallback extends DataListener {

	final C03_CourseDetailsActivity activity;

	LessonCommentCallback(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Message doInBackground() {
		if (activity.commentLoader.getState() == 2) {
			return new CourseApi().requestAddComment(activity.context, activity.classId, activity.sectionId,
					activity.commentText, "", "");
		}
		// Always page 1 with ten items, so only the newest page is shown here.
		return new CourseApi().requestCourseComments(activity.context, activity.sectionId, 1, 10);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Message msg) {
		if (activity.commentLoader.getState() == 2) {
			activity.commentLoader.execute(1, this);
		} else {
			// Replaces the list rather than appending, so a reload after posting does not
			// duplicate comments.
			activity.comments.clear();
			activity.comments.addAll(((IndexedItem<List<CourseComment>>) msg.obj).getData());
			activity.commentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(Message msg) {
		// Only a failed post shows a toast. Failed loads are silent.
		if (activity.commentLoader.getState() == 2) ToastUtil.show(activity.context, (String) msg.obj);
	}
}
