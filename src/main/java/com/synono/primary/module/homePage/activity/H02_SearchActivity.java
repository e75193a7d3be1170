/*
 * A course search screen. On creation it fills a history list from ClassHistoryDb and starts a
 * load through loader with SearchDataCallback. It also attaches a text watcher and click handlers
 * to the input, reset and clear-history views. filterCourses rebuilds the result list from
 * allCourses, and showHistoryTags draws clickable tags in a flow layout. allCourses is never
 * assigned in this class, so it must be set before a non-empty filter reaches filterCourses.
 */
package com.synono.primary.module.homePage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.model.TeacherClass;
import com.synono.primary.module.homePage.db.ClassHistoryDb;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.common.util.PinyinUtil;
import com.ruking.library.view.custom.ClearEditText;
import com.ruking.library.view.custom.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索页面
 */
public class H02_SearchActivity extends BaseActivity {

	LinearLayout historyContainer;
	LinearLayout resultContainer;
	private ListView historyList;
	private ListView resultList;

	ClearEditText searchInput;

	SearchResultAdapter historyAdapter;
	private CourseListAdapter resultAdapter;
	private TextView resultHint;

	List<TeacherClass> historyItems;
	List<TeacherClass> allCourses;

	/**
	 * Created when the field is initialized, so it already exists when onCreate hands it to
	 * loader.execute.
	 */
	DataListener dataListener = new SearchDataCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView((R.layout.activity_search));
		showTitle(getString(R.string.homepage_search), Integer.valueOf(R.color.title_bar), Integer.valueOf(R.color.green));
		showBackIcon(Integer.valueOf(R.drawable.back));

		initViews();

		// Runs after initViews, so every view and adapter field is assigned by the time the load
		// starts.
		loader.execute(1, dataListener);
	}

	private void initViews()
	{
		historyContainer = (LinearLayout) findViewById(R.id.ll_history_search);
		resultContainer = (LinearLayout) findViewById(R.id.ll_course_search_result);
		searchInput = (ClearEditText) findViewById(R.id.homepage_search);
		historyList = (ListView) findViewById(R.id.history_home_search);
		resultHint = (TextView) findViewById(R.id.tv_restult);
		historyAdapter = new SearchResultAdapter(this);
		historyList.setAdapter(historyAdapter);

		historyItems = new ArrayList();
		historyItems = ClassHistoryDb.getInstance(activity).getAll();
		// The clear-history button is visible only when the database returned at least one stored
		// course.
		if (historyItems != null && historyItems.size() > 0)
		{
			findViewById(R.id.clear_history_btn).setVisibility(View.VISIBLE);
			historyAdapter.setItems(historyItems);
		}
		else
		{
			findViewById(R.id.clear_history_btn).setVisibility(View.GONE);
		}

		resultList = (ListView) findViewById(R.id.bagin_search_result);
		resultAdapter = new CourseListAdapter(this);
		resultList.setAdapter(resultAdapter);

		findViewById(R.id.reset_search).setOnClickListener(new SearchClearClickListener(this));
		findViewById(R.id.clear_history_btn).setOnClickListener(new ClearHistoryClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * A null filter changes nothing. An empty filter shows every course. Any other text keeps the
	 * courses whose name contains it or whose toPinyin form starts with it. For example, "数" keeps
	 * "数学" by substring. Each course name must be non-null, because indexOf is called on it.
	 */
	void filterCourses(String filterStr) {
		if (filterStr != null)
		{
			List<TeacherClass> filterDateList = new ArrayList();
			if (!TextUtils.isEmpty(filterStr))
			{
				filterDateList.clear();
				TeacherClass tc;
				String courseName;
				for (Iterator i = allCourses.iterator(); i.hasNext();)
				{
					tc = (TeacherClass) i.next();
					courseName = tc.getMyClassName(); // 课程名
					// Both checks are case-sensitive. The pinyin test is a prefix match, so only
					// the start of the converted name counts.
					if ((courseName.indexOf(filterStr.toString()) != -1) || PinyinUtil.getInstance().toPinyin(courseName).startsWith(filterStr.toString()))
					{
						// 课程名中有该字符串或带有该拼音，加入结果
						filterDateList.add(tc);
					}
				}
			}
			else
			{
				// The allCourses list itself is passed on, not a copy.
				filterDateList = allCourses;
			}

			// When nothing matches, the list is hidden and the empty notice is shown. The adapter
			// is not given the empty list, so it still holds the previous items.
			if (filterDateList.size() == 0) {
				resultHint.setText(getString(R.string.home_search_result_empty));
				resultList.setVisibility(View.GONE);
				findViewById(R.id.tv_restult_empty).setVisibility(View.VISIBLE);
			} else {
				resultHint.setText(getString(R.string.home_search_result));
				findViewById(R.id.tv_restult_empty).setVisibility(View.GONE);
				resultList.setVisibility(View.VISIBLE);
				resultAdapter.setItems(filterDateList);
			}
		}
	}

	/**
	 * 显示搜索历史标签
	 */
	void showHistoryTags(List<String> tags) {
		FlowLayout tagLayout = (FlowLayout) findViewById(R.id.history_container);
		// Clearing first lets repeated calls replace the tags instead of appending duplicates.
		tagLayout.removeAllViews();

		int[] backgrounds = { R.drawable.tag_bg_1, R.drawable.tag_bg_2,
				R.drawable.tag_bg_3, R.drawable.tag_bg_4, R.drawable.tag_bg_5,
				R.drawable.tag_bg_6 };
		for (int i = 0; i < tags.size(); i++)
		{
			View ly = LayoutInflater.from(activity).inflate(
					R.layout.item_search_history_tag, tagLayout, false);

			TextView tagTextView = (TextView) ly.findViewById(R.id.history_btn);
			FrameLayout tagBackground = (FrameLayout) ly
					.findViewById(R.id.search_item_main_container);

			tagTextView.setText(tags.get(i).toString());
			tagBackground.setBackgroundDrawable(getResources().getDrawable(
					backgrounds[i % 6]));
			// The handler gets the whole list and the index, so it can look up the tapped text
			// itself.
			tagBackground.setOnClickListener(new SearchSuggestClickListener(this, tags, i));

			tagLayout.addView(ly);
		}
	}
}
