package com.dalsadex.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsadex.download.service.DownloadService;
import com.dalsadex.mediaplay.VideoPlayingActivity;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.ui.course.CourseActivity;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;
import backend.DalsadexModule;
import support.AppTest;

/** 课时下载：课程页的下载列表下载一节课，下载管理里播放（下载的文件加密保存，播放时解密） */
public class DownloadCourseActivityTest extends AppTest {

	/**
	 * Fresh cookies and a login before each test, then a Dao on the test application before its
	 * static methods are used.
	 */
	@Before
	public void loggedIn() {
		HttpUtil.cookieMap = new HashMap<String, String>();
		UserAction.login("xiaoming", "123456", "1");
		new Dao(RuntimeEnvironment.getApplication());
	}

	/** 课程页取到课时后，点“下载”打开课时下载列表 */
	private DownloadCourseActivity lessons(String classId) {
		Intent intent = new Intent().putExtra("classId", classId).putExtra("className", "");
		CourseActivity course = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
		// Waits until the course page has put its one lesson into DownloadCourseActivity's static
		// list, before the download button is pressed.
		waitFor("course", () -> DownloadCourseActivity.getMyVideoList().size() == 1);
		course.findViewById(R.id.button_title_down).performClick();
		// The download list is built from the intent the course page started.
		return Robolectric.buildActivity(DownloadCourseActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aLessonDownloadsEncryptedAndPlays() throws Exception {
		// Class 11 is activated first, so its lesson can be downloaded and played.
		Backend.module(DalsadexModule.class).activate("xiaoming", "11");
		DownloadCourseActivity lessons = lessons("11");
		ExpandableListView list = (ExpandableListView) lessons.findViewById(R.id.course_download_list);
		// Group 0, child 0 is the first lesson.
		Button download = (Button) list.getExpandableListAdapter().getChildView(0, 0, false, null, list)
				.findViewById(R.id.download_child_list_item_button_dow);
		download.performClick();
		Intent start = shadowOf(lessons).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		// Robolectric does not run started services, so the captured intent is run by hand.
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		waitFor("downloaded", () -> Dao.getDownloadList("2", "xiaoming").size() == 1);
		File file = new File(Dao.getDownloadList("2", "xiaoming").get(0).get("down_path").toString());
		// The stored file keeps the full 20000 bytes but not the plain header, so it is saved
		// encrypted.
		assertEquals(20000, file.length());
		assertTrue(!new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("233PrimarySchool lesson 501"));

		DownloadFragment downloads = Robolectric.setupActivity(DownloadFragment.class);
		downloads.findViewById(R.id.button_course_right).performClick();
		ListView finished = (ListView) downloads.findViewById(R.id.download_finish_list);
		android.view.View item = finished.getAdapter().getView(0, null, finished);
		assertEquals("第一课 春天", ((TextView) item.findViewById(R.id.download_finish_list_item_textview_name)).getText());
		item.findViewById(R.id.download_finish_list_item_layout).performClick();
		// Opening a finished download decrypts the file in place before the player starts; the
		// next assert sees the plain header.
		waitFor("player", () -> shadowOf(downloads).peekNextStartedActivity() != null);
		Intent play = shadowOf(downloads).getNextStartedActivity();
		assertEquals(VideoPlayingActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("233PrimarySchool lesson 501"));

		// Registers the file as 60000 ms long, so the shadow player can prepare and start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<VideoPlayingActivity> player = Robolectric.buildActivity(VideoPlayingActivity.class, play).setup();
		Button pause = (Button) player.get().findViewById(R.id.video_play);
		waitFor("playing", () -> "暂停".equals(pause.getText().toString()));
		// Destroying the player encrypts the file again.
		player.destroy();
		assertTrue(!new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("233PrimarySchool lesson 501"));
	}

	/** 没买（或已到期）的课时下载了也不能离线播放 */
	@Test
	public void anUnpaidLessonDoesNotPlayOffline() {
		Dao.InsertDownloadCourse(RuntimeEnvironment.getApplication(), null, "第一单元", "0", "第一课 春天", "501",
				"http://media.example/video/lesson/501.mp4", "20000", "/none/501.mp4", "2", "");
		DownloadFragment downloads = Robolectric.setupActivity(DownloadFragment.class);
		downloads.findViewById(R.id.button_course_right).performClick();
		ListView finished = (ListView) downloads.findViewById(R.id.download_finish_list);
		android.view.View item = finished.getAdapter().getView(0, null, finished);

		assertEquals("已过期", ((TextView) item.findViewById(R.id.download_finish_list_item_textview_finish_time)).getText());
		item.findViewById(R.id.download_finish_list_item_layout).performClick();
		// Runs queued work, so a late player start would still be seen.
		idle();
		assertEquals(null, shadowOf(downloads).peekNextStartedActivity());
	}

	/** 课时名里有逗号，播放页拿到的仍是整个名字和原来的地址 */
	@Test
	public void aLessonNameWithACommaPlaysUnderItsWholeName() throws Exception {
		// A real temp file, so the play path exists.
		File file = File.createTempFile("501", ".mp4");
		// The name holds a comma; it and the URL must reach the player unchanged as video_name and
		// video_url.
		Dao.InsertDownloadCourse(RuntimeEnvironment.getApplication(), null, "第一单元", "0", "第一课,春天", "501",
				"http://media.example/video/lesson/501.mp4", "20000", file.getPath(), "2", "2099-12-31");
		DownloadFragment downloads = Robolectric.setupActivity(DownloadFragment.class);
		downloads.findViewById(R.id.button_course_right).performClick();
		ListView finished = (ListView) downloads.findViewById(R.id.download_finish_list);
		finished.getAdapter().getView(0, null, finished).findViewById(R.id.download_finish_list_item_layout).performClick();
		waitFor("player", () -> shadowOf(downloads).peekNextStartedActivity() != null);
		Intent play = shadowOf(downloads).getNextStartedActivity();
		assertEquals("第一课,春天", play.getStringExtra("video_name"));
		assertEquals("http://media.example/video/lesson/501.mp4", play.getStringExtra("video_url"));
	}
}
