package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.training.exam.GradeCourse;
import com.synono.primary.module.training.exam.NameValue;
import com.synono.primary.data.UserSession;
import com.ruking.library.util.http.DataListener;

import java.util.List;

/**
 * 单元测试（同步、模拟、真题）：按科目教材和单元列出试卷
 */
public class T03_UnitTestActivity extends BaseActivity {
	/**
	 * The current filter; sectionId is filled from the "year" extra.
	 */
	int grade, course, book, sectionId, examType;
	List<GradeCourse> courseList;
	List<NameValue> examList;
	String selectedName;
	ListView listView;
	ExerciseListAdapter exerciseAdapter;
	PopupWindow popupWindow;
	View tabGroup;
	DataListener handler = new UnitTestHandler(this);
	/**
	 * Open state of the two filter arrows: index 0 for section, 1 for unit option.
	 */
	private boolean[] tabOpened = new boolean[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t03_unittest);
		Intent intent = getIntent();
		// examType picks the title: 3 imitate, 4 real, anything else (default 2) sync. Without a
		// "grade" extra, the session grade id must parse as an integer or onCreate throws.
		examType = intent.getIntExtra("examType", 2);
		// 首页广告带入年级，否则取用户选择的年级
		grade = intent.hasExtra("grade") ? intent.getIntExtra("grade", 0) : Integer.parseInt(UserSession.getInstance(activity).getGradeId()) - 491;
		course = intent.getIntExtra("course", 1);
		book = intent.getIntExtra("book", 1);
		sectionId = intent.getIntExtra("year", 0);
		showTitleRes(examType == 3 ? R.string.title_test_imitate : examType == 4 ? R.string.title_test_real : R.string.title_test_sync, R.color.white, R.color.blue);
		showBackIcon(R.drawable.tc_icon_return);

		listView = (ListView) findViewById(R.id.paper_list);
		exerciseAdapter = new ExerciseListAdapter(this);
		listView.setAdapter(exerciseAdapter);
		tabGroup = findViewById(R.id.paper_filter);
		findViewById(R.id.layout_section).setOnClickListener(new UnitTestResetClickListener(this));
		findViewById(R.id.radio_section).setOnClickListener(new UnitTestRefreshClickListener(this));
		findViewById(R.id.layout_unit_option).setOnClickListener(new UnitTestPrevClickListener(this));
		findViewById(R.id.radio_unit_option).setOnClickListener(new UnitTestNextClickListener(this));

		// 科目教材与单元列表，试卷列表
		loader.execute(1, new UnitTestCatalogHandler(this));
		loadData();
	}

	/**
	 * Reruns loader state 1 with the shared handler under the current filter.
	 */
	final void loadData() {
		loader.execute(1, handler);
	}

	// 切换筛选按钮的箭头
	final void selectPage(int position) {
		// position must be 0 or 1, or this throws ArrayIndexOutOfBoundsException. Each call flips
		// the arrow, so two calls restore it.
		tabOpened[position] = !tabOpened[position];
		Drawable drawable = getResources().getDrawable(tabOpened[position] ? R.drawable.tc_arrow_up : R.drawable.tc_arrow_down);
		// A drawable passed to setCompoundDrawables needs bounds or it is not drawn.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		RadioButton button = (RadioButton) findViewById(position == 0 ? R.id.radio_section : R.id.radio_unit_option);
		button.setCompoundDrawables(null, null, drawable, null);
	}

	// 在筛选栏下弹出科目教材（0）或单元（1）的选择列表
	final void highlightTab(View anchor, int position) {
		// A new view and window are built on every call; popupWindow keeps only the latest.
		View popupView = LayoutInflater.from(this).inflate(R.layout.exercise_popup_view, null);
		ListView popupList = (ListView) popupView.findViewById(R.id.popup_list);
		if (position == 0) {
			ChapterItemAdapter adapter = new ChapterItemAdapter(this);
			popupList.setAdapter(adapter);
			// courseList and examList stay null until the catalog handler succeeds.
			adapter.setItems(courseList);
		} else {
			OptionAdapter adapter = new OptionAdapter(this);
			popupList.setAdapter(adapter);
			adapter.setItems(examList);
		}
		popupView.findViewById(R.id.popup_ignore).setOnClickListener(new UnitTestPopupCancelListener(this));

		// Focusable, and with a background set, so both back and an outside touch dismiss it.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		popupWindow.setOutsideTouchable(true);
		// The dismiss listener gets position, so it knows which tab's popup closed.
		popupWindow.setOnDismissListener(new UnitTestPopupDismissListener(this, position));
		popupWindow.showAsDropDown(anchor);
	}
}
