/*
 * Lists course-update messages with pull-to-refresh, plus an edit mode in which messages can be
 * selected and deleted. onCreate hands the back, edit-toggle, select-all and delete buttons to
 * separate listener classes. It then starts the first load through the inherited loader in state 1
 * with CourseUpdateMessageHandler. Selection is stored on each ColumnMessage, and the helper
 * methods here let those listeners set and test it.
 */
package com.synono.primary.module.course.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ruking.library.util.http.DataListener;
import com.ruking.library.view.XListView.XListView;
import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.course.model.ColumnMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程更新消息：分页列表，点开课程，编辑、全选、删除
 */
public class C11_MessageDetails extends BaseActivity {

	Activity context = this;
	List<ColumnMessage> messages = new ArrayList<ColumnMessage>();
	List<Integer> deletePositions = new ArrayList<Integer>();
	String deleteIds = "";
	int pageIndex = 1;
	int totalCount;
	int editMode;
	TextView editButton, selectAllButton;
	View editBar;
	MessageListAdapter adapter;
	XListView listView;
	DataListener callback = new CourseUpdateMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c07_message_details);
		((TextView) findViewById(R.id.msg_title)).setText(R.string.msg_course_update);
		findViewById(R.id.msg_back).setOnClickListener(new MessageBackClickListener(this));
		editButton = (TextView) findViewById(R.id.msg_edit);
		editButton.setOnClickListener(new CourseUpdateEditToggleListener(this));
		editBar = findViewById(R.id.msg_edit_bar);
		selectAllButton = (TextView) findViewById(R.id.msg_select_all);
		selectAllButton.setOnClickListener(new SelectAllListener(this));
		findViewById(R.id.msg_delete).setOnClickListener(new CourseUpdateDeleteClickListener(this));
		listView = (XListView) findViewById(R.id.mainbody);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new MessageRefreshListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		adapter = new MessageListAdapter(this);
		listView.setAdapter(adapter);
		// The first page is requested with state 1.
		loader.execute(1, callback);
	}

	void hideLoading() {
		showContent();
	}

	void showWarning(int imgId, String text) {
		showError(imgId, text);
	}

	void showWarning(int imgId, String text, DataListener listener, boolean retry) {
		showErrorWithRetry(imgId, text, listener, retry);
	}

	final int getPageCount() {
		// Rounds up with ten per page. For example, 31 messages give 3 remainder 1, so 4 pages.
		return totalCount % 10 == 0 ? totalCount / 10 : totalCount / 10 + 1;
	}

	void selectAll(boolean selected) {
		// Changes only the model, so the caller must call notifyDataSetChanged on the adapter to
		// show it.
		for (ColumnMessage m : messages) m.setSelected(selected);
	}

	void setItemSelected(int position, boolean selected) {
		// position must be an index into messages. An index outside the list throws
		// IndexOutOfBoundsException.
		messages.get(position).setSelected(selected);
	}

	boolean isAllSelected() {
		// Returns true for an empty list, since no message is unselected.
		for (ColumnMessage m : messages) {
			if (!m.isSelected()) return false;
		}
		return true;
	}
}
