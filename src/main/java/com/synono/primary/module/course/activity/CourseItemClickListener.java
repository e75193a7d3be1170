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
	private final CourseGroup loader;
	private final int position;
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
		if (adapter.activity.userInfo.getVipFlag() != 1
				&& loader.getDetails().get(position).getFreelistenTf() != 1
				&& loader.getDetails().get(position).getFreelistenTf() != 2) {
			OnClickListener listener = new NotPurchasedDialogListener(this);
			DialogUtil.show(adapter.activity.context,
					5378913, false, adapter.activity.
							getResources().
							getString(R.string.dialog_course_nonpayment),
					R.string.dialog_btn_ok, listener);
		} else {// 为会员或试听课
			DownloadRecord record = adapter.activity.downloadDao.findRecord(adapter.activity.classId,
					loader.getDetails().get(position).getDCourseId());
			// 课程状态异常，提示信息
			if ((null != record) && (0 != record.getDownState())) {
				if (6 == record.getDownState()) {
					OnClickListener listener = new VipExpiredDialogListener(this);
					DialogUtil.show(adapter.activity.context,
							5378913, false, adapter.activity.
									getResources().
									getString(R.string.dialog_video_no_study_again),
							R.string.dialog_btn_ok, listener);
				} else {// 其他错误
					OnClickListener listener = new OtherErrorDialogListener(this);
					DialogUtil.show(adapter.activity.context,
							5378913, false, adapter.activity.
									getResources().
									getString(R.string.dialog_video_err),
							R.string.dialog_btn_ok, listener);
				}
			} else {// 加入下载队列
				adapter.activity.downloadQueue.clear();
				holder.stateIcon.setVisibility(View.VISIBLE);
				holder.stateIcon.setImageResource(R.drawable.senior_downloading);
				adapter.activity.groups.get(groupPosition).getDetails()
						.get(position).setPosition(1);
				
				CourseGroup g = loader.getDetails().get(position);
				DownloadItem downloadItem = new DownloadItem(adapter.activity.classId,
						adapter.activity.className, loader.getGroupName(),
						adapter.activity.classId+""+groupPosition,// String moduleId
						g.getDCourseId(),// String dcourseId
						g.getDCourseName(),// String dcourseName
						"",// String downloadUrl,此字段不赋值
						adapter.activity.userInfo
								.getUserId(),// String userId
						"",// String userPhone,此字段不赋值
						adapter.activity.userInfo.getDeviceId(),// String deviceId
						4,// Integer downState
						g.getLookUrl(),// String playUrl
						adapter.activity.userInfo
								.getNickName(),// String nickName
						Float.parseFloat(// float totalBytes
								adapter.activity.userInfo
										.getTotalBytes()),
						g.getVideoTime()); // String videoTime

				adapter.activity.downloadQueue.add(downloadItem);
				DownloadService.addToQueue(adapter.activity.context, adapter.activity.downloadQueue);

				adapter.activity.downloadCountView.setText(adapter.activity.getResources().
						getString(R.string.sc_download_message).
						replace("0", adapter.activity.downloadDao.getDownloadingList().size() + ""));
			}
		}

	}

}
