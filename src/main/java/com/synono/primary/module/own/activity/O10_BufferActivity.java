/*
 * Lists one course's cached videos, grouped by chapter, in an ExpandableListView. The course id
 * and title come from the classID and className extras, and adapter.refreshData runs last in
 * onCreate, once every view and listener exists. Chapters are kept in chapters and their lessons
 * in courseDetailsByChapter, keyed by chapter id. Selection is stored on each LessonVideo's
 * downloaded flag, written by setCheckMode and read by isAllChecked.
 */
package com.synono.primary.module.own.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.model.ChapterInfo;
import com.synono.primary.module.course.model.LessonVideo;
import com.synono.primary.module.own.cache.OfflineCacheStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一门课程已缓存的视频：按章节列出，可播放、删除
 */
public class O10_BufferActivity extends BaseActivity {

	Activity context = this;
	OfflineCacheStore offlineCache = new OfflineCacheStore();
	String classId;
	List<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
	// 章节编号 -> 该章节的课程
	Map<String, List<LessonVideo>> courseDetailsByChapter = new HashMap<String, List<LessonVideo>>();
	ExpandableListView expandableListView;
	BufferExpandableAdapter adapter;
	// 全选按钮
	Button editButton;
	boolean editMode = false;
	boolean selectAll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o10_activity);
		classId = getIntent().getStringExtra("classID");
		showTitle(getIntent().getStringExtra("className"), R.color.buffer_title_text, R.color.buffer_title_bg);
		showBackIcon(R.drawable.buffer_back);
		setRightButtonRes(new BufferEditToggleListener(this), R.string.button_manage, R.color.buffer_title_text);

		expandableListView = (ExpandableListView) findViewById(R.id.mainbody);
		// Null removes the default expand and collapse indicator from the group rows.
		expandableListView.setGroupIndicator(null);
		adapter = new BufferExpandableAdapter(this);
		expandableListView.setAdapter(adapter);
		editButton = (Button) findViewById(R.id.buffer_selectall);
		editButton.setOnClickListener(new BufferSelectAllListener(this));
		findViewById(R.id.buffer_delete).setOnClickListener(new BufferSaveListener(this));
		adapter.refreshData();
	}

	void showList() {
		showContent();
	}

	void showEmpty(int imageId, String text) {
		showError(imageId, text);
	}

	/** 全部选中或全部取消 */
	void setCheckMode(boolean checked) {
		for (ChapterInfo chapter : chapters) {
			// Every chapter in chapters needs a list under its id in the map; a missing entry
			// makes get return null and the loop throw NullPointerException.
			for (LessonVideo lesson : courseDetailsByChapter.get(chapter.getId())) {
				lesson.setDownloaded(checked);
			}
		}
	}

	/**
	 * Returns true when there are no chapters or no lessons.
	 */
	boolean isAllChecked() {
		for (ChapterInfo chapter : chapters) {
			for (LessonVideo lesson : courseDetailsByChapter.get(chapter.getId())) {
				if (!lesson.isDownloaded()) return false;
			}
		}
		return true;
	}
}
