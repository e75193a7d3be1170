/*
 * Lets the user pick a grade from up to seven tiles, highlights the chosen tile, and then either
 * returns the choice to the caller or saves it to the shared UserSession. initViews reads the
 * "course" extra and gathers the icon, background and label views into parallel arrays indexed 0
 * to 6. It then starts loader request 1 with the shared callback. selectGrade repaints every tile
 * from the drawable and color tables, onClick maps a tile to its index, and restoreSelection
 * re-highlights the grade already stored in the session. The back key does not leave the screen
 * until a grade id is stored.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.model.ClassInfo;
import com.synono.primary.data.UserSession;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;

import java.util.List;

public class C02_CourseChoiceGrade extends BaseActivity implements View.OnClickListener {

	private ImageView gradeIcon1;
	private ImageView gradeIcon2;
	private ImageView gradeIcon3;
	private ImageView gradeIcon4;
	private ImageView gradeIcon5;
	private ImageView gradeIcon6;
	private ImageView gradeIcon7;
	private ImageView altGradeIcon1;
	private ImageView altGradeIcon2;
	private ImageView altGradeIcon3;
	private ImageView altGradeIcon4;
	private ImageView altGradeIcon5;
	private ImageView altGradeIcon6;
	private ImageView altGradeIcon7;
	private ImageView[] gradeIcons;
	private ImageView[] altGradeIcons;
	private View[] gradeBackgrounds;
	private View[] gradeLabels;
	/**
	 * Row i holds the unselected drawable in column 0 and the selected one in column 1. Rows
	 * follow the same tile order as gradeIcons, and the row count sets how many tiles selectGrade
	 * loops over.
	 */
	private int[][] iconResources = { { R.drawable.grade_one_blue, R.drawable.grade_one_white }, { R.drawable.grade_two_blue, R.drawable.grade_two_white },
			{ R.drawable.grade_three_blue, R.drawable.grade_three_white }, { R.drawable.grade_four_blue, R.drawable.grade_four_white },
			{ R.drawable.grade_five_blue, R.drawable.grade_five_white }, { R.drawable.grade_six_blue, R.drawable.grade_six_white },
			{ R.drawable.grade_junior_one_blue, R.drawable.grade_junior_one_white } };
	/**
	 * Same layout as iconResources for the secondary icons: gray in column 0, theme color in
	 * column 1.
	 */
	private int[][] altIconResources = { { R.drawable.alt_one_gray, R.drawable.alt_one_theme_color },
			{ R.drawable.alt_two_gray, R.drawable.alt_two_theme_color }, { R.drawable.alt_three_gray, R.drawable.alt_three_theme_color },
			{ R.drawable.alt_four_gray, R.drawable.alt_four_theme_color }, { R.drawable.alt_five_gray, R.drawable.alt_five_theme_color },
			{ R.drawable.alt_six_gray, R.drawable.alt_six_theme_color }, { R.drawable.alt_junior_one_gray, R.drawable.alt_junior_one_theme_color } };
	/**
	 * Background color that tile i gets only while it is selected.
	 */
	private int[] gradeColors = { R.color.grade_color_one, R.color.grade_color_two, R.color.grade_color_three, R.color.grade_color_four,
			R.color.grade_color_five, R.color.grade_color_six, R.color.grade_color_junior_one };
	/**
	 * Indexed by tile position, so it needs an entry for every index that onClick or
	 * restoreSelection reads.
	 */
	List<ClassInfo> grades;
	UserSession userSettings;
	/**
	 * Tile index saved when onClick hands the choice to loader request 2 instead of writing the
	 * session itself.
	 */
	int pendingIndex = 0;
	/**
	 * Value of the "course" intent extra. A value of 0 hides the junior tile and stops index 6
	 * from returning a result.
	 */
	private int courseType = 0;
	LoadingDialog loadingDialog;
	/**
	 * Shared by loader requests 1 and 2 started in this class.
	 */
	DataListener permissionListener = new GradeChoiceCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_choice_grade);
		showTitleRes(R.string.title_course_choice_grade, R.color.gray_deep,
				R.color.theme_color);
		setLeftButton(new GradeBackClickListener(this),
				R.drawable.topbar_back_btn);
		initViews();
	}

	private void initViews() {
		courseType = getIntent().getIntExtra("course", 0);
		userSettings = UserSession.getInstance(activity);
		gradeIcon1 = (ImageView) findViewById(R.id.grade_img_one);
		gradeIcon2 = (ImageView) findViewById(R.id.grade_img_two);
		gradeIcon3 = (ImageView) findViewById(R.id.grade_img_three);
		gradeIcon4 = (ImageView) findViewById(R.id.grade_img_four);
		gradeIcon5 = (ImageView) findViewById(R.id.grade_img_five);
		gradeIcon6 = (ImageView) findViewById(R.id.grade_img_six);
		gradeIcon7 = (ImageView) findViewById(R.id.grade_img_junior_one);
		altGradeIcon1 = (ImageView) findViewById(R.id.alt_grade_img_one);
		altGradeIcon2 = (ImageView) findViewById(R.id.alt_grade_img_two);
		altGradeIcon3 = (ImageView) findViewById(R.id.alt_grade_img_three);
		altGradeIcon4 = (ImageView) findViewById(R.id.alt_grade_img_four);
		altGradeIcon5 = (ImageView) findViewById(R.id.alt_grade_img_five);
		altGradeIcon6 = (ImageView) findViewById(R.id.alt_grade_img_six);
		altGradeIcon7 = (ImageView) findViewById(R.id.alt_grade_img_junior_one);
		findViewById(R.id.grade_frame_1).setOnClickListener(this);
		findViewById(R.id.grade_frame_2).setOnClickListener(this);
		findViewById(R.id.grade_frame_3).setOnClickListener(this);
		findViewById(R.id.grade_frame_4).setOnClickListener(this);
		findViewById(R.id.grade_frame_5).setOnClickListener(this);
		findViewById(R.id.grade_frame_6).setOnClickListener(this);
		findViewById(R.id.grade_frame_junior_1).setOnClickListener(this);
		// These four arrays must list the tiles in the same order as the resource tables, because
		// selectGrade uses one index across all of them.
		gradeIcons = new ImageView[] { gradeIcon1, gradeIcon2, gradeIcon3, gradeIcon4, gradeIcon5, gradeIcon6, gradeIcon7 };
		altGradeIcons = new ImageView[] { altGradeIcon1, altGradeIcon2, altGradeIcon3, altGradeIcon4, altGradeIcon5, altGradeIcon6, altGradeIcon7 };
		gradeBackgrounds = new View[] { findViewById(R.id.grade_frame_1), findViewById(R.id.grade_frame_2),
				findViewById(R.id.grade_frame_3), findViewById(R.id.grade_frame_4),
				findViewById(R.id.grade_frame_5), findViewById(R.id.grade_frame_6),
				findViewById(R.id.grade_frame_junior_1) };
		gradeLabels = new View[] { findViewById(R.id.grade_one), findViewById(R.id.grade_two),
				findViewById(R.id.grade_three), findViewById(R.id.grade_four),
				findViewById(R.id.grade_five), findViewById(R.id.grade_six),
				findViewById(R.id.grade_junior_one) };
		// With courseType 0 the junior tile is gone, so only indices 0 to 5 can be clicked.
		if (courseType == 0) {
			findViewById(R.id.grade_frame_junior_1).setVisibility(View.GONE);
		}
		loader.execute(1, permissionListener);
	}

	/**
	 * Repaints all seven tiles in one pass. The tile at selectedIndex gets column 1 icons, its
	 * grade color and theme-colored text. Every other tile gets column 0 icons, a theme-color
	 * background and title-colored text. An index outside 0 to 6 leaves every tile unselected.
	 */
	void selectGrade(int selectedIndex) {
		for (int i = 0; i < iconResources.length; i++) {
			if (selectedIndex == i) {
				gradeIcons[i].setImageResource(iconResources[i][1]);
				altGradeIcons[i].setImageResource(altIconResources[i][1]);
				gradeBackgrounds[i].setBackgroundColor(getResources().getColor(gradeColors[i]));
				((TextView) gradeLabels[i]).setTextColor(getResources().getColor(R.color.theme_color));
			} else {
				gradeIcons[i].setImageResource(iconResources[i][0]);
				altGradeIcons[i].setImageResource(altIconResources[i][0]);
				gradeBackgrounds[i].setBackgroundColor(getResources().getColor(R.color.theme_color));
				((TextView) gradeLabels[i]).setTextColor(getResources().getColor(R.color.text_color_title));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Stays 0 if the view id matches no case, so an unknown view selects the first grade.
		int index = 0;
		switch (v.getId()) {
		case R.id.grade_frame_1:
			index = 0;
			break;
		case R.id.grade_frame_2:
			index = 1;
			break;
		case R.id.grade_frame_3:
			index = 2;
			break;
		case R.id.grade_frame_4:
			index = 3;
			break;
		case R.id.grade_frame_5:
			index = 4;
			break;
		case R.id.grade_frame_6:
			index = 5;
			break;
		case R.id.grade_frame_junior_1:
			index = 6;
			break;
		}
		selectGrade(index);
		// When courseType is non-zero, the junior tile passes its name and id back to the caller
		// through setResult and leaves the session untouched.
		if (index == 6 && courseType != 0) {
			Intent intent = new Intent();
			intent.putExtra("gradename", grades.get(index).getClassName());
			intent.putExtra("gradeid", grades.get(index).getClassId());
			setResult(RESULT_OK, intent);
			finish();
		} else {
			// When isNotLoggedIn returns false, the choice is deferred to loader request 2 and the
			// activity stays open. Otherwise the grade name and id are written to UserSession and
			// the screen closes.
			if (!dataManager.isNotLoggedIn(activity)) {
				pendingIndex = index;
				loader.execute(2, permissionListener);
				return;
			}
			userSettings.setGradeName(grades.get(index).getClassName());
			userSettings.setGradeId(grades.get(index).getClassId());
			finish();
		}
	}

	/**
	 * Highlights the tile whose class id equals the stored grade id. grades.get(0) is read without
	 * a size check, so the list must be non-empty, while later indices are guarded by size. An
	 * empty stored id highlights nothing. An id matching none of the first six entries selects
	 * tile 6, whether it equals grades.get(6) or no entry at all.
	 */
	final void restoreSelection() {
		String currentGradeId = UserSession.getInstance(activity).getGradeId();
		if (!currentGradeId.equals("")) {
			if (currentGradeId.equals(grades.get(0).getClassId())) {
				selectGrade(0);
			} else if (grades.size() > 1 && currentGradeId.equals(grades.get(1).getClassId())) {
				selectGrade(1);
			} else if (grades.size() > 2 && currentGradeId.equals(grades.get(2).getClassId())) {
				selectGrade(2);
			} else if (grades.size() > 3 && currentGradeId.equals(grades.get(3).getClassId())) {
				selectGrade(3);
			} else if (grades.size() > 4 && currentGradeId.equals(grades.get(4).getClassId())) {
				selectGrade(4);
			} else if (grades.size() > 5 && currentGradeId.equals(grades.get(5).getClassId())) {
				selectGrade(5);
			} else {
				selectGrade(6);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		String currentGradeId = UserSession.getInstance(activity).getGradeId();
		// With no grade stored, back shows a dialog instead of leaving. In either case the back
		// key is consumed by returning true.
		if (currentGradeId.equals("")) {
			DialogUtil.show(activity, 0, false, "请先选择年级", this.getResources().getString(R.string.msg_course_all_close), null);
		} else {
			onBackPressed();
		}
		return true;
	}
}
