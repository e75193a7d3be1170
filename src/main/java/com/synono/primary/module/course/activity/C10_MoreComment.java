/*
 * Shows one course comment as a list header with its replies listed below it, and lets the user
 * agree with the comment or post a reply to it. onCreate reads the comment from the "comment"
 * extra, fills the header and starts the reply list through the inherited loader in state 1. A
 * second loader, replyLoader, runs ReplyCallback: state 1 agrees with the comment and state 2
 * posts a reply. The reply text comes back from DialogActivity in onActivityResult and is kept in
 * replyText for the background call to read.
 */
package com.synono.primary.module.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ruking.library.util.http.DataListener;
import com.ruking.library.util.http.TaskLoader;
import com.ruking.library.core.util.ToastUtil;
import com.ruking.library.view.XListView.XListView;
import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.emoji.EmojiUtil;
import com.synono.primary.module.course.model.CourseComment;
import com.synono.primary.module.course.util.DialogActivity;
import com.synono.primary.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条评论和它的全部回复：分页，赞同，回复
 */
public class C10_MoreComment extends BaseActivity implements View.OnClickListener {

	Activity context = this;
	CourseComment course;
	List<CourseComment> comments = new ArrayList<CourseComment>();
	/**
	 * Starts at the first page; ReplyCallback sets it back to 1 after a reply is posted.
	 */
	int pageIndex = 1;
	/**
	 * Total item count that getPageCount splits into pages of ten.
	 */
	int totalCount;
	CommentListAdapter adapter;
	XListView listView;
	DataListener callback = new CommentHandler(this);
	/**
	 * Kept apart from the inherited list loader so agree and reply requests carry their own state.
	 * State 1 means agree and state 2 means post a reply.
	 */
	TaskLoader replyLoader = new TaskLoader();
	DataListener replyCallback = new ReplyCallback(this);
	TextView agreeView;
	/**
	 * Must be set before replyLoader runs in state 2, because ReplyCallback reads it in the
	 * background.
	 */
	String replyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c10_replycomment);
		// The comment must arrive as a Serializable "comment" extra, because the header setup
		// below calls its getters.
		course = (CourseComment) getIntent().getSerializableExtra("comment");
		findViewById(R.id.comment_back).setOnClickListener(new CommentBackClickListener(this));
		findViewById(R.id.comment_reply).setOnClickListener(this);
		View head = getLayoutInflater().inflate(R.layout.c10_head_item, null);
		((TextView) head.findViewById(R.id.comment_name)).setText(course.getNickName());
		((TextView) head.findViewById(R.id.comment_time)).setText(DateFormatter.format(course.getAddDate()));
		((TextView) head.findViewById(R.id.comment_content)).setText(EmojiUtil.toSpannable(context, course.getContent(),
				getResources().getDimensionPixelSize(R.dimen.emoji_size)));
		agreeView = (TextView) head.findViewById(R.id.comment_agree);
		agreeView.setText(course.getAgreeNumber() + "");
		agreeView.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.mainbody);
		// Added before setAdapter, the order older Android ListView versions require for header
		// views.
		listView.addHeaderView(head);
		adapter = new CommentListAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new CommentRefreshListener(this));
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		// The first load of replies uses state 1.
		loader.execute(1, callback);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.comment_agree) {
			// The agree button runs state 1. Every other click that reaches this listener opens
			// the input dialog.
			replyLoader.execute(1, replyCallback);
		} else {
			// Request code 1 is matched in onActivityResult, which reads the dialog's "edittext"
			// result.
			startActivityForResult(new Intent(activity, DialogActivity.class), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			replyText = data.getStringExtra("edittext");
			// Null, empty or whitespace-only text only shows a toast, and nothing is sent.
			if (replyText == null || replyText.trim().length() <= 0) {
				ToastUtil.show(activity, getString(R.string.course_comment_empty));
			} else {
				replyLoader.execute(2, replyCallback);
			}
		}
	}

	final int getPageCount() {
		// Rounds up with ten per page. For example, 25 gives 2 remainder 5, so 3 pages; 20 gives
		// 2; 0 gives 0.
		return totalCount % 10 == 0 ? totalCount / 10 : totalCount / 10 + 1;
	}

	void hideLoading() {
		showContent();
	}

	void showWarning(int imgId, String text) {
		showError(imgId, text);
	}

	void showWarning(int imgId, String text, DataListener listener, boolean retry) {
		showErrorWithRetry(imgId, text, listener, retry);
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending agree or reply task before the activity's views go away.
		replyLoader.cancelAll();
		super.onDestroy();
	}
}
