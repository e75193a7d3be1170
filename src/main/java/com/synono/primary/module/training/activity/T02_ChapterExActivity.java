/*
 * Lists chapters in an expandable list and lets two filter buttons open drop-down popups, index 0
 * for subject textbooks and index 1 for editions. setFilter flips one button's arrow state,
 * highlightFilter builds the popup for the same index, and the popup's dismiss listener receives
 * that index. Chapter data comes through the shared loader with request id 1.
 */
package com.synono.primary.module.training.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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
 * 章节练习：按科目教材和版本列出章节，进入节的练习或章的测试
 */
public class T02_ChapterExActivity extends BaseActivity {
	/**
	 * courseId and bookId default to 1; gradeId is computed in onCreate.
	 */
	int gradeId, courseId = 1, bookId = 1, examType;
	List<GradeCourse> courseList;
	List<NameValue> yearList;
	String selectedChapter;
	ExpandableListView chapterList;
	ChapterListAdapter chapterAdapter;
	PopupWindow popupWindow;
	View filterView;
	DataListener retryListener = new ChapterLoadHandler(this);
	/**
	 * Index 0 tracks the chapter filter button and index 1 the option button; true means the arrow
	 * points up.
	 */
	private boolean[] filterOpened = new boolean[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t02_chapterex);
		showTitleRes(R.string.title_chapter_exercise, R.color.white, R.color.blue);
		showBackIcon(R.drawable.tc_icon_return);
		// The session's grade id is parsed as an int and shifted down by 491; a non-numeric or
		// null id makes parseInt throw NumberFormatException here.
		gradeId = Integer.parseInt(UserSession.getInstance(activity).getGradeId()) - 491;

		chapterList = (ExpandableListView) findViewById(R.id.chapter_list);
		chapterAdapter = new ChapterListAdapter(this);
		chapterList.setAdapter(chapterAdapter);
		filterView = findViewById(R.id.chapter_filter);
		findViewById(R.id.layout_chapter).setOnClickListener(new ChapterStartClickListener(this));
		findViewById(R.id.radio_chapter).setOnClickListener(new ChapterAllFilterListener(this));
		findViewById(R.id.layout_option).setOnClickListener(new ChapterNextClickListener(this));
		findViewById(R.id.radio_option).setOnClickListener(new ChapterWrongFilterListener(this));

		// 科目教材列表与章节列表
		loader.execute(1, new ChapterHandler(this));
		reloadData();
	}

	final void reloadData() {
		loader.execute(1, retryListener);
	}

	// 切换筛选按钮的箭头
	final void setFilter(int position) {
		filterOpened[position] = !filterOpened[position];
		Drawable drawable = getResources().getDrawable(filterOpened[position] ? R.drawable.tc_arrow_up : R.drawable.tc_arrow_down);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first or the arrow would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		RadioButton button = (RadioButton) findViewById(position == 0 ? R.id.radio_chapter : R.id.radio_option);
		button.setCompoundDrawables(null, null, drawable, null);
	}

	// 在筛选栏下弹出科目教材（0）或版本（1）的选择列表
	final void highlightFilter(View anchor, int position) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.exercise_popup_view, null);
		ListView listView = (ListView) popupView.findViewById(R.id.popup_list);
		if (position == 0) {
			SectionListAdapter adapter = new SectionListAdapter(this);
			listView.setAdapter(adapter);
			adapter.setItems(courseList);
		} else {
			OptionListAdapter adapter = new OptionListAdapter(this);
			listView.setAdapter(adapter);
			adapter.setItems(yearList);
		}
		popupView.findViewById(R.id.popup_ignore).setOnClickListener(new ChapterPopupCloseListener(this));

		// Focusable popup at full width and content height; the background drawable and the
		// outside-touchable flag let a touch outside dismiss it, which fires the dismiss listener
		// with the same position.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new ChapterPopupDismissListener(this, position));
		popupWindow.showAsDropDown(anchor);
	}
}
