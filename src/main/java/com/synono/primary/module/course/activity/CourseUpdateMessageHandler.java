/*
 * Loads and deletes messages for the owner's message screen, choosing its work by loader state.
 * States 1 to 3 fetch a page of messages and fill the shared list, as in the comment loader. State
 * 4 sends the ids gathered by the delete listener, then removes those rows locally. All errors
 * show a retry warning, whatever the state.
 */
package com.synono.primary.module.course.activity;

import android.os.Message;
import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.course.model.ColumnMessage;
import com.ruking.library.util.http.DataListener;

import java.util.List;

class CourseUpdateMessageHandler extends DataListener {
	final C11_MessageDetails owner;

	CourseUpdateMessageHandler(C11_MessageDetails owner) {
		this.owner=owner;
	}

	@Override
	public void onStart() {
		if(owner.loader.getState()==1) owner.showLoading();
	}

	@Override
	public void onFinish() {
		// Only states 2 and 3 are ended on the list; state 4 and state 1 are not.
		if(owner.loader.getState()==2 || owner.loader.getState()==3)
			owner.listView.onLoad();
	}

	@Override
	public Message doInBackground() {
		Message msg = null;
		if (owner.loader.getState() <= 3) {
			CourseApi api = new CourseApi();
			// Fetches 10 messages of type 7 starting at the owner's pageIndex.
			msg = api.requestMessages(owner.context, 7,
					owner.pageIndex, 10);
		} else if (owner.loader.getState() == 4) {
			CourseApi api = new CourseApi();
			// Reads the type from the first message, so this needs a non-empty list; the delete
			// listener returns early when the list is empty.
			msg = api.requestClearMessages(owner.context,
					owner.messages.get(0).getTypes(), "",
					owner.deleteIds);
		}
		return msg;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Message msg) {
		if (owner.loader.getState() <= 3) {
			IndexedItem itemD= (IndexedItem) msg.obj;
			// State 3 appends the page; states 1 and 2 replace the list.
			if(owner.loader.getState()!=3)owner.messages.clear();
			owner.messages.addAll((List<ColumnMessage>) itemD.getData());
			switch (owner.loader.getState()) {
			case 1:
				owner.hideLoading();
				if (owner.messages.size() <= 0) {
					owner.showWarning(R.drawable.warning_none,
							owner.getString(R.string.common_no_data)
							);
					break;
				}
				owner.editButton.setVisibility(View.VISIBLE);//编辑图标
				owner.totalCount = itemD.getIndex();
				owner.pageIndex = itemD.getValue();
				owner.adapter.notifyDataSetChanged();
				break;
			case 2:
				owner.hideLoading();
				owner.adapter.notifyDataSetChanged();
				break;
			case 3:
				owner.adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}

			// For example, pageIndex 3 of 3 pages turns off pull-to-load.
			if (owner.pageIndex < owner.getPageCount()) {
				owner.listView.setPullLoadEnable(true);
			} else {
				owner.listView.setPullLoadEnable(false);
			}
		} else if (owner.loader.getState() == 4) {
			// Each earlier removal shifts later rows up by one, so the offset grows. Positions [1,
			// 4] remove index 1, then index 4 - 1 = 3. The subtraction yields an int, so
			// remove(int index) is called rather than remove(Object).
			int deleteCount = 0;
			for (int i = 0; i < owner.deletePositions.size(); i++) {
				owner.messages.remove(owner.deletePositions.get(i) - deleteCount);
				deleteCount++;
			}
			// Once the list is empty, the edit button is hidden and the no-data warning shown, and
			// no rebind happens.
			if (owner.messages.size() <= 0) {
				owner.editButton.setVisibility(View.GONE);
				owner.showWarning(
						R.drawable.warning_none,
						owner.getString(
								R.string.common_no_data));
				return;
			}

			owner.editButton.setVisibility(View.VISIBLE);
			// Leaves edit mode after the delete, so rows rebind without checkboxes.
			owner.editMode = 0;
			owner.editButton.setText("编辑");
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNetworkError(Message msg) {
		owner.showWarning(R.drawable.warning_note,
				owner.getString(R.string.warn_net),
				owner.callback, true);
	}

	@Override
	public void onConnectError(Message msg) {
		owner.showWarning(R.drawable.warning_note,
				owner.getString(R.string.warn_net),
				owner.callback, true);

	}

	@Override
	public void onDataError(Message msg) {
		owner.showWarning(R.drawable.bg_logo_datafeedback,
				owner.getString(R.string.warn_load),
				owner.callback, true);
	}

	@Override
	public void onFailure(Message msg) {
		// Uses the failure text in msg.obj as the warning message.
		owner.showWarning(R.drawable.warning_none,
				(String) msg.obj,owner.callback, true);
	}
}
