/*
 * Covers the public web page and the photo viewer. The web test logs in through UserApi, then
 * checks three things: the page loads with the login cookie sent as a header; a tapped link opens
 * in the same WebView with the cookie set in CookieManager; and the bar title follows the page
 * title. The viewer tests start P05_CoolViewActivity either through its start helper for viewing,
 * or with photos and maxcount extras for selecting, then check the pager, the check control and
 * the returned choice.
 */
package com.synono.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.own.api.UserApi;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import support.AppTest;

/** 公共网页和查看、选择图片 */
public class PublicPagesTest extends AppTest {

	/**
	 * Application context shared by the tests for building intents and calling the login API.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void webPageLoadsTheUrlWithTheLoginCookieAndTakesThePageTitle() {
		new UserApi().login(context, "xiaoming", "123456");
		Intent intent = new Intent(context, P04_PublicWebActivity.class);
		intent.putExtra("title", "");
		intent.putExtra("url", "http://m.a.example/register/provision");
		P04_PublicWebActivity web = Robolectric.buildActivity(P04_PublicWebActivity.class, intent).setup().get();
		WebView webView = (WebView) web.findViewById(R.id.publicweb_WebView);
		ShadowWebView page = shadowOf(webView);

		assertEquals("http://m.a.example/register/provision", page.getLastLoadedUrl());
		// The cookie is passed as an extra header on loadUrl, which ShadowWebView records.
		assertTrue(page.getLastAdditionalHttpHeaders().get("Cookie").startsWith("sid="));

		// 点网页里的链接：在这里打开，带着登录的 cookie，标题取网页的
		page.performSuccessfulPageLoadClientCallbacks();
		page.getWebViewClient().shouldOverrideUrlLoading(webView, "http://m.a.example/help");
		idle();
		assertEquals("http://m.a.example/help", page.getLastLoadedUrl());
		assertTrue(CookieManager.getInstance().getCookie("http://m.a.example/help").startsWith("sid="));
		assertEquals(webView.getTitle(), ((TextView) web.findViewById(R.id.publicweb_bar_title_TextView)).getText().toString());
	}

	@Test
	public void photoViewerShowsThePhotosItIsGiven() {
		Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
		// Start index 1 with two image URLs, so the pager opens on the second of two pages.
		P05_CoolViewActivity.start(owner, "小明", "/.233primary/233primary/USERIMAGE", 1, "http://images.example/a.jpg",
				"http://images.example/b.jpg");
		P05_CoolViewActivity viewer = Robolectric
				.buildActivity(P05_CoolViewActivity.class, shadowOf(owner).getNextStartedActivity()).setup().get();

		assertEquals("小明", ((TextView) viewer.findViewById(R.id.titletxt)).getText().toString());
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.coolview_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The viewer was opened for viewing only, so the selection check is hidden.
		assertEquals(View.GONE, viewer.findViewById(R.id.coolview_check).getVisibility());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void selectingPhotosStopsAtTheLimitAndReturnsTheChoice() {
		Intent intent = new Intent(context, P05_CoolViewActivity.class);
		intent.putExtra("photos", new String[] { "/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg" });
		// At most one photo may be chosen.
		intent.putExtra("maxcount", 1);
		P05_CoolViewActivity viewer = Robolectric.buildActivity(P05_CoolViewActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.coolview_pager);
		View check = viewer.findViewById(R.id.coolview_check);

		// Confirming with nothing chosen is refused with the none-selected toast.
		viewer.findViewById(R.id.rightbutton).performClick();
		assertEquals(viewer.getString(R.string.photo_select_none), ShadowToast.getTextOfLatestToast());

		// A touch down on the check selects the current page's photo; one chosen of a limit of one
		// reads 1/1.
		check.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals("已选择：1/1", ((TextView) viewer.findViewById(R.id.coolview_count)).getText().toString());
		pager.setCurrentItem(1, false);
		// Selecting the second photo would exceed the limit of one, so the full toast shows and
		// the choice stays the first photo.
		check.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(viewer.getString(R.string.photo_select_full), ShadowToast.getTextOfLatestToast());

		viewer.findViewById(R.id.rightbutton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
		// The chosen paths come back with RESULT_OK as a serializable list under "data", holding
		// only the first photo.
		assertEquals(List.of("/sdcard/DCIM/a.jpg"),
				(List<String>) shadowOf(viewer).getResultIntent().getSerializableExtra("data"));
	}
}
