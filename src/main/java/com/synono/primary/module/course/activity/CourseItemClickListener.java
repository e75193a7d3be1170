/*
 * Handles a tap on one lesson row of the course list. When the owner's subject count is not 1 and
 * the lesson's free-listen flag is neither 1 nor 2, a payment dialog is shown. Otherwise the
 * stored download record for the class and lesson is checked, and a non-zero state shows either
 * the state-6 dialog or a general error dialog. With no record, or a state of 0, the lesson is
 * queued: the row icon is set to downloading, a DownloadItem is built and handed to
 * DownloadService, and the download count label is refreshed.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;
import com.synono.primary.module.course.downService.DownloadService;
import com.synono.primary.module.course.model.CourseGroup;
import com.synono.primary.module.course.model.DownloadItem;
import com.synono.primary.module.own.model.DownloadRecord;
import com.synono.primary.view.dialog.DialogUtil;

class CourseItemClickListener implements OnClickListener {
	final CourseExpandableAdapter adapter;
	private final DownloadItemViewHolder holder;
	/**
	 * Group whose details list holds the tapped lesson at index position.
	 */
	private final CourseGroup loader;
	private final int position;
	/**
	 * Index of the group within the owner's groups, used to mark the lesson and to build the
	 * module id.
	 */
	private final int groupPosition;

	CourseItemClickListener(CourseExpandableAdapter adapter, CourseGroup group, int position,
			DownloadItemViewHolder holder, int groupPosition) {
		this.adapter = adapter;
		this.loader = group;
		this.position = position;
		this.holder = holder;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		// 非会员且非试听课，提示付费
		if (adapter.owner.subject.getCount() != 1
				&& loader.getDetails().get(position).getFreelistenTf() != 1
				&& loader.getDetails().get(position).getFreelistenTf() != 2) {
			OnClickListener listener = new NotPurchasedDialogListener(this);
			DialogUtil.show(adapter.owner.context,
					5378913, false, adapter.owner.
							getResources().
							getString(R.string.dialog_course_nonpayment),
					R.string.dialog_btn_ok, listener);
		} else {// 为会员或试听课
			// The record is looked up by the owner's class id and the lesson's course id; null
			// means the lesson has no stored record yet.
			DownloadRecord record = adapter.owner.downloadStore.findPlayRecord(adapter.owner.classId,
					loader.getDetails().get(position).getDCourseId());
			// 课程状态异常，提示信息
			if ((null != record) && (0 != record.getDownState())) {
				// State 6 gets its own message; any other non-zero state shares the general video
				// error message.
				if (6 == record.getDownState()) {
					OnClickListener listener = new VipExpiredDialogListener(this);
					DialogUtil.show(adapter.owner.context,
							5378913, false, adapter.owner.
									getResources().
									getString(R.string.dialog_video_no_study_again),
							R.string.dialog_btn_ok, listener);
				} else {// 其他错误
					OnClickListener listener = new OtherErrorDialogListener(this);
					DialogUtil.show(adapter.owner.context,
							5378913, false, adapter.owner.
									getResources().
									getString(R.string.dialog_video_err),
							R.string.dialog_btn_ok, listener);
				}
			} else {// 加入下载队列
				// The queue is cleared first so only this one item is handed to the service.
				adapter.owner.downloadQueue.clear();
				holder.stateIcon.setVisibility(View.VISIBLE);
				holder.stateIcon.setImageResource(R.drawable.senior_downloading);
				adapter.owner.groups.get(groupPosition).getDetails()
						.get(position).setPosition(1);
				
				CourseGroup g = loader.getDetails().get(position);
				// The module id joins class id and group position as strings, e.g. class id 12 and
				// group 3 give "123". The score comes from parsing the subject's date string, so a
				// non-numeric value throws NumberFormatException here, after the icon is changed
				// but before the item is queued.
				DownloadItem downloadItem = new DownloadItem(adapter.owner.classId,
						adapter.owner.className, loader.getGroupName(),
						adapter.owner.classId+""+groupPosition,// String moduleId
						g.getDCourseId(),// String dcourseId
						g.getDCourseName(),// String dcourseName
						"",// String downloadUrl,此字段不赋值
						adapter.owner.subject
								.getName(),// String teacherName
						"",// String userPhone,此字段不赋值
						adapter.owner.subject.getTag(),// String expireDate
						4,// Integer downState
						g.getLookUrl(),// String playUrl
						adapter.owner.subject
								.getAuthor(),// String jiaoCai
						Float.parseFloat(// float score
								adapter.owner.subject
										.getDate()),
						g.getVideoTime()); // String videoTime

				adapter.owner.downloadQueue.add(downloadItem);
				DownloadService.addToQueue(adapter.owner.context, adapter.owner.downloadQueue);

				// The label is rebuilt from the template by replacing every "0" with the count of
				// items in the store, e.g. a count of 5 turns each 0 into 5; the count comes from
				// the store, not the queue.
				adapter.owner.downloadCountView.setText(adapter.owner.getResources().
						getString(R.string.sc_download_message).
						replace("0", adapter.owner.downloadStore.getDownloadItems().size() + ""));
			}
		}

	}

}
