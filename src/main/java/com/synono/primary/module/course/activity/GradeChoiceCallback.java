/*
 * Handles the grade picker's two requests by loader state: state 1 fetches the grade list and
 * preselects the user's stored grade, and state 2 saves the grade at pendingIndex. A state 2
 * success stores the name and id in user settings, returns them to the caller as result extras and
 * finishes the activity. State 2 errors show a toast and restore the previous selection, while
 * state 1 errors show a retry view bound to permissionListener.
 */
package com.synono.primary.module.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.data.UserSession;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.ClassInfo;
import com.synono.primary.view.dialog.LoadingDialog;

import java.util.List;

class GradeChoiceCallback extends com.ruking.library.util.http.DataListener {

	private final C02_CourseChoiceGrade activity;

	GradeChoiceCallback(C02_CourseChoiceGrade activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// State 2 opens the updating dialog that onFinish closes.
		if (activity.loader.getState() == 1) {
			activity.showLoading();
		} else if (activity.loader.getState() == 2) {
			activity.loadingDialog = new LoadingDialog(activity.activity, R.string.course_updating, false);
		}
	}

	@Override
	public void onFinish() {
		if (activity.loader.getState() == 2) {
			activity.loadingDialog.close();
		}
	}

	@Override
	public Message doInBackground() {
		// Any state other than 1 sends the set-grade request, which needs pendingIndex to be a
		// valid index into grades.
		return activity.loader.getState() == 1 ? new CourseApi()
				.requestGrades(activity.activity) : new CourseApi()
				.requestSetGrade(activity.activity,
						activity.grades.get(activity.pendingIndex).getClassId());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Message msg) {
		// Content is shown for both states before the branch.
		activity.showContent();
		if (activity.loader.getState() == 1) {
			activity.grades = (List<ClassInfo>) msg.obj;
			if (activity.grades.size() <= 0) {
				activity.showError(R.drawable.common_state_none,
						activity.getString(R.string.common_no_data));
			} else {
				// An empty stored grade id leaves the selection unchanged.
				String rgradeId = UserSession.getInstance(activity.activity).getGradeId(); 
				if (!rgradeId.equals("")) {
					// Compares the stored id with the first six grades in order, e.g. a match at
					// index 3 selects 3; if none of them match, index 6 is selected whatever the
					// list size.
					if(rgradeId.equals(activity.grades.get(0).getClassId())){
						activity.selectGrade(0);
					}else if(activity.grades.size() > 1 && rgradeId.equals(activity.grades.get(1).getClassId())){
						activity.selectGrade(1);						
					}else if(activity.grades.size() > 2 && rgradeId.equals(activity.grades.get(2).getClassId())){
						activity.selectGrade(2);
					}else if(activity.grades.size() > 3 && rgradeId.equals(activity.grades.get(3).getClassId())){
						activity.selectGrade(3);
					}else if(activity.grades.size() > 4 && rgradeId.equals(activity.grades.get(4).getClassId())){
						activity.selectGrade(4);
					}else if(activity.grades.size() > 5 && rgradeId.equals(activity.grades.get(5).getClassId())){
						activity.selectGrade(5);
					}else{
						activity.selectGrade(6);
					}
				}
			}
		} else {
			// Saves the grade to user settings before returning the result, so the stored grade
			// matches what the caller receives.
			activity.userSettings.setGradeName(activity.grades.get(activity.pendingIndex).getClassName());
			activity.userSettings.setGradeId(activity.grades.get(activity.pendingIndex).getClassId());
			Intent intent = new Intent();
			intent.putExtra("gradename", activity.grades.get(activity.pendingIndex).getClassName());
			intent.putExtra("gradeid", activity.grades.get(activity.pendingIndex).getClassId());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	public void onConnectError(Message msg) {
		if (activity.loader.getState() == 1) {
			activity.showErrorWithRetry(R.drawable.bg_network_datafeedback,
					activity.getString(R.string.common_timeout),
					activity.permissionListener, true);
		} else {
			com.ruking.library.core.util.ToastUtil.show(activity.activity, R.string.common_timeout);
			activity.restoreSelection();
		}
	}

	@Override
	public void onDataError(Message msg) {
		if (activity.loader.getState() == 1) {
			activity.showErrorWithRetry(R.drawable.bg_network_datafeedback,
					activity.getString(R.string.common_timeout),
					activity.permissionListener, true);
		} else {
			com.ruking.library.core.util.ToastUtil.show(activity.activity, R.string.common_timeout);
			activity.restoreSelection();
		}
	}

	@Override
	public void onNetworkError(Message msg) {
		if (activity.loader.getState() == 1) {
			activity.showErrorWithRetry(R.drawable.common_state_no_network,
					activity.getString(R.string.common_no_network),
					activity.permissionListener, true);
		} else {
			com.ruking.library.core.util.ToastUtil.show(activity.activity, R.string.common_no_network);
			activity.restoreSelection();
		}
	}

	@Override
	public void onFailure(Message msg) {
		// Unlike the other hooks, this one tests state 2 first, so every other state shows the
		// text from msg.obj in a retry view.
		if (activity.loader.getState() == 2) {
			com.ruking.library.core.util.ToastUtil.show(activity.activity,
					activity.getString(R.string.course_update_fail));
			activity.restoreSelection();
		} else {
			activity.showErrorWithRetry(R.drawable.common_state_none,
					(String) msg.obj, activity.permissionListener, true);
		}
	}

}
