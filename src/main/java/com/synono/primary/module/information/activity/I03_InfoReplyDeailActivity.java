/*
 * Shows one comment as a list header with its replies below in a pull-to-load list, and lets the
 * user post a reply. onCreate reads the comment and news id from the intent, builds the header and
 * listeners in initViews, then starts task 1 on the shared loader with loadListener. When the
 * reply editor returns text under request code 1, task 4 is started with the same listener. The
 * page and totalCount fields hold paging state, and getPageCount turns totalCount into pages of
 * ten.
 */
package com.synono.primary.module.information.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.information.model.Comment;
import com.synono.primary.util.DateFormatter;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.handler.ImageLoader;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;
import com.ruking.library.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯交流回复详情
 */
public class I03_InfoReplyDeailActivity extends BaseActivity {
	XListView listView;
	ReplyListAdapter adapter;
	TextView replyCountView;
	LoadingDialog loadingDialog;
	Comment comment;
	/**
	 * Raw list, created empty in initViews before the adapter is built.
	 */
	List replies;
	DataListener loadListener = new ReplyLoadListener(this);
	/**
	 * Paging starts at page 1.
	 */
	int page = 1;
	int totalCount;
	int newsId;
	private RelativeLayout dialogPanel;
	private TextView refreshButton;
	String replyText;
	private LayoutInflater inflater;
	TextView likeCountView, replyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_info_reply_detail);
		showBackIcon(R.drawable.ic_back_fiber);
		showTitleRes(R.string.information_title,
				Integer.valueOf(R.color.blue_title),
				Integer.valueOf(R.color.white));
		// This extra must be present, because initViews dereferences comment without a null check.
		comment = (Comment) getIntent().getSerializableExtra("info");
		// Falls back to 0 when the intent carries no news id.
		newsId = getIntent().getIntExtra("newsid", 0);
		initViews();
		loader.execute(1, loadListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only a confirmed result from the request-code-1 editor is handled, and data is read
		// without a null check.
		if (resultCode == RESULT_OK && requestCode == 1) {
			replyText = data.getExtras().getString("edittext");
			// Null or empty text only shows a toast and starts no task, while non-empty text stays
			// in replyText.
			if (replyText == null || replyText.length() <= 0) {
				ToastUtil.show(activity,
						getString(R.string.reply_content_is_null));
			} else {
				loader.execute(4, loadListener);
			}
		}
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		// title
		findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

		replyButton = (TextView) findViewById(R.id.entry);
		replyButton.setOnClickListener(new ReplyDialogClickListener(this));
		dialogPanel = (RelativeLayout) findViewById(R.id.panel);
		refreshButton = (TextView) findViewById(R.id.write);
		replies = new ArrayList();
		listView = (XListView) findViewById(R.id.listview);
		inflater = activity.getLayoutInflater();
		// Inflated with no parent because it is attached as a list header, which is why the lint
		// warning is suppressed.
		View headerView = inflater.inflate(R.layout.v_comment_item, null);
		ImageView headPicView = (ImageView) headerView
				.findViewById(R.id.account_icon);

		TextView nickNameView = (TextView) headerView
				.findViewById(R.id.nickname);
		replyCountView = (TextView) headerView.findViewById(R.id.reply);
		likeCountView = (TextView) headerView.findViewById(R.id.agree);
		TextView dateView = (TextView) headerView.findViewById(R.id.timestamp);
		TextView contentView = (TextView) headerView
				.findViewById(R.id.reply_content);

		nickNameView.setText(comment.getNickName());

		dateView.setText(DateFormatter.format(comment.getAddDate()));
		contentView.setText(comment.getContent());
		// Appending an empty string passes text, because setText with a bare int would be taken as
		// a resource id.
		likeCountView.setText(comment.getAgreeCount() + "");
		replyCountView.setText(comment.getReplyCount() + "");

		ImageLoader.getImageLoader().loadImageCache2SD(comment.getHeadPic(),
				comment.getId(), "/.sampleapp/sampleapp/COURSEPIC", headPicView,
				8421509, R.drawable.ic_head_picture);
		adapter = new ReplyListAdapter(this);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		listView.setPullLoadEnable(true);

		// setCompoundDrawables draws using each drawable's own bounds, so setBounds must run first
		// or the icon takes no space.
		if (comment.isLiked()) {
			Drawable agreed = getResources().getDrawable(
					R.drawable.ic_like_select);
			agreed.setBounds(0, 0, agreed.getMinimumWidth(),
					agreed.getMinimumHeight());
			likeCountView.setCompoundDrawables(agreed, null, null, null);
		} else {
			Drawable agreed = getResources().getDrawable(
					R.drawable.ic_like_before);
			agreed.setBounds(0, 0, agreed.getMinimumWidth(),
					agreed.getMinimumHeight());
			likeCountView.setCompoundDrawables(agreed, null, null, null);
		}
		replyCountView.setOnClickListener(new EmptyClickListener(this));
		likeCountView.setOnClickListener(new AgreeClickListener(this));

		listView.setXListViewListener(new ReplyRefreshListener(this));

		refreshButton.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * Ceiling division by a page size of ten: 25 gives 2 full pages plus a remainder, so 3, while
	 * 30 gives 3 and 0 gives 0.
	 */
	final int getPageCount() {
		int i;
		if (totalCount % 10 == 0)
			i = totalCount / 10;
		else
			i = totalCount / 10 + 1;
		return i;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check ignores auto-repeat from a held key. While the panel is visible,
		// super is skipped, so the press only hides the panel and the activity stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)
				&& (dialogPanel.getVisibility() == View.VISIBLE)) {
			dialogPanel.setVisibility(View.GONE);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
