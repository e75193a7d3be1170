/*
 * Shows one tab of the user's courses. The tabid extra, defaulting to 0, becomes classId as a
 * string. onCreate wires the views and listeners, then starts the list request through
 * loader.execute with id 1 and CourseListTask. showState swaps the list for an image-and-text hint
 * and buildGroups swaps back. In manage mode, selection is stored on each ClassInfo's active flag.
 */
package com.synono.primary.module.own.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.own.model.ClassInfo;

import java.util.List;

/**
 * 我的课程的一页（tabid 0 学习中，1 已过期）：课程列表，管理模式下可选择课程
 */
public class O17_CourseListActivity extends BaseActivity {

	Activity context = this;

	/** 列表类别，随请求发给服务器 */
	String classId;

	List<ClassInfo> courseList;

	CourseListAdapter.MyCourseAdapter adapter;

	/** 加载中、出错和无结果的提示 */
	View stateContainer;

	/** 管理模式：显示选择框 */
	boolean editMode = false;

	/** 全选按钮的状态 */
	boolean editing = false;

	boolean allChecked = false;

	Button editButton;

	TextView hintView;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o17_courselist);

		// A tabid of 1 becomes "1", and a missing extra becomes "0".
		classId = String.valueOf(getIntent().getIntExtra("tabid", 0));
		stateContainer = findViewById(R.id.course_state);
		listView = (ListView) findViewById(R.id.course_list);
		hintView = (TextView) findViewById(R.id.course_hint);
		editButton = (Button) findViewById(R.id.course_selectall);
		editButton.setOnClickListener(new EditToggleListener(this));
		adapter = new CourseListAdapter.MyCourseAdapter(this);
		listView.setAdapter(adapter);
		// Every tab except tabid 1 takes over the shared manage button of O16_MyCourseTabActivity,
		// so the last such page created owns its clicks.
		if (getIntent().getIntExtra("tabid", 0) != 1) {
			O16_MyCourseTabActivity.getManageButton().setOnClickListener(new ManageToggleListener(this));
		}

		loader.execute(1, new CourseListTask(this));
	}

	/** 开始加载 */
	void loadData() {
		showState(R.drawable.empty_connecting_server, getString(R.string.loading), stateContainer, false);
	}

	/** 显示提示，refresh 为真时点提示重新加载 */
	void showState(int imageId, String text, View container, boolean refresh) {
		listView.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		((ImageView) container.findViewById(R.id.state_image)).setImageResource(imageId);
		((TextView) container.findViewById(R.id.state_text)).setText(text);
		// When refresh is false, the null listener removes any retry handler left by an earlier
		// error.
		container.setOnClickListener(refresh ? new RefreshClickListener(this) : null);
	}

	/** 显示课程列表 */
	void buildGroups() {
		stateContainer.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/** 全选或全不选 */
	void setItemsCheckable(boolean checked) {
		// courseList must be assigned before this runs, or the loop throws NullPointerException;
		// allChecked and the hint follow the argument, not the items.
		for (ClassInfo course : courseList) {
			course.setActive(checked);
		}
		allChecked = checked;
		hintView.setText(checked ? R.string.message_selected_all : R.string.message_selected_nothing);
	}

	/**
	 * Returns true for an empty list.
	 */
	boolean checkAllSelected() {
		for (ClassInfo course : courseList) {
			if (!course.isActive()) {
				return false;
			}
		}
		return true;
	}
}
