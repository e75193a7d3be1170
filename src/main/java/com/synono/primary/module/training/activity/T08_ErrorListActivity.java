/*
 * Screen that lists exercise error records in an XListView backed by a PaperRecordAdapter, with
 * two filter headers that open drop-down popups. On creation it starts two loads: the inherited
 * loader runs ErrorListHandler, and a fresh TaskLoader runs ChapterDataHandler. Filter listeners
 * call openPopup, which shows chapterList for type 0 or sectionList for type 1. Popup listeners
 * call applyPopupChoice, which flips the matching arrow and closes the popup. The list reloads on
 * resume when the shared dataManager flags a change.
 */
package com.synono.primary.module.training.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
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
import com.ruking.library.util.http.TaskLoader;
import com.ruking.library.view.XListView.XListView;

import java.util.Calendar;
import java.util.List;

public class T08_ErrorListActivity extends BaseActivity {
	/**
	 * These lists supply the options for the type 0 and type 1 popups; a null or empty list leaves
	 * the popup's list without an adapter.
	 */
	List<GradeCourse> chapterList;
	List<NameValue> sectionList;
	View headerView;
	private XListView listView;
	PaperRecordAdapter adapter;
	DataListener dataHandler = new ErrorListHandler(this);
	/**
	 * Holds the most recently shown popup so onPopupChoice can dismiss it.
	 */
	PopupWindow popupWindow;

	/**
	 * These flags record whether each filter arrow currently points up; toggleArrow flips them.
	 */
	private boolean chapterExpanded = false;
	private boolean sectionExpanded = false;
	private UserSession userInfo;

	int currentYear, baseYear, chapterIndex, sectionIndex;
	String selectedName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t08_error_list);
		initViews();
	}

	private void initViews() {
		showTitleRes(R.string.title_exercise_error, R.color.tc_home_search, R.color.tc_home_add);
		showBackIcon(R.drawable.tc_icon_return);

		adapter = new PaperRecordAdapter(this);

		listView = (XListView) findViewById(R.id.result_list);
		listView.setAdapter(adapter);

		headerView = findViewById(R.id.result_filter);

		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		userInfo = UserSession.getInstance(activity);
		// baseYear is the grade id minus 491, so a grade id of "500" gives 9; a non-numeric id
		// makes parseInt throw NumberFormatException here.
		baseYear = Integer.parseInt(userInfo.getGradeId()) - 491;

		// Both filter indices start at 1 before the first list load is issued.
		chapterIndex = 1;
		sectionIndex = 1;
		loader.execute(1, dataHandler);

		findViewById(R.id.result_all).setOnClickListener(new ErrorAllFilterListener(this));
		findViewById(R.id.result_all_alt).setOnClickListener(new ErrorAllFilterAltListener(this));
		findViewById(R.id.result_wrong).setOnClickListener(new ErrorWrongFilterListener(this));
		findViewById(R.id.result_wrong_alt).setOnClickListener(new ErrorWrongFilterAltListener(this));

		loadData();
	}

	private void loadData() {
		new TaskLoader().execute(1, new ChapterDataHandler(this));
	}

	// Entry point for the filter listeners to open the popup
	static void openPopup(T08_ErrorListActivity activity, View anchor, int type) {
		activity.showPopup(anchor, type);
	}

	void showPopup(View anchor, final int type) {
		Display displayMetrics = this.getWindowManager().getDefaultDisplay();
		ViewGroup popupView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.exercise_popup_view, null);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(displayMetrics.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupView.setLayoutParams(layoutParams);

		// The popup spans the full display width and sizes its height to its content.
		popupWindow = new PopupWindow(this);
		popupWindow.setWidth(displayMetrics.getWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background together with outside-touchable and focusable lets a touch outside the
		// popup, or the back key, dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		popupWindow.setContentView(popupView);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(anchor);

		ListView listView = (ListView) popupView.findViewById(R.id.popup_list);
		// Type 0 lists chapterList through ErrorPaperAdapter and type 1 lists sectionList through
		// YearItemAdapter; any other type leaves the list empty.
		if (type == 0 && listView != null) {
			ErrorPaperAdapter typeAdapter = new ErrorPaperAdapter(this);
			if (chapterList != null && chapterList.size() != 0) {
				typeAdapter.setItems(chapterList);
				listView.setAdapter(typeAdapter);
			}
		} else if (type == 1 && listView != null) {
			YearItemAdapter courseAdapter = new YearItemAdapter(this);
			if (sectionList != null && sectionList.size() > 0) {
				courseAdapter.setItems(sectionList);
				listView.setAdapter(courseAdapter);
			}
		}

		popupView.findViewById(R.id.popup_ignore).setOnClickListener(new PopupDismissClickListener(this));
		// The dismiss listener receives the same type value the popup was opened with.
		popupWindow.setOnDismissListener(new FilterDismissListener(this, type));
	}

	// Entry point for the popup listeners to report a choice
	static void applyPopupChoice(T08_ErrorListActivity activity, int type) {
		activity.onPopupChoice(type);
	}

	private void onPopupChoice(int type) {
		// Popup types 0 and 1 map to arrow types 1 and 2, so the chapter or section arrow flips
		// before the popup closes.
		if (type == 0) {
			toggleArrow(1);
		} else if (type == 1) {
			toggleArrow(2);
		}

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	void toggleArrow(int type) {
		if (type == 1) {
			// Each call flips the state, so one open and one close return the arrow to pointing
			// down.
			chapterExpanded = !chapterExpanded;
			Drawable drawable = null;
			if (chapterExpanded) {
				drawable = getResources().getDrawable(R.drawable.tc_arrow_up);
			} else {
				drawable = getResources().getDrawable(R.drawable.tc_arrow_down);
			}
			// setCompoundDrawables draws with the bounds already set on the drawable, so the
			// bounds must be set first or the icon has no size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			RadioButton chapterFilterButton = (RadioButton) findViewById(R.id.result_all_alt);
			chapterFilterButton.setCompoundDrawables(null, null, drawable, null);
		} else if (type == 2) {
			sectionExpanded = !sectionExpanded;
			Drawable drawable = null;
			if (sectionExpanded) {
				drawable = getResources().getDrawable(R.drawable.tc_arrow_up);
			} else {
				drawable = getResources().getDrawable(R.drawable.tc_arrow_down);
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			RadioButton sectionFilterButton = (RadioButton) findViewById(R.id.result_wrong_alt);
			sectionFilterButton.setCompoundDrawables(null, null, drawable, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared after the reload is queued, so later resumes do not reload until
		// another change sets it again.
		if (dataManager.dataChanged) {
			loader.execute(1, dataHandler);
			dataManager.dataChanged = false;
		}
	}
}
