/*
 * Tests comments and replies on news article 101. openArticle starts I02 with the "newsid" extra
 * and waits until totalCount is positive. openReplies clicks the first comment and builds I03 from
 * the intent started for a result. answerDialog checks that the comment dialog was opened and
 * returns the given text as an "edittext" result. The tests cover posting, refusal of empty text
 * and of a user who is not logged in, the reply count refreshing on return, and liking only once.
 */
package com.synono.primary.module.information.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.course.util.DialogActivity;
import com.synono.primary.module.information.model.Comment;
import com.synono.primary.module.information.model.Reply;
import com.synono.primary.module.own.api.UserApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** 资讯正文：评论、回复、点赞 */
public class ArticleCommentTest extends AppTest {

	private static void login() {
		new UserApi().login(RuntimeEnvironment.getApplication(), "xiaoming", "123456");
	}

	/** 打开资讯页，等正文和评论载入 */
	private static I02_ImformationContentActivity openArticle(int newsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), I02_ImformationContentActivity.class).putExtra("newsid", newsId);
		I02_ImformationContentActivity a = Robolectric.buildActivity(I02_ImformationContentActivity.class, intent).setup().get();
		// A positive totalCount means the comments have loaded. This works because article 101
		// already has one comment.
		waitFor("comments", () -> a.totalCount > 0);
		return a;
	}

	/** 点第一条评论，打开它的回复页，等回复载入 */
	private static I03_InfoReplyDeailActivity openReplies(I02_ImformationContentActivity content) {
		content.commentAdapter.getView(0, null, content.listView).performClick();
		// The comment page is opened for a result, so it is read from the started-for-result
		// queue, which also consumes it.
		Intent open = shadowOf(content).getNextStartedActivityForResult().intent;
		I03_InfoReplyDeailActivity a = Robolectric.buildActivity(I03_InfoReplyDeailActivity.class, open).setup().get();
		waitFor("replies", () -> a.replies.size() == 1);
		return a;
	}

	/** 评论输入框返回的文字 */
	private static void answerDialog(Activity a, String text) {
		// Called right after the click that opens the dialog, so the next started-for-result
		// intent is the dialog's.
		Intent dialog = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
		shadowOf(a).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra("edittext", text));
	}

	@Test
	public void sentCommentAppears() {
		login();
		I02_ImformationContentActivity a = openArticle(101);
		assertEquals("新学期课程表发布", a.titleView.getText().toString());
		assertEquals("教务处", a.sourceView.getText().toString());
		assertEquals(1, a.comments.size());

		a.findViewById(R.id.write).performClick();
		answerDialog(a, "课程表收到了");
		waitFor("comment listed", () -> a.comments.size() == 2);
		// The new comment goes to index 0, carries the logged-in user's nickname and updates the
		// count label.
		assertEquals("课程表收到了", ((Comment) a.comments.get(0)).getContent());
		assertEquals("小明", ((Comment) a.comments.get(0)).getNickName());
		assertEquals("2条评论", ((TextView) a.findViewById(R.id.entry)).getText().toString());
	}

	@Test
	public void emptyCommentIsRefused() {
		login();
		I02_ImformationContentActivity a = openArticle(101);
		a.findViewById(R.id.write).performClick();
		answerDialog(a, "");
		// Empty text only shows a toast and sends nothing, so a reopened page still has one
		// comment.
		assertEquals(a.getString(R.string.reply_content_is_null), ShadowToast.getTextOfLatestToast());

		// 什么也没发：重新打开还是一条评论
		assertEquals(1, openArticle(101).comments.size());
	}

	@Test
	public void commentNeedsLogin() {
		I02_ImformationContentActivity a = openArticle(101);
		a.findViewById(R.id.write).performClick();
		answerDialog(a, "没登录也想说");
		// Without a login, the refusal toast comes asynchronously, so the test waits for it; the
		// comment count stays 1.
		waitFor("refused", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, a.comments.size());
	}

	@Test
	public void replyIsShownUnderItsComment() {
		login();
		I02_ImformationContentActivity content = openArticle(101);
		I03_InfoReplyDeailActivity a = openReplies(content);
		assertEquals("我也这么觉得", ((Reply) a.replies.get(0)).getContent());

		a.replyButton.performClick();
		answerDialog(a, "同意");
		waitFor("reply listed", () -> a.replies.size() == 2);
		// The new reply goes to the top, and the reply count shows 2.
		assertEquals("同意", ((Reply) a.replies.get(0)).getContent());
		assertEquals("2", a.replyCountView.getText().toString());

		// 回到资讯页时刷新：评论的回复数跟着变
		shadowOf(content).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), null);
		// Passing I03's result code back to I02 makes it reload its comments, so the first
		// comment's reply count becomes 2.
		waitFor("comment refreshed", () -> ((Comment) content.comments.get(0)).getReplyCount() == 2);
	}

	@Test
	public void commentIsAgreedOnce() {
		login();
		I02_ImformationContentActivity content = openArticle(101);
		I03_InfoReplyDeailActivity a = openReplies(content);

		a.likeCountView.performClick();
		// Liking completes asynchronously. After it, the comment is marked liked and the count
		// shows 1.
		waitFor("agreed", () -> a.comment.isLiked());
		assertEquals("1", a.likeCountView.getText().toString());

		// 再点只提示，不再发请求
		ShadowToast.reset();
		a.likeCountView.performClick();
		// The second click only shows the already-liked toast, and the comment stays liked.
		assertEquals(a.getString(R.string.already_liked), ShadowToast.getTextOfLatestToast());
		assertTrue(a.comment.isLiked());
	}
}
