package com.synono.primary.module.own.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.own.model.ClassInfo;

import java.util.List;

/**
 * 一个课程的下级课程列表
 */
public class O23_CourseListMoreActivity extends BaseActivity {

	Activity context = this;

	List<ClassInfo> courseList;

	/** 隐藏使用状态标识 */
	boolean hideState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o23_courselist);

		// Requires a ClassInfo under "childList"; without it the cast yields null and getChildren
		// throws. The list shows that course's children.
		courseList = ((ClassInfo) getIntent().getSerializableExtra("childList")).getChildren();
		((ListView) findViewById(R.id.course_list)).setAdapter(new ChildCourseListAdapter(this));
	}
}
