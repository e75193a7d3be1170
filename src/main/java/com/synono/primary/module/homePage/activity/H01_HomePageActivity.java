/*
 * Builds and drives the home screen by inflating the page content into an ElasticScrollView and
 * wiring five shortcut images, two list adapters, header buttons and a refresh listener. Data
 * loading starts once, in onCreate, by passing dataListener to loader. A tap on a shortcut image
 * becomes an index from 0 to 4 into shortcutItems, and the type of that entry picks which screen
 * opens. onPause records the scroll offset, and onResume posts ScrollToSavedPositionRunnable and
 * compares the shown user name with the current session name.
 */
package com.synono.primary.module.homePage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.activity.P04_PublicWebActivity;
import com.synono.primary.data.UserSession;
import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;
import com.synono.primary.module.homePage.model.AdItem;
import com.synono.primary.module.homePage.model.ClassSummary;
import com.synono.primary.module.homePage.model.NewsItem;
import com.synono.primary.module.homePage.view.BannerController;
import com.synono.primary.module.homePage.view.ElasticScrollView;
import com.synono.primary.module.homePage.view.HotViewPager;
import com.synono.primary.module.homePage.view.ScrollListview;
import com.synono.primary.module.information.activity.I02_ImformationContentActivity;
import com.synono.primary.module.training.activity.T03_UnitTestActivity;
import com.ruking.library.util.http.DataListener;

import java.util.ArrayList;
import java.util.List;

