/*
 * Course details page with three swipeable pages (introduction, section list and comments) kept in
 * step with a RadioGroup of tabs. onCreate builds the views and then starts loader task 1 with
 * retryTarget; updateDetailViews needs subject to be set before it is called. Choosing a section
 * fills selectedId, selectedName and the selected indexes, and playVideo then makes them the
 * playing section and reloads comments. Returning from the player sends the study time through
 * loader task 2, and returning from the comment editor posts the text through commentLoader task
 * 2.
 */
package com.synono.primary.module.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ruking.library.handler.ImageLoader;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.util.http.TaskLoader;
import com.ruking.library.core.util.ToastUtil;
import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.model.CourseComment;
import com.synono.primary.module.course.model.CourseGroup;
import com.synono.primary.module.course.model.CourseSubject;
import com.synono.primary.module.course.model.TeacherClass;
import com.synono.primary.module.course.util.DialogActivity;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情：简介、章节课节、评论，播放课节，练习，缓存
 */
public class C03_CourseDetailsActivity extends BaseActivity implements View.OnClickListener {

	Context context = this;
	String classId;
	CourseSubject subject;
	List<CourseGroup> groups = new ArrayList<CourseGroup>();
	/**
	 * Indexes of the section now playing, used to restore the highlighted row after the course is
	 * reloaded.
	 */
	int groupPosition, childPosition;
	/**
	 * Empty until a section is played; while lookUrl is empty, the play button shows the purchase
	 * dialog instead of playing.
	 */
	String sectionId = "", sectionName = "", lookUrl = "";
	long studyTime;
	/**
	 * Indexes of the pending selection, where -1 means none; playVideo copies them into
	 * groupPosition and childPosition.
	 */
	int selectedGroupIndex = -1, selectedChildIndex = -1;
	boolean hasSelection;
	String selectedId, selectedName;
	LessonPlayer videoPlayer = new LessonPlayer(this);
	LoadingDialog loadingDialog;
	/**
	 * The same listener is passed to loader for task 1 (loading the course) and task 2 (sending
	 * study time).
	 */
	DataListener retryTarget = new CourseDetailsCallback(this);
	CourseDetailsExpandableAdapter adapter;
	ExpandableListView groupList;
	ViewPager viewPager;
	PopupWindow popupDialog;
	View introPage, commentPage;
	List<CourseComment> comments = new ArrayList<CourseComment>();
	LessonCommentAdapter commentAdapter;
	TaskLoader commentLoader = new TaskLoader();
	DataListener commentCallback = new LessonCommentCallback(this);
	String commentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c03_coursedetailsactivity);
		classId = getIntent().getStringExtra("myclassid");
		initViews();
		// initViews runs first, so the pages and adapters exist before any result can arrive.
		loader.execute(1, retryTarget);
	}

	private void initViews() {
		findViewById(R.id.course_back).setOnClickListener(new CourseDetailsBackClickListener(this));
		findViewById(R.id.course_play).setOnClickListener(this);
		findViewById(R.id.course_exercise).setOnClickListener(new StartExerciseClickListener(this));
		findViewById(R.id.course_cache).setOnClickListener(new PurchaseClickListener(this));
		findViewById(R.id.course_chapter_popup).setOnClickListener(new PopupClickListener(this));
		findViewById(R.id.tab_project_intro).setOnClickListener(new TabClickListener(this));
		findViewById(R.id.tab_lecturer_attendance).setOnClickListener(new TabClickListener(this));
		findViewById(R.id.tab_hand_out).setOnClickListener(new TabClickListener(this));
		((RadioGroup) findViewById(R.id.full_tab_group)).setOnCheckedChangeListener(new TabCheckedChangeListener(this));
		// The order pages are added sets the pager indexes: 0 is the introduction, 1 the section
		// list, 2 the comments.
		List<View> pages = new ArrayList<View>();
		introPage = getLayoutInflater().inflate(R.layout.c03_coursedetailsactivity_itemview01, null);
		introPage.findViewById(R.id.course_brief).setOnClickListener(this);
		pages.add(introPage);
		groupList = (ExpandableListView) getLayoutInflater().inflate(R.layout.c03_course_additem, null);
		adapter = new CourseDetailsExpandableAdapter(this);
		groupList.setAdapter(adapter);
		pages.add(groupList);
		commentPage = getLayoutInflater().inflate(R.layout.c04_comment, null);
		commentAdapter = new LessonCommentAdapter(this);
		ListView commentList = (ListView) commentPage.findViewById(R.id.comment_list);
		commentList.setAdapter(commentAdapter);
		// The comment adapter also serves as the list's item click listener.
		commentList.setOnItemClickListener(commentAdapter);
		commentPage.findViewById(R.id.comment_entry).setOnClickListener(this);
		pages.add(commentPage);
		viewPager = (ViewPager) findViewById(R.id.course_details_pager);
		viewPager.setAdapter(new DetailsPagerAdapter(pages));
		viewPager.setOnPageChangeListener(new CourseDetailsPageChangeListener(this));
	}

	/** 课程加载完后显示简介、老师，并载入当前课节的评论 */
	void updateDetailViews() {
		((TextView) findViewById(R.id.course_title)).setText(subject.getSummary());
		((TextView) introPage.findViewById(R.id.course_name)).setText(subject.getSummary());
		((TextView) introPage.findViewById(R.id.course_teacher)).setText(getString(R.string.course_teacher) + subject.getName());
		((TextView) introPage.findViewById(R.id.course_introduce)).setText(subject.getCode());
		// The rating is parsed from the date field as a float string, and skipped when that field
		// is null or empty.
		if (subject.getDate() != null && !subject.getDate().equals("")) {
			((RatingBar) introPage.findViewById(R.id.course_rating)).setRating(Float.parseFloat(subject.getDate()));
		}
		LinearLayout teachers = (LinearLayout) introPage.findViewById(R.id.teacher_list);
		// Clearing first keeps teacher rows from doubling when the course is loaded again.
		teachers.removeAllViews();
		for (TeacherClass teacher : subject.getTeachers()) {
			View row = getLayoutInflater().inflate(R.layout.c03_teacher_additem, null);
			((TextView) row.findViewById(R.id.teacher_name)).setText(teacher.getTeacherName());
			teachers.addView(row);
		}
		// The cover image is cached on external storage under the COURSEPIC folder, with a default
		// picture as fallback.
		ImageLoader.getImageLoader().loadImageCache2SD(subject.getAuthor(), subject.getIcon(),
				"/.233primary/233primary/COURSEPIC", (ImageView) findViewById(R.id.course_cover), 0x808081, R.drawable.common_default_pic);
		// When a section is already playing, the pending indexes are reset to it so the list
		// highlight matches after a reload.
		if (!sectionId.equals("")) {
			selectedGroupIndex = groupPosition;
			selectedChildIndex = childPosition;
		}
		// Comments are requested once the course details are shown.
		commentLoader.execute(1, commentCallback);
	}

	/** 播放选中的课节 */
	void playVideo(String url, long studyTime, long videoTime) {
		// Promotes the pending selection to the playing section; selectedId, selectedName and both
		// selected indexes must be set before this call.
		sectionId = selectedId;
		sectionName = selectedName;
		lookUrl = url;
		groupPosition = selectedGroupIndex;
		childPosition = selectedChildIndex;
		// Redraws the list so the new playing row is highlighted.
		adapter.notifyDataSetChanged();
		videoPlayer.setPlayProgress(studyTime, videoTime);
		videoPlayer.play(url);
		// Comments are reloaded whenever the playing section changes.
		commentLoader.execute(1, commentCallback);
	}

	void checkTab(int id) {
		((RadioGroup) findViewById(R.id.full_tab_group)).check(id);
	}

	/** 切换老师（同一课程的其他班级） */
	void showChapterPopup() {
		// Adds one row per teacher class of the current subject; each row's listener receives the
		// whole list and that row's index.
		View view = getLayoutInflater().inflate(R.layout.pop_teacher_layout, null);
		LinearLayout list = (LinearLayout) view.findViewById(R.id.popup_list);
		List<TeacherClass> courses = subject.getTeachers();
		for (int i = 0; i < courses.size(); i++) {
			TextView row = (TextView) getLayoutInflater().inflate(R.layout.c04_popuwindown_item, null);
			row.setText(courses.get(i).getTeacherName());
			row.setOnClickListener(new ChapterSelectListener(this, courses, i));
			list.addView(row);
		}
		view.findViewById(R.id.popup_cancel).setOnClickListener(new DismissDialogListener(this));
		// Focusable full-width popup sized to its content, shown at the bottom of the pager.
		popupDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupDialog.showAtLocation((View) findViewById(R.id.course_details_pager), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_play:
			if (lookUrl.equals("")) {// 没有可以试听的课节，购买后才能观看
				DialogUtil.show(activity, 0x521361, true, getString(R.string.course_purchase_dialog_msg),
						getString(R.string.course_local_play_dialog_btn), null);
			} else {
				// Replays the current section without changing the selection or reloading
				// comments.
				videoPlayer.play(lookUrl);
			}
			break;
		case R.id.course_brief:
			Intent intent = new Intent(activity, C08_Brief.class);
			intent.putExtra("myclassid", classId);
			// The brief page gets both the course id and the current section id, which stays empty
			// until a section has been played.
			intent.putExtra("dcouseid", sectionId);
			startActivity(intent);
			break;
		case R.id.comment_entry:
			// Request code 1 tells onActivityResult to read the entered comment text.
			startActivityForResult(new Intent(activity, DialogActivity.class), 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is handled whatever the resultCode is.
		if (requestCode == 0) {
			// 从播放界面回来，记录学习时长
			studyTime = videoPlayer.stopPlay();
			// Only a positive duration is sent; studyTime is stored in the field before task 2
			// starts.
			if (studyTime > 0) loader.execute(2, retryTarget);
		} else if (resultCode == RESULT_OK && requestCode == 1) {
			commentText = data.getStringExtra("edittext");
			// Null, empty or whitespace-only text only shows a toast, and nothing is posted.
			if (commentText == null || commentText.trim().length() <= 0) {
				ToastUtil.show(activity, getString(R.string.course_comment_empty));
			} else {
				// commentText is set before task 2 starts, so the posting task can read it.
				commentLoader.execute(2, commentCallback);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops pending comment requests before the page goes away.
		commentLoader.cancelAll();
		super.onDestroy();
	}
}
