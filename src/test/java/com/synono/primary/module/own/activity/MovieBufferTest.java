/*
 * Robolectric tests of offline video caching: lessons queued through DownloadService, the
 * downloading and downloaded tabs of O07_MovieBUfferActivity, pause and resume in
 * O09_MovieDowningActivity, deletion in O10_BufferActivity, and the records in OfflineCacheStore.
 * Robolectric only records start-service intents, so runService takes each one recorded on the
 * application and hands it to the single service instance made in clearCache. The DownloadQueue
 * singleton and the config file on external storage outlive a test, so clearCache empties the
 * queue and deletes the file first.
 */
package com.synono.primary.module.own.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.data.UserSession;
import com.synono.primary.module.course.downService.DownloadQueue;
import com.synono.primary.module.course.downService.DownloadService;
import com.synono.primary.module.course.model.DownloadItem;
import com.synono.primary.module.own.cache.OfflineCacheStore;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

/** 离线缓存：下载到文件、暂停和继续、删除、下载失败 */
public class MovieBufferTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private DownloadService service;

	@Before
	public void clearCache() {
		DownloadQueue.getInstance().setList(new ArrayList());
		DownloadQueue.getInstance().setCurrent(null);
		new File(Environment.getExternalStorageDirectory(), "config").delete();
		new OfflineCacheStore();
		// setupService creates the service once, and runService reuses this instance for every
		// command.
		service = Robolectric.setupService(DownloadService.class);
	}

	/** 页面发给下载服务的命令交给服务处理 */
	void runService() {
		Intent intent;
		// getNextStartedService removes each intent it returns, so the loop ends once all pending
		// commands are handled and later calls see only new ones.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			service.onStartCommand(intent, 0, 1);
		}
	}

	/** 缓存课程页点选一个视频时加入队列的下载项 */
	static List<DownloadItem> lesson(String classId, String lessonId) {
		List<DownloadItem> list = new ArrayList<DownloadItem>();
		// Only classId and lessonId vary; the third id is classId plus "0", and the video URL path
		// is built from classId and lessonId.
		list.add(new DownloadItem(classId, "一年级语文（上）", "第一单元 拼音", classId + "0", lessonId, "第" + lessonId + "课",
				"", "王老师", "", "2099-12-31", 4, "http://video.learning.example/" + classId + "/" + lessonId + ".mp4",
				"", 4.5f, 600));
		return list;
	}

	/** 下载完一个视频 */
	void download(String classId, String lessonId) {
		DownloadService.addToQueue(app, lesson(classId, lessonId));
		runService();
		// A lesson counts as downloaded once the queue list is empty again.
		waitFor("download", () -> DownloadQueue.getInstance().getList().isEmpty());
	}

	File fileOf(String classId, String lessonId) {
		// Example: class 2001 and lesson 20011 give 20011200102001.mp4 under the session's
		// download path.
		return new File(UserSession.getInstance(app).getDownloadPath(), lessonId + classId + "0" + classId + ".mp4");
	}

	static void pass(long millis) {
		// Advances the main looper clock by millis and runs the tasks posted to it that fall due;
		// other threads are not advanced.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void lessonDownloadsToFileAndMovesToDownloadedList() {
		// 从缓存课程页打开：先显示正在下载
		O07_MovieBUfferActivity buffer = Robolectric.buildActivity(O07_MovieBUfferActivity.class,
				new Intent(app, O07_MovieBUfferActivity.class).putExtra("isLeft", false)).setup().get();
		// Opened with isLeft false, the pager starts on tab 1, the downloading page.
		assertEquals(1, buffer.viewPager.getCurrentItem());

		download("2001", "20011");

		assertEquals(3000, fileOf("2001", "20011").length());
		// The two tabs are child activities, looked up by id in the local activity manager.
		O09_MovieDowningActivity downing = (O09_MovieDowningActivity) buffer.getLocalActivityManager().getActivity("downing");
		pass(500);
		assertEquals(0, ((ListView) downing.findViewById(R.id.mainbody)).getAdapter().getCount());
		assertEquals(View.VISIBLE, downing.findViewById(R.id.retryerror).getVisibility());

		buffer.findViewById(R.id.menu_ownmoviebuffer_videotab).performClick();
		assertEquals(0, buffer.viewPager.getCurrentItem());
		ListView downed = (ListView) buffer.getLocalActivityManager().getActivity("downed").findViewById(R.id.mainbody);
		assertEquals(1, downed.getAdapter().getCount());
		View row = downed.getAdapter().getView(0, null, downed);
		assertEquals("一年级语文（上）", ((TextView) row.findViewById(R.id.course_included_listitem_title)).getText().toString());
		assertEquals("已缓存1课时", ((TextView) row.findViewById(R.id.course_included_listitem_lesson)).getText().toString());

		// 点课程打开它的缓存视频
		row.performClick();
		Intent opened = shadowOf(buffer).getNextStartedActivity();
		assertEquals(O10_BufferActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2001", opened.getStringExtra("classID"));
	}

	/** 正在下载页的一行 */
	static View row(O09_MovieDowningActivity downing, int position) {
		ListView list = (ListView) downing.findViewById(R.id.mainbody);
		return list.getAdapter().getView(position, null, list);
	}

	static String status(View row) {
		return ((TextView) row.findViewById(R.id.downloadmanager_listitem_statustext)).getText().toString();
	}

	@Test
	public void pausedDownloadStopsAndResumesToTheEnd() throws Exception {
		O09_MovieDowningActivity downing = Robolectric.buildActivity(O09_MovieDowningActivity.class).setup().get();
		DownloadService.addToQueue(app, lesson("2001", "20012"));
		runService();

		// 下载已开始，还没有回报：点状态按钮暂停
		row(downing, 0).performClick();
		// The pause is a service command too, so it takes effect only once runService delivers it.
		runService();
		// The real sleep gives work running outside the main looper time to notice the pause
		// before the looper is idled.
		Thread.sleep(300);
		pass(500);
		DownloadItem item = (DownloadItem) DownloadQueue.getInstance().getList().get(0);
		assertEquals(3, item.getDownloadState().intValue());
		View paused = row(downing, 0);
		assertEquals("已暂停", status(paused));
		// A paused lesson is not yet listed among the cached classes.
		assertTrue(new OfflineCacheStore().getMyClasses().isEmpty());

		// 再点继续，下载到完成
		paused.performClick();
		runService();
		waitFor("resumed download", () -> DownloadQueue.getInstance().getList().isEmpty());
		// A finished resume leaves the full file, one cached class and no pending item in the
		// store.
		assertEquals(3100, fileOf("2001", "20012").length());
		assertEquals(1, new OfflineCacheStore().getMyClasses().size());
		assertTrue(new OfflineCacheStore().getDownloadItems().isEmpty());
	}

	@Test
	public void missingFileFailsThenWaitsForRetry() {
		O09_MovieDowningActivity downing = Robolectric.buildActivity(O09_MovieDowningActivity.class).setup().get();
		DownloadService.addToQueue(app, lesson("2001", "9999"));
		runService();
		DownloadItem item = (DownloadItem) DownloadQueue.getInstance().getList().get(0);
		waitFor("failure", () -> {
			// Each poll advances the main looper by four seconds, so delayed main-thread work
			// comes due while the test waits for state 5.
			pass(4000);
			return item.getDownloadState() == 5;
		});
		pass(500);
		assertEquals("重试", status(row(downing, 0)));
		// Passes whether the file is absent or left empty.
		assertFalse(fileOf("2001", "9999").exists() && fileOf("2001", "9999").length() > 0);
	}

	@Test
	public void deletingCheckedLessonRemovesItsFile() {
		download("2001", "20011");
		File file = fileOf("2001", "20011");
		assertTrue(file.exists());
		O10_BufferActivity buffer = Robolectric.buildActivity(O10_BufferActivity.class,
				new Intent(app, O10_BufferActivity.class).putExtra("classID", "2001").putExtra("className", "一年级语文（上）"))
				.setup().get();
		ExpandableListView list = (ExpandableListView) buffer.findViewById(R.id.mainbody);
		assertEquals("第一单元 拼音", ((TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list)
				.findViewById(R.id.title_view)).getText().toString());

		// 编辑：选中这一课，删除
		buffer.findViewById(R.id.rightbutton).performClick();
		assertEquals(View.VISIBLE, buffer.findViewById(R.id.buffer_footer_layout).getVisibility());
		list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
		// With the only lesson checked, the select-all text flips to its cancel form.
		assertEquals("取消全选", ((TextView) buffer.findViewById(R.id.buffer_selectall)).getText().toString());
		buffer.findViewById(R.id.buffer_delete).performClick();

		assertFalse(file.exists());
		assertEquals(View.VISIBLE, buffer.findViewById(R.id.retryerror).getVisibility());
		assertTrue(new OfflineCacheStore().getMyClasses().isEmpty());
	}

	@Test
	public void deletingOneOfTwoLessonsKeepsTheOther() {
		download("2001", "20011");
		download("2001", "20012");
		O10_BufferActivity buffer = Robolectric.buildActivity(O10_BufferActivity.class,
				new Intent(app, O10_BufferActivity.class).putExtra("classID", "2001").putExtra("className", "一年级语文（上）"))
				.setup().get();
		ExpandableListView list = (ExpandableListView) buffer.findViewById(R.id.mainbody);

		buffer.findViewById(R.id.rightbutton).performClick();
		// Child 0 is lesson 20011, the first one downloaded; 20012 must keep its file, and the
		// class stays listed.
		list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
		buffer.findViewById(R.id.buffer_delete).performClick();

		assertFalse(fileOf("2001", "20011").exists());
		assertTrue(fileOf("2001", "20012").exists());
		assertEquals(1, new OfflineCacheStore().getMyClasses().size());
	}

	@Test
	public void storeKeepsANewItemAndANameWithQuotes() {
		OfflineCacheStore store = new OfflineCacheStore();
		store.saveDownloadItems(lesson("2001", "20011"));
		DownloadItem item = lesson("2001", "20012").get(0);
		item.setCourseName("第二课 \"i u ü\"");
		// saveDownloadItem must append to what saveDownloadItems stored, so the quoted name comes
		// back unchanged as the second item.
		store.saveDownloadItem(item);

		List items = store.getDownloadItems();
		assertEquals(2, items.size());
		assertEquals("第二课 \"i u ü\"", ((DownloadItem) items.get(1)).getCourseName());
	}
}
