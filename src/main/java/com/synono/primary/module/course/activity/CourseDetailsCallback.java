/*
 * Runs the course details screen's three requests through one loader callback, choosing the work
 * by the loader's state: 1 fetches course details, 2 reports learning time, and 3 asks for
 * download status. onStart prepares the screen or a loading dialog, and doInBackground returns the
 * Message from the matching CourseApi call. onSuccess or an error hook then writes the results
 * into the activity's shared fields. A state 1 success fills the group list and picks which
 * section to play.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.CourseSubject;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;

class CourseDetailsCallback extends com.ruking.library.util.http.DataListener {

	private final C03_CourseDetailsActivity activity;

	CourseDetailsCallback(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// State 1 reads the screen density and locks the orientation to portrait (1); a successful
		// load later switches it to sensor. State 3 opens the downloading dialog that onFinish
		// closes.
		if (activity.loader.getState() == 1) {
			activity.getScreenDensity();
			activity.setRequestedOrientation(1);
		} else if (activity.loader.getState() == 3) {
			activity.loadingDialog = new LoadingDialog(
					activity.activity, R.string.course_downloading, false);
		}
	}

	@Override
	public void onFinish() {
		// Only state 3 opened a dialog in onStart, so only state 3 closes one.
		if (activity.loader.getState() == 3) {
			activity.loadingDialog.close();
		}
	}

	@Override
	public Message doInBackground() {
		// Stays null when the state is none of 1, 2 or 3.
		Message msg = null;
		if (activity.loader.getState() == 1) {
			msg = new CourseApi().requestCourseDetails(activity.activity, activity.classId);
		} else if (activity.loader.getState() == 2) {
			msg = new CourseApi().requestUpdateLearningTime(
					activity.activity, activity.subject.getIcon(), activity.sectionId, activity.studyTime);
		} else if (activity.loader.getState() == 3) {
			msg = new CourseApi().requestDownloadStatus(activity.activity,activity.subject.getIcon());
		}
		return msg;
	}

	@Override
	public void onSuccess(Message msg) {
		if (activity.loader.getState() == 1) {
			activity.showContent();
			activity.subject = (CourseSubject) msg.obj;
			// Keeps the same list instance, clearing and refilling it, so code holding
			// activity.groups sees the new rows.
			activity.groups.clear();
			activity.groups.addAll(activity.subject.getGroups());
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			// An empty course selects no section and shows the no-data state instead.
			if (activity.groups.size() <= 0) {
				activity.showError(R.drawable.common_state_none, activity.getString(R.string.common_no_data));
			} else {
				// A nonzero dcourseid extra asks for a specific section; 0, also the default when
				// the extra is absent, falls back to the first free section.
				int dId = activity.getIntent().getIntExtra("dcourseid", 0);
				if (dId != 0) {
					boolean breakFlag = false;
					// Scans groups, then details, in order and stops at the first detail whose id
					// string equals dId as text, e.g. dId 57 matches "57". If nothing matches, the
					// selection fields keep their earlier values.
					for (int i = 0; i < activity.groups.size(); i++) {
						if (breakFlag) {
							break;
						} else {
							for (int j = 0; j < activity.groups.get(i).getDetails().size(); j++) {
								if (activity.groups.get(i).getDetails().get(j)
										.getDCourseId()
										.equals(dId + "")) {
									activity.groupPosition = i;
									activity.childPosition = j;
									activity.sectionId = activity.groups
											.get(i).getDetails().get(j)
											.getDCourseId();
									activity.sectionName = activity.groups
											.get(i).getDetails().get(j)
											.getDCourseName();
									activity.lookUrl = activity.groups
											.get(i).getDetails().get(j)
											.getLookUrl();
									activity.videoPlayer.setPlayProgress(activity.groups.get(i).getDetails().get(j).getStudyTime(),
											activity.groups.get(i).getDetails().get(j).getVideoTime());
									breakFlag = true;
									break;
								}
							}
						}

					}
				} else {
					// With no target, the first detail is used if its free-listen flag is 1; this
					// path leaves groupPosition and childPosition unchanged and requires group 0
					// to hold at least one detail.
					if(activity.groups.get(0).getDetails().get(0).getFreelistenTf() == 1){
						activity.sectionId = activity.groups.get(0).getDetails().get(0).getDCourseId();
						activity.sectionName = activity.groups.get(0).getDetails().get(0).getDCourseName();
						activity.lookUrl = activity.groups.get(0).getDetails().get(0).getLookUrl();
						activity.videoPlayer.setPlayProgress(activity.groups.get(0).getDetails().get(0).getStudyTime(),
								activity.groups.get(0).getDetails().get(0).getVideoTime());
					}else{
						// Otherwise it takes the first detail with a free-listen flag of 1 across
						// all groups; if there is none, no section is selected.
						boolean breakFlag = false;
						for (int i = 0; i < activity.groups.size(); i++) {
							if (breakFlag) {
								break;
							} else {
								for (int j = 0; j < activity.groups.get(i).getDetails().size(); j++) {
									if (activity.groups.get(i).getDetails().get(j).getFreelistenTf() == 1) {
										activity.groupPosition = i;
										activity.childPosition = j;
										activity.sectionId = activity.groups.get(i).getDetails().get(j)
												.getDCourseId();
										activity.sectionName = activity.groups.get(i).getDetails().get(j)
												.getDCourseName();
										activity.lookUrl = activity.groups.get(i).getDetails().get(j)
												.getLookUrl();
										activity.videoPlayer.setPlayProgress(activity.groups.get(i).getDetails().get(j).getStudyTime(),
												activity.groups.get(i).getDetails().get(j).getVideoTime());
										breakFlag = true;
										break;
									}
								}
							}
						}
					}
				}
				
				// Runs after the selection so the views and the list show the chosen section.
				activity.updateDetailViews();
				activity.adapter.notifyDataSetChanged();
			}
		} else if (activity.loader.getState() == 2) {
			// A state 2 success acts only when arg2 is 10009: it shows the message dialog, sets
			// the subject count to 0 and stops playback.
			if (msg.arg2 == 10009) {
				DialogUtil
						.showMessageDialog(activity.activity,
								0x521361,
								true,
								"您的账号已经在别处登录，无法观看付费视频",
								"确定", null, 0);
				
				activity.subject.setCount(0);
				activity.videoPlayer.stopPlay();
			}
		} else if (activity.loader.getState() == 3) {
			// A state 3 success opens the cache screen and passes the whole subject as the
			// dataCourse extra.
			Intent intent = new Intent(activity.activity, C09_CacheCourse.class);
			intent.putExtra("dataCourse", activity.subject);
			activity.startActivity(intent);
		}
	}

	/**
	 * The connection, data and network hooks act only for state 1, showing a retry view bound to
	 * retryTarget and releasing the player; in states 2 and 3 they do nothing.
	 */
	@Override
	public void onConnectError(Message msg) {
		if (activity.loader.getState() == 1) {
			activity.showErrorWithRetry(R.drawable.bg_network_datafeedback,
					activity.getString(R.string.common_timeout),
					activity.retryTarget, true);
			releasePlayer();
		}
	}

	@Override
	public void onDataError(Message msg) {
		if (activity.loader.getState() == 1) {
			activity.showErrorWithRetry(R.drawable.bg_network_datafeedback,
					activity.getString(R.string.common_timeout),
					activity.retryTarget, true);
			releasePlayer();
		}
	}

	@Override
	public void onNetworkError(Message msg) {
		if (activity.loader.getState() == 1) {
			activity.showErrorWithRetry(R.drawable.common_state_no_network,
					activity.getString(R.string.common_no_network),
					activity.retryTarget, true);
			releasePlayer();
		}
	}

	@Override
	public void onFailure(Message msg) {
		// In state 1 the message text in msg.obj becomes the retry view's text, in state 3 it
		// appears in a dialog, and state 2 failures show nothing.
		if (activity.loader.getState() == 1) {
			activity.showErrorWithRetry(R.drawable.common_state_none,
					(String) msg.obj, activity.retryTarget, true);
			releasePlayer();
		} else if (activity.loader.getState() == 3) {
			DialogUtil
					.showMessageDialog(activity.activity,
							0x521361,
							true,
							(String) msg.obj, "确定", null, 0);
	
		}
	}

	/**
	 * Called from every state 1 error path to release the video player.
	 */
	private void releasePlayer() {
		activity.videoPlayer.release();
	}
}
