/*
 * Loader callback for a comment's reply screen, with the loader's state choosing the work. States
 * 1 to 3 fetch ten replies per page for the comment, state 4 posts replyText as a reply and state
 * 5 likes the comment. Success in state 4 or 5 sets RESULT_OK for the calling screen. A reply is
 * followed by a state 2 reload through this same listener, while a like updates the count and icon
 * in place.
 */
package com.synono.primary.module.information.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.information.api.InfoApi;
import com.synono.primary.module.information.model.Reply;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论的回复：1 首页，2 刷新，3 下一页，4 回复评论，5 点赞
 */
class ReplyLoadListener extends DataListener {
	final I03_InfoReplyDeailActivity activity;

	ReplyLoadListener(I03_InfoReplyDeailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// Only the two write actions get a blocking dialog; list loads rely on the list's own
		// indicator.
		if (activity.loader.getState() >= 4) {
			activity.loadingDialog = new LoadingDialog(activity.activity, R.string.please_waiting, false);
		}
	}

	@Override
	public Message doInBackground() {
		InfoApi api = new InfoApi();
		switch (activity.loader.getState()) {
		case 4:
			// Sends newsId along with the shown comment's id as the parent of the new reply.
			return api.requestAddComment(activity.activity, activity.newsId, activity.replyText, activity.comment.getId());
		case 5:
			return api.requestAgree(activity.activity, activity.comment.getId());
		default:
			// States 1, 2 and 3 all land here, using the current page.
			return api.requestReplies(activity.activity, activity.comment.getId(), activity.page, 10);
		}
	}

	@Override
	public void onFinish() {
		// Closes any dialog that onStart opened.
		if (activity.loadingDialog != null) activity.loadingDialog.close();
		// Only the pull actions (states 2 and 3) start the list indicator, so first loads and
		// write actions skip onLoad.
		if (activity.loader.getState() == 2 || activity.loader.getState() == 3) activity.listView.onLoad();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Message msg) {
		JSONObject json = (JSONObject) msg.obj;
		switch (activity.loader.getState()) {
		case 4:
			// 回复过，返回资讯页时刷新评论
			activity.setResult(Activity.RESULT_OK);
			ToastUtil.show(activity.activity, json.optString("msg"));
			activity.page = 1;
			// Running state 2 with this listener refills the list from page 1 and stops the pull
			// indicator, so the new reply shows up.
			activity.loader.execute(2, this);
			break;
		case 5:
			activity.setResult(Activity.RESULT_OK);
			activity.comment.setLiked(true);
			// Counted locally instead of refetched; for example, a count of 7 becomes 8 and the
			// label reads "8".
			activity.comment.setAgreeCount(activity.comment.getAgreeCount() + 1);
			activity.likeCountView.setText(activity.comment.getAgreeCount() + "");
			Drawable agreed = activity.getResources().getDrawable(R.drawable.ic_like_select);
			// setCompoundDrawables needs bounds already set on the drawable, so they are taken
			// from its minimum size first.
			agreed.setBounds(0, 0, agreed.getMinimumWidth(), agreed.getMinimumHeight());
			activity.likeCountView.setCompoundDrawables(agreed, null, null, null);
			break;
		default:
			// First loads and refreshes replace the list; a load-more (state 3) appends to it.
			if (activity.loader.getState() != 3) activity.replies.clear();
			JSONArray list = json.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				activity.replies.add(Reply.fromJson(list.optJSONObject(i)));
			}
			activity.totalCount = json.optInt("count");
			// The reply count label shows the server's "count", which optInt reads as 0 when
			// absent.
			activity.replyCountView.setText(activity.totalCount + "");
			activity.adapter.notifyDataSetChanged();
			activity.listView.setPullLoadEnable(activity.page < activity.getPageCount());
			break;
		}
	}

	@Override
	public void onFailure(Message msg) {
		// ReplyRefreshListener bumped page before the load-more, so a failed one steps back;
		// failures in other states leave page alone.
		if (activity.loader.getState() == 3) activity.page -= 1;
		ToastUtil.show(activity.activity, msg.obj.toString());
	}
}
