/*
 * Shows the history screen as an ExpandableListView of CourseItem groups, where each group holds
 * children that carry a selected flag. onCreate sets up the title, a hidden edit button, the
 * select-all and delete buttons and their listeners, then starts a load through loader with
 * dataListener. The helper methods walk every group and child by index to set or test selection
 * for the adapter and listeners.
 */
package com.synono.primary.module.homePage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.homePage.model.CourseItem;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;

import java.util.ArrayList;
import java.util.List;

public class H03_HistoryClassActivity extends BaseActivity {

	ExpandableListView listView;
	HistoryExpandableAdapter expandAdapter;

	List records;
	/**
	 * Each group's getChildren list holds the selectable entries that the helpers index by group
	 * and child position.
	 */
	List<CourseItem> groups = null; // 加了子节点的数据

	String currentKeyword = "";
	LoadingDialog loadingDialog;
	Button editButton;
	Button selectAllButton;
	LinearLayout emptyContainer;
	int selectedCount = 0;

	DataListener dataListener = new HistoryClassLoadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView((R.layout.activity_history_class));
		showTitle(getString(R.string.home_history_title), Integer.valueOf(R.color.title_bar), Integer.valueOf(R.color.green));
		showBackIcon(Integer.valueOf(R.drawable.back));

		emptyContainer = (LinearLayout) findViewById(R.id.llt_history_empty);
		editButton = (Button) findViewById(R.id.title_right_btn);
		editButton.setText(getString(R.string.text_edit));

		editButton.setOnClickListener(new HistoryExpandToggleListener(this));
		editButton.setVisibility(View.GONE);

		initViews();

		findViewById(R.id.history_checkbox).setOnClickListener(new HistoryEditToggleListener(this));
		findViewById(R.id.history_delete).setOnClickListener(new HistorySubmitClickListener(this));

		// Loading starts after initViews, so groups and expandAdapter exist before the callback
		// can use them.
		loader.execute(1, dataListener);

	}

	private void initViews()
	{
		records = new ArrayList();
		groups = new ArrayList();

		listView = (ExpandableListView) findViewById(R.id.history_list);

		selectAllButton = (Button) findViewById(R.id.history_checkbox);

		// Passing null removes the default expand or collapse arrow from group rows.
		listView.setGroupIndicator(null);
		expandAdapter = new HistoryExpandableAdapter(this);
		listView.setAdapter(expandAdapter);
	}

	// 树结构方式选择框的 操作
	void setChildChecked(int groupPosition, int childPosition, boolean status) {
		// Positions must be valid indexes into groups and into that group's children, otherwise
		// List.get throws.
		groups.get(groupPosition).getChildren().get(childPosition).setSelected(status);
	}

	/**
	 * Applies the same flag to every child of every group. Groups with no children, and an empty
	 * groups list, leave nothing changed.
	 */
	final void setAllChecked(boolean isChecked) {
		for (int i = 0; i < groups.size(); i++) {
			for (int j = 0; j < groups.get(i).getChildren().size(); j++) {
				setChildChecked(i, j, isChecked);
			}
		}
	}

	/**
	 * Returns true only when every child is selected, so with no groups or no children it returns
	 * true. The break leaves only the inner loop, and once the result is false it stays false.
	 */
	final boolean isAllChecked() {
		boolean isAllChecked = true;
		for (int i = 0; i < groups.size(); i++) {
			for (int j = 0; j < groups.get(i).getChildren().size(); j++) {
				if (!(groups.get(i).getChildren().get(j)).isSelected()) {
					isAllChecked = false;
					break;
				}
			}
		}
		return isAllChecked;
	}
}
