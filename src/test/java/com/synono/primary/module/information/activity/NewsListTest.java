/*
 * Robolectric tests for the information home screen, driven against the test backend. Each test
 * builds the activity, waits until its three categories have loaded, and then works with one tab's
 * list fragment, taken from the pager adapter's fragments list. The first test checks first-page
 * loading, the hot-news carousel, the "load more" footer and opening an article. The second
 * switches tabs and checks that the new tab's own category is loaded.
 */
package com.synono.primary.module.information.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import com.synono.primary.module.information.model.Article;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTest;

/** 学习资讯：分类标签和分页的列表 */
public class NewsListTest extends AppTest {

	@Test
	public void newsListPages() {
		I01_InformationHomeActivity a = Robolectric.buildActivity(I01_InformationHomeActivity.class).setup().get();
		waitFor("categories", () -> a.classes.size() == 3);
		InfoListFragment f = (InfoListFragment) ((InfoPagerAdapter) a.viewPager.getAdapter()).fragments.get(0);
		waitFor("first page", () -> f.newsList != null && f.newsList.size() == 10);
		assertEquals("秋游活动安排", ((Article) f.newsList.get(0)).getTitle());
		// 两条热点资讯在轮播里
		assertEquals(2, f.indicatorLayout.getChildCount());

		// 点底部“查看更多”
		ListAdapter list = f.listView.getAdapter();
		// The footer is the adapter's last position. getView builds it afresh, and performClick on
		// it runs its click listener to request the next page.
		list.getView(list.getCount() - 1, null, f.listView).performClick();
		// 12 is the first page's 10 articles plus the 2 on page two.
		waitFor("second page", () -> f.newsList.size() == 12);
		assertEquals(2, f.page);
		assertEquals("新学期课程表发布", ((Article) f.newsList.get(11)).getTitle());

		// 点资讯打开正文
		f.listView.performItemClick(null, f.listView.getHeaderViewsCount() + 11, 0);
		// performItemClick counts header rows before articles, so adding getHeaderViewsCount()
		// makes the click land on newsList index 11, the last article of page two.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(I02_ImformationContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(101, next.getIntExtra("newsid", 0));
	}

	@Test
	public void switchingTabLoadsThatCategory() {
		I01_InformationHomeActivity a = Robolectric.buildActivity(I01_InformationHomeActivity.class).setup().get();
		waitFor("categories", () -> a.classes.size() == 3);
		a.viewPager.setCurrentItem(1);
		InfoListFragment f = (InfoListFragment) ((InfoPagerAdapter) a.viewPager.getAdapter()).fragments.get(1);
		waitFor("second category", () -> f.newsList != null && f.newsList.size() == 2);
		assertEquals(1, a.currentPosition);
		// getCurrentClassId is static, so changing tabs updates a value shared by the whole
		// activity class, not just this instance.
		assertEquals(2, I01_InformationHomeActivity.getCurrentClassId());
		assertEquals("口算练习的方法", ((Article) f.newsList.get(0)).getTitle());
	}
}