public class H01_HomePageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 首页
	 */

	private UserSession userInfo;
	private String userName;
	private LinearLayout contentView;
	ElasticScrollView scrollView;
	int scrollY;

	/* header */
	HotViewPager bannerPager;
	LinearLayout dotContainer;
	RelativeLayout bannerContainer;
	BannerController bannerAdapter;
	TextView titleView1;
	TextView titleView2;
	/**
	 * A raw list whose entries openItem casts to AdItem. Index i belongs to the i-th shortcut
	 * icon, so openItem needs at least position+1 entries, and this class itself only creates the
	 * list empty.
	 */
	List shortcutItems;
	ImageView shortcutIcon1;
	ImageView shortcutIcon2;
	ImageView shortcutIcon3;
	ImageView shortcutIcon4;
	ImageView shortcutIcon5;
	DisplayMetrics metrics;

	/* middle */
	ConsultGridAdapter topListAdapter;
	private ScrollListview topList;
	private TextView userNameView;

	/* bottom */
	StudyRankListAdapter bottomListAdapter;
	private ScrollListview bottomList;

	List<ClassSummary> newsItems;
	List courseItems;
	List<ClassSummary> examItems;
	List<ClassSummary> topItems;
	List<NewsItem> bottomItems;

	/**
	 * onResume sends the course-home broadcast only when this is 1 and the session name has
	 * changed to a non-empty value, and every other path in onResume resets it to 0.
	 */
	int reloadFlag = 0;
	Handler handler = new Handler();
	boolean loaded = false;

	/**
	 * Handed to loader in onCreate, where it receives the home page load results.
	 */
	DataListener dataListener = new HomePageLoadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);
		// The display metrics are filled in before initViews, because resizeImage sizes images
		// from metrics.widthPixels.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		userInfo = UserSession.getInstance(activity);
		userName = userInfo.getUserName();
		initViews();

		// This runs after initViews, so the adapters and views that the listener may touch already
		// exist.
		loader.execute(2, dataListener);
	}

	private void initViews() {
		topItems = new ArrayList();
		bottomItems = new ArrayList();
		courseItems = new ArrayList();
		shortcutItems = new ArrayList();

		scrollView = (ElasticScrollView) findViewById(R.id.el_scrollview);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The content is inflated with no parent and then added to the scroll view by hand, so its
		// root layout params come from addContentView and not from a parent at inflate time.
		contentView = (LinearLayout) inflater.inflate(R.layout.home_page_content, null);
		scrollView.addContentView(contentView);

		// top layout
		userNameView = (TextView) contentView.findViewById(R.id.tv_userName);
		userNameView.setText(userName);
		// An empty stored name is replaced by the generic user title string.
		if (userName.equals(""))
		{
			userNameView.setText(getString(R.string.homepage_userTitle));
		}
		bannerPager = (HotViewPager) contentView.findViewById(R.id.vp_Pager);
		dotContainer = (LinearLayout) contentView.findViewById(R.id.ll_twinkling_dots_container);
		bannerContainer = (RelativeLayout) contentView.findViewById(R.id.rl_header);
		titleView1 = (TextView) contentView.findViewById(R.id.tv_Title_first);
		titleView2 = (TextView) contentView.findViewById(R.id.tv_Title_second);
		shortcutIcon1 = (ImageView) contentView.findViewById(R.id.iv_choice_one);
		shortcutIcon2 = (ImageView) contentView.findViewById(R.id.iv_choice_two);
		shortcutIcon3 = (ImageView) contentView.findViewById(R.id.iv_choice_three);
		shortcutIcon4 = (ImageView) contentView.findViewById(R.id.iv_choice_four);
		shortcutIcon5 = (ImageView) contentView.findViewById(R.id.iv_choice_five);
		shortcutIcon1.setOnClickListener(this);
		shortcutIcon2.setOnClickListener(this);
		shortcutIcon3.setOnClickListener(this);
		shortcutIcon4.setOnClickListener(this);
		shortcutIcon5.setOnClickListener(this);

		bannerAdapter = new BannerController();

		// middle layout list
		topList = (ScrollListview) contentView.findViewById(R.id.gv_info_new);
		topListAdapter = new ConsultGridAdapter(this);
		topList.setAdapter(topListAdapter);

		// bottom layout
		bottomList = (ScrollListview) contentView.findViewById(R.id.gv_class_recommed);
		bottomListAdapter = new StudyRankListAdapter(this);
		bottomList.setAdapter(bottomListAdapter);
		findViewById(R.id.tv_home_page_all).setOnClickListener(new CourseChoiceClickListener(this));
		findViewById(R.id.title_right_btn).setOnClickListener(new SearchClickListener(this));
		findViewById(R.id.homepage_login_or_history).setOnClickListener(new LoginOrHistoryClickListener(this));

		scrollView.setRefreshListener(new HomePageRefreshListener(this));
	}

	/**
	 * Sets the width to 29% of the screen width and the height to 1.04 times that truncated width.
	 * On a 1080 px wide screen, 313.2 truncates to a width of 313, and 313 × 1.04 = 325.52
	 * truncates to a height of 325. The same view is returned so calls can be chained.
	 */
	ImageView resizeImage(ImageView imageView) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.width = (int) (metrics.widthPixels * 0.29);
		layoutParams.height = (int) ((int) (metrics.widthPixels * 0.29) * 1.04);
		imageView.setLayoutParams(layoutParams);
		return imageView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted rather than run inline, so the scroll restore runs on the handler's looper after
		// onResume returns.
		handler.post(new ScrollToSavedPositionRunnable(this));
		// 检查用户是否改变
		if (!userNameView.getText().toString().equals(UserSession.getInstance(activity).getUserName()) && !UserSession.getInstance(activity).getUserName().equals("")) {
			userNameView.setText(UserSession.getInstance(activity).getUserName());
			if (reloadFlag == 1) {
				reloadFlag = 0;
				Intent intent = new Intent();
				intent.setAction("com.synono.primary.gotocoursehome");
				sendBroadcast(intent);
			}
		} else {
			reloadFlag = 0;
		}
	}

	@Override
	public void onClick(View v) {
		// Maps each shortcut image id to its slot index, 0 through 4. Any other view id is
		// ignored.
		switch (v.getId()) {
		case R.id.iv_choice_one: {
			openItem(0);
			break;
		}
		case R.id.iv_choice_two: {
			openItem(1);
			break;
		}
		case R.id.iv_choice_three: {
			openItem(2);
			break;
		}
		case R.id.iv_choice_four: {
			openItem(3);
			break;
		}
		case R.id.iv_choice_five: {
			openItem(4);
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Chooses the target from the item's type. Type 0 opens a web page with an empty title and the
	 * item's URL. Type 1 opens news content by id. Type 2 opens course details with the id turned
	 * into a String. Type 3 opens a unit test with five exam fields. Any other type leaves intent
	 * null, so nothing starts.
	 */
	private void openItem(int position) {
		Intent intent;
		switch (((AdItem) shortcutItems.get(position)).getTypes()) {
		case 0:
			intent = new Intent(activity, P04_PublicWebActivity.class);
			intent.putExtra("title", "");
			intent.putExtra("url", ((AdItem) shortcutItems.get(position)).getUrl());
			break;
		case 1:
			intent = new Intent(activity, I02_ImformationContentActivity.class);
			intent.putExtra("newsid", ((AdItem) shortcutItems.get(position)).getId());
			break;
		case 2:
			intent = new Intent(activity, C03_CourseDetailsActivity.class);
			intent.putExtra("myclassid", ((AdItem) shortcutItems.get(position)).getId() + "");
			break;
		case 3:
			intent = new Intent(activity, T03_UnitTestActivity.class);
			intent.putExtra("examType", ((AdItem) shortcutItems.get(position)).getExamType());
			intent.putExtra("year", ((AdItem) shortcutItems.get(position)).getYear());
			intent.putExtra("grade", ((AdItem) shortcutItems.get(position)).getGrade());
			intent.putExtra("course", ((AdItem) shortcutItems.get(position)).getCourse());
			intent.putExtra("book", ((AdItem) shortcutItems.get(position)).getBook());
			break;
		default:
			intent = null;
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Records the vertical scroll offset at the moment of pausing. onResume then posts
		// ScrollToSavedPositionRunnable with this activity.
		scrollY = scrollView.getScrollY();
	}
}
