/*
 * Click handler for one comment row. It opens the reply detail activity for the comment at its
 * saved position, passing the comment and the news id, for a result with request code 0.
 */
package com.synono.primary.module.information.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.module.information.model.Comment;

class CommentItemClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	private final int position;

	CommentItemClickListener(CommentListAdapter adapter, int position) {
		this.adapter = adapter;
		// Fixed at construction. getView makes a new listener each time it binds a row, so the
		// position matches the row's current comment.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity.activity, I03_InfoReplyDeailActivity.class);
		intent.putExtra("info", (Comment) adapter.activity.comments.get(position));
		intent.putExtra("newsid", adapter.activity.newsId);
		// 回来时（回复或点赞过）刷新评论
		adapter.activity.startActivityForResult(intent, 0);
	}
}
