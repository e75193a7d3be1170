/*
 * Checks that the cache page of course 2001 queues a chosen lesson for download. Before each test,
 * the DownloadQueue singleton is emptied, a config file in external storage is deleted, and the
 * test account is logged in. open() optionally marks the course bought on the backend, fetches its
 * details through CourseApi, and passes them to C09_CacheCourse as the "dataCourse" extra. Lesson
 * rows are clicked by building child views straight from the list adapter.
 */
package com.synono.primary.module.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.downService.DownloadQueue;
import com.synono.primary.module.course.downService.DownloadService;
import com.synono.primary.module.course.model.DownloadItem;
import com.synono.primary.module.own.cache.OfflineCacheStore;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.module.own.model.DownloadRecord;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.CourseModule;
import support.AppTest;

/** 缓存课程：点选视频加入下载队列 */
public class CacheCourseTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private C09_CacheCourse cache;
	private ExpandableListView list;

	@Before
	public void clearQueue() {
		// The queue is a process-wide singleton. Without this reset, items queued by an earlier
		// test would break the size checks.
		DownloadQueue.getInstance().setList(new ArrayList());
		new File(Environment.getExternalStorageDirectory(), "config").delete();
		new UserApi().login(app, "xiaoming", "123456");
	}

	/** 课程详情页取到课程，打开它的缓存页 */
	void open(boolean bought) {
		// The purchase is set before the details are requested, so the fetched course reflects it.
		if (bought) Backend.module(CourseModule.class).setBought("xiaoming", "2001");
		Serializable subject = (Serializable) new CourseApi().requestCourseDetails(app, "2001").obj;
		cache = Robolectric.buildActivity(C09_CacheCourse.class,
				new Intent(app, C09_CacheCourse.class).putExtra("dataCourse", subject)).setup().get();
		// Runs the page's pending main-looper work so the list is filled before it is read.
		idle();
		list = (ExpandableListView) cache.findViewById(R.id.mainbody);
	}

	@Test
	public void chosenLessonIsQueuedForDownload() {
		open(true);
		// Child (0, 1) is the second lesson of the first chapter. performClick on a freshly built
		// row fires the listener the adapter bound, without scrolling the list.
		list.getExpandableListAdapter().getChildView(0, 1, false, null, list).performClick();

		List queue = DownloadQueue.getInstance().getList();
		assertEquals(1, queue.size());
		DownloadItem item = (DownloadItem) queue.get(0);
		assertEquals("http://video.learning.example/2001/20012.mp4", item.getDownloadUrl());
		assertEquals(4, item.getDownloadState().intValue());
		assertEquals("第一单元 拼音", item.getChapterName());
		assertEquals("正在缓存1个视频", ((TextView) cache.findViewById(R.id.cache_download_count)).getText().toString());
		// The page also starts DownloadService. The default of 0 in getIntExtra means a missing
		// "servicetype" extra fails the check against 999.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		assertEquals(999, service.getIntExtra("servicetype", 0));
	}

	@Test
	public void lessonNotBoughtOrAlreadyDownloadedIsNotQueued() {
		open(false);
		list.getExpandableListAdapter().getChildView(0, 1, false, null, list).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());

		open(true);
		// Saves a play record for lesson 20011 of course 2001, which this test uses as the
		// already-downloaded case for row (0, 0).
		new OfflineCacheStore().savePlayRecord(new DownloadRecord("2001", "20011", 0L, "", "", 6));
		// Clears the dialog left by the unbought click, so the next assertion only sees a dialog
		// raised by this click.
		ShadowDialog.reset();
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
		// Neither the unbought nor the already-saved lesson adds anything to the queue.
		assertTrue(DownloadQueue.getInstance().getList().isEmpty());
	}
}
