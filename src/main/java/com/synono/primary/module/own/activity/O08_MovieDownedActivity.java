/*
 * Shows the finished downloads as the first offline-cache page. loadData replaces courseList with
 * the result of OfflineCacheStore.getMyClasses and switches between the list and an empty state;
 * the parent activity calls loadData and setEditMode. Selection is stored on each
 * ClassEnrollment's enrolled flag, which setCheckMode writes and isAllSelected reads.
 */
package com.synono.primary.module.own.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.model.ClassEnrollment;
import com.synono.primary.module.own.cache.OfflineCacheStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的课程（离线缓存的第一页）
 */
public class O08_MovieDownedActivity extends BaseActivity {

	Activity context = this;
	OfflineCacheStore offlineCache = new OfflineCacheStore();
	List<ClassEnrollment> courseList = new ArrayList<ClassEnrollment>();
	CourseListAdapter adapter;
	// 全选按钮
	Button editButton;
	// 是否已全选
	boolean editing = false;
	// 编辑状态：显示选择框
	boolean checkMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o08_activity);
		adapter = new CourseListAdapter(this);
		((ListView) findViewById(R.id.mainbody)).setAdapter(adapter);
		editButton = (Button) findViewById(R.id.buffer_selectall);
		editButton.setOnClickListener(new DownedEditToggleListener(this));
		findViewById(R.id.buffer_delete).setOnClickListener(new DownedDeleteListener(this));
		loadData();
	}

	/** 读取已下载的课程 */
	void loadData() {
		// The list reference is replaced rather than refilled, and the notify at the end runs for
		// both the list branch and the empty branch.
		courseList = offlineCache.getMyClasses();
		if (courseList.size() > 0) {
			showList();
		} else {
			showEmpty(R.drawable.errorpage_pic_nocourse, getString(R.string.empty_download_list));
		}
		adapter.notifyDataSetChanged();
	}

	void showList() {
		showContent();
	}

	void showEmpty(int imageId, String text) {
		showError(imageId, text);
	}

	/** 全部选中或全部取消 */
	void setCheckMode(boolean checked) {
		for (ClassEnrollment course : courseList) {
			course.setEnrolled(checked);
		}
	}

	/**
	 * Returns true for an empty list, since no entry is unselected.
	 */
	boolean isAllSelected() {
		for (ClassEnrollment course : courseList) {
			if (!course.isEnrolled()) return false;
		}
		return true;
	}

	/** 进入或退出编辑状态 */
	void setEditMode(boolean on) {
		checkMode = on;
		editing = false;
		// Entering and leaving edit mode both clear every selection and the select-all state, so
		// nothing carries over from an earlier session.
		setCheckMode(false);
		editButton.setText(R.string.button_edit);
		findViewById(R.id.buffer_footer_layout).setVisibility(on ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}
}
