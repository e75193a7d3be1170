/*
 * Runs the agree and reply requests for C10_MoreComment on its replyLoader. State 1 agrees with
 * the shown comment. Any other state posts owner.replyText as a reply, with the comment's id as
 * the parent and the class and section ids taken from the intent extras. After an agree the count
 * is raised locally. After a reply the list is reloaded from page 1 through the owner's loader in
 * state 2.
 */
package com.synono.primary.module.course.activity;

import android.os.Message;

import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;
import com.synono.primary.module.course.api.CourseApi;

/** 评论详情：1 赞同这条评论，2 回复它（成功后刷新回复） */
class ReplyCallback extends DataListener {

	final C10_MoreComment owner;

	ReplyCallback(C10_MoreComment owner) {
		this.owner = owner;
	}

	@Override
	public Message doInBackground() {
		if (owner.replyLoader.getState() == 1) {
			return new CourseApi().requestAgreeComment(owner.context, owner.course.getId());
		}
		return new CourseApi().requestAddComment(owner.context, owner.getIntent().getStringExtra("myclassid"),
				owner.getIntent().getStringExtra("dcourseid"), owner.replyText, owner.course.getId(), "");
	}

	@Override
	public void onSuccess(Message msg) {
		if (owner.replyLoader.getState() == 1) {
			// The count is raised by one locally rather than read back from the server.
			owner.course.setAgreeNumber(owner.course.getAgreeNumber() + 1);
			owner.agreeView.setText(owner.course.getAgreeNumber() + "");
		} else {
			// Reset first so the reload starts from the first page, where a new reply would
			// appear.
			owner.pageIndex = 1;
			owner.loader.execute(2, owner.callback);
		}
	}

	@Override
	public void onFailure(Message msg) {
		// Either request's failure shows the message from msg.obj.
		ToastUtil.show(owner.context, (String) msg.obj);
	}
}
