/*
 * Opens chapter practice from T01_TrainingHomeActivity and checks the chapter list for the
 * logged-in user's grade. It then filters that list by edition through the option popup. Both the
 * list and the course label load asynchronously, so each one has its own wait.
 */
package com.synono.primary.module.training.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.module.training.exam.PaperRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

/** 练习首页：章节练习列出所选年级的章节，可按版本筛选 */
public class TrainingHomeTest extends AppTest {

	@Test
	public void chapterEntryListsChaptersOfTheGrade() {
		new UserApi().login(RuntimeEnvironment.getApplication(), "xiaoming", "123456");
		T01_TrainingHomeActivity home = Robolectric.buildActivity(T01_TrainingHomeActivity.class).setup().get();
		home.findViewById(R.id.home_test_chapter).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();

		T02_ChapterExActivity chapters = Robolectric.buildActivity(T02_ChapterExActivity.class, intent).setup().get();
		ExpandableListView list = (ExpandableListView) chapters.findViewById(R.id.chapter_list);
		// Group counts are read only after the first load, so the assert below sees real data.
		waitFor("chapters", () -> list.getExpandableListAdapter().getGroupCount() > 0);

		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("第一单元 数一数", ((TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.text_chapter_title)).getText().toString());
		// The first chapter has two sections.
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		// The course label fills separately from the list, so it has a wait of its own.
		waitFor("course label", () -> "数学上册人教版".equals(((TextView) chapters.findViewById(R.id.radio_chapter)).getText().toString()));

		// 按版本筛选：只剩 2019 版的一章
		chapters.findViewById(R.id.radio_option).performClick();
		ListView options = (ListView) chapters.popupWindow.getContentView().findViewById(R.id.popup_list);
		// Item 2 of the popup is the 2019 edition, which also becomes the label of the option
		// button.
		options.getAdapter().getView(2, null, options).performClick();
		assertEquals("2019版", ((TextView) chapters.findViewById(R.id.radio_option)).getText().toString());
		// Filtering reloads the list asynchronously and leaves one chapter.
		waitFor("filtered", () -> list.getExpandableListAdapter().getGroupCount() == 1);
		// The adapter's group objects are PaperRecord instances.
		assertEquals("第二单元 位置", ((PaperRecord) list.getExpandableListAdapter().getGroup(0)).getChapterName());
	}
}
