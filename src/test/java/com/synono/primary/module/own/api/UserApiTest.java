package com.synono.primary.module.own.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;

import com.synono.primary.data.AppStats;
import com.synono.primary.data.UserSession;
import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.own.model.ClassInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import support.AppTest;

/** UserApi：登录、会话失效、我的课程 */
public class UserApiTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A shared singleton, so any login left over from another test would show here.
	 */
	private final AppStats stats = AppStats.getInstance();

	@Test
	public void loginWithRightPasswordFillsSessionAndStats() {
		Message msg = new UserApi().login(context, "xiaoming", "123456");

		// On a good reply the handler keeps this what value. ApiResponseHandlerTest checks the
		// same values.
		assertEquals(151585172, msg.what);
		assertFalse(stats.isNotLoggedIn(context));
		assertEquals("小明", stats.getUser(context).getNickName());
		assertEquals("小明", UserSession.getInstance(context).getUserName());
		// The grade id is kept as a string.
		assertEquals("493", UserSession.getInstance(context).getGradeId());
		// 会话 cookie 已保存：要登录的接口能用
		assertEquals(4, ((IndexedItem) new UserApi().getUnreadCount(context).obj).getIndex());
	}

	@Test
	public void wrongPasswordOrUnknownAccountGivesServerMessage() {
		Message msg = new UserApi().login(context, "xiaoming", "654321");
		// A refused login changes what, and obj carries the server's message text.
		assertEquals(151585171, msg.what);
		assertEquals("密码错误", msg.obj);

		assertEquals("该账号不存在", new UserApi().login(context, "nobody", "123456").obj);
		// Neither failed login leaves a user behind.
		assertTrue(stats.isNotLoggedIn(context));
	}

	@Test
	public void expiredSessionLogsUserOut() {
		new UserApi().login(context, "xiaoming", "123456");
		// A non-empty login type is set first so the test can see expiry clear it.
		UserSession.getInstance(context).saveLoginType("ZHANGHAO");
		Backend.reset(); // 服务器不再认得这个会话

		Message msg = new UserApi().getUserInfo(context);

		// The server's 10001 is reported in arg2, and the user is logged out in the same call.
		assertEquals(10001, msg.arg2);
		assertEquals("登录已失效，请重新登录", msg.obj);
		assertTrue(stats.isNotLoggedIn(context));
		// The login type is reset to an empty string, not to null.
		assertEquals("", UserSession.getInstance(context).getLoginType());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void courseListParserReadsTheServerShape() {
		new UserApi().login(context, "xiaoming", "123456");

		IndexedItem item = (IndexedItem) new UserApi().getCourseList(context, "").obj;

		// The index is 3 here. Dates are kept as the server sent them ("2015/6/30"), and nested
		// children carry their teacher.
		assertEquals(3, item.getIndex());
		List<ClassInfo> courses = (List<ClassInfo>) item.getData();
		assertEquals("一年级语文（上）", courses.get(1).getClassName());
		assertEquals("2015/6/30", courses.get(2).getOverDate());
		assertEquals("李老师", courses.get(1).getChildren().get(0).getTeacher());
	}
}
