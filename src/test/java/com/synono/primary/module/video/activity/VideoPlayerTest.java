/*
 * Plays downloaded lessons from the offline cache. Before each test two small lesson files are
 * written to the storage root and registered with ShadowMediaPlayer, so the shadow player knows a
 * duration for their paths. cache saves both lessons under class 101 with a chosen expiry date.
 * clickLesson then opens the cache page for that class and clicks one lesson row. The tests follow
 * the started intent into VD01_VideoActivity, or expect no start and a dialog.
 */
package com.synono.primary.module.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.course.model.LessonVideo;
import com.synono.primary.module.own.activity.O10_BufferActivity;
import com.synono.primary.module.own.cache.OfflineCacheStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import support.AppTest;

/** 从离线缓存播放已下载的课程 */
public class VideoPlayerTest extends AppTest {

	/**
	 * Application context used to build the intent that opens the cache page.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private File first;
	private File second;

	@Before
	public void cacheTwoLessons() throws Exception {
		// The file named config at the storage root is deleted before each test, and again before
		// the second cache call in the expiry test.
		new File(Environment.getExternalStorageDirectory(), "config").delete();
		first = lessonFile("1001");
		second = lessonFile("1002");
	}

	File lessonFile(String id) throws Exception {
		// The file holds 64 zero bytes; only its path and whether it exists matter to the shadow
		// player and the checks.
		File file = new File(Environment.getExternalStorageDirectory(), id + ".mp4");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[64]);
		}
		// Registers a 600000 ms duration with no preparation delay for this path: 600000 / 1000 =
		// 600 s, shown as "10:00".
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(600000, 0));
		return file;
	}

	/** 下载完成时离线缓存保存的课程 */
	void cache(String expireDate) {
		// Both lessons go into the same chapter of class 101, so they are children 0 and 1 of
		// group 0 on the cache page.
		OfflineCacheStore store = new OfflineCacheStore();
		store.saveCourse("101", "一年级语文（上）", "第一单元 拼音", "1010", "1001", "a o e", "", "王老师", "", first.getPath(),
				expireDate, "", 4.5f, "3K", 600);
		store.saveCourse("101", "一年级语文（上）", "第一单元 拼音", "1010", "1002", "i u ü", "", "王老师", "", second.getPath(),
				expireDate, "", 4.5f, "4K", 620);
	}

	/** 在离线缓存的课程页点一个视频 */
	Activity clickLesson(int child) {
		// The classID extra must match the "101" used in cache for the saved lessons to be listed.
		O10_BufferActivity buffer = Robolectric.buildActivity(O10_BufferActivity.class,
				new Intent(app, O10_BufferActivity.class).putExtra("classID", "101")).setup().get();
		ExpandableListView list = (ExpandableListView) buffer.findViewById(R.id.mainbody);
		// The row is built straight from the adapter and clicked; the buffer page is returned so
		// the caller can read what it started.
		list.getExpandableListAdapter().getChildView(0, child, false, null, list).performClick();
		return buffer;
	}

	@Test
	public void downloadedLessonPlaysFromItsFile() {
		// An expiry date in the future keeps the course playable.
		cache("2099-12-31");
		Intent intent = shadowOf(clickLesson(0)).getNextStartedActivity();
		assertEquals(VD01_VideoActivity.class.getName(), intent.getComponent().getClassName());

		VD01_VideoActivity player = Robolectric.buildActivity(VD01_VideoActivity.class, intent).setup().get();
		// Runs the main-looper work queued while the player was set up, so the title, data source
		// and duration are filled before the checks.
		idle();
		assertEquals("a o e", ((TextView) player.findViewById(R.id.vd01_title)).getText().toString());
		assertEquals(DataSource.toDataSource(first.getPath()), shadowOf(player.mediaPlayer).getDataSource());
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals("10:00", ((TextView) player.findViewById(R.id.vd01_duration)).getText().toString());

		// 暂停，再从列表换到下一课
		player.findViewById(R.id.vd01_play).performClick();
		assertFalse(player.mediaPlayer.isPlaying());
		ListView catalog = (ListView) player.findViewById(R.id.vd01_catalog_list);
		// Position 1 in the catalog is the second lesson, 1002.
		catalog.performItemClick(null, 1, 1);
		idle();
		assertEquals("i u ü", ((TextView) player.findViewById(R.id.vd01_title)).getText().toString());
		assertEquals(DataSource.toDataSource(second.getPath()), shadowOf(player.mediaPlayer).getDataSource());
		assertTrue(player.mediaPlayer.isPlaying());
	}

	@Test
	public void expiredCourseOrDeletedFileDoesNotPlay() {
		// An expiry date in the past: no player is started and a dialog appears instead.
		cache("2015-01-01");
		assertNull(shadowOf(clickLesson(0)).getNextStartedActivity());
		assertNotNull(ShadowDialog.getLatestDialog());

		new File(Environment.getExternalStorageDirectory(), "config").delete();
		cache("2099-12-31");
		// The lesson file is deleted after caching, so the cache entry stays but its file is gone.
		first.delete();
		VD01_VideoActivity player = Robolectric.buildActivity(VD01_VideoActivity.class,
				shadowOf(clickLesson(0)).getNextStartedActivity()).setup().get();
		idle();
		// The player opens but does not play the missing file.
		assertFalse(player.mediaPlayer.isPlaying());
	}
}
