/*
 * Drives every request on the information content screen through one loader and branches on its
 * state in each callback. Loading the article (4) fills the header views and web view, then chains
 * the first comments load (1). A successful post (5) resets to page 1 and chains a refresh (2), so
 * the new comment shows. States 1, 2 and 3 send the same request for activity.page, and only 3
 * appends to the list.
 */
package com.synono.primary.module.information.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.information.api.InfoApi;
import com.synono.primary.module.information.model.Comment;
import com.synono.primary.module.information.model.NewsItem;
import com.synono.primary.util.DateFormatter;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯详情：4 正文，1 评论首页，2 刷新评论，3 下一页评论，5 发表评论
 */
class ContentLoadListener extends DataListener {
	final I02_ImformationContentActivity activity;

	ContentLoadListener(I02_ImformationContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// Only posting a comment shows a blocking dialog.
		if (activity.loader.getState() == 5) {
			activity.loadingDialog = new LoadingDialog(activity.activity, R.string.please_waiting, false);
		}
	}

	@Override
	public Message doInBackground() {
		InfoApi api = new InfoApi();
		switch (activity.loader.getState()) {
		case 4:
			return api.requestNewsDetail(activity.activity, activity.newsId);
		case 5:
			return api.requestAddComment(activity.activity, activity.newsId, activity.replyText, "");
		default:
			// Covers states 1, 2 and 3 and any other state, with ten comments per page.
			return api.requestComments(activity.activity, activity.newsId, activity.page, 10);
		}
	}

	@Override
	public void onFinish() {
		// Runs for every state, so a dialog opened for a post is closed here.
		if (activity.loadingDialog != null) activity.loadingDialog.close();
		// Only states 2 and 3 end the list's pull refresh or load-more.
		if (activity.loader.getState() == 2 || activity.loader.getState() == 3) activity.listView.onLoad();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Message msg) {
		JSONObject json = (JSONObject) msg.obj;
		switch (activity.loader.getState()) {
		case 4:
			// The article object sits under the "list" key of the detail response.
			activity.news = NewsItem.fromJson(json.optJSONObject("list"));
			activity.newsTitle = activity.news.getTitle();
			activity.shareText = activity.newsTitle;
			activity.htmlBody = activity.news.getContent();
			activity.titleView.setText(activity.newsTitle);
			activity.sourceView.setText(activity.news.getSource());
			activity.dateView.setText(DateFormatter.format(activity.news.getAddDate()));
			// The article HTML loads with no base URL and UTF-8 encoding.
			activity.contentWeb.loadDataWithBaseURL(null, activity.htmlBody, "text/html", "utf-8", null);
			// Reuses this listener to fetch the first page of comments once the article is shown.
			activity.loader.execute(1, this);
			break;
		case 5:
			ToastUtil.show(activity.activity, json.optString("msg"));
			// The refresh starts again from the first page so the new comment appears.
			activity.page = 1;
			activity.loader.execute(2, this);
			break;
		default:
			// State 3 appends the next page. States 1 and 2 replace the list.
			if (activity.loader.getState() != 3) activity.comments.clear();
			JSONArray list = json.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				activity.comments.add(Comment.fromJson(list.optJSONObject(i)));
			}
			activity.totalCount = json.optInt("count");
			activity.commentAdapter.notifyDataSetChanged();
			// Load-more stays on while pages remain. For example, a count of 25 gives 3 pages, so
			// it is on at page 2 and off at page 3.
			activity.listView.setPullLoadEnable(activity.page < activity.getPageCount());
			activity.commentEntry.setText(activity.getString(R.string.info_comment_count, activity.totalCount));
			break;
		}
	}

	@Override
	public void onFailure(Message msg) {
		// A failed load-more steps page back by one, so the next try asks for the same page. This
		// assumes page was raised before the request.
		if (activity.loader.getState() == 3) activity.page -= 1;
		ToastUtil.show(activity.activity, msg.obj.toString());
	}
}
