/*
 * Deletes the lessons marked in edit mode from the offline store and rebuilds the class's cached
 * state. For each chapter, flagged lessons are removed from the full lesson list and a play record
 * is merged for each of them. A chapter with no lessons left in the cache is removed. Only after
 * the loop are both lists saved; then the class is removed or its download count updated, and the
 * adapter reloads.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.module.course.model.LessonVideo;
import com.synono.primary.module.own.cache.OfflineCacheStore;
import com.synono.primary.module.own.model.DownloadRecord;
import com.synono.primary.data.AppStats;

import java.util.List;

/**
 * 保存列表
 */
class BufferSaveListener implements View.OnClickListener {
	final O10_BufferActivity activity;
	BufferSaveListener(O10_BufferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<LessonVideo> lessonDownList = OfflineCacheStore.getCourseDetails();
		List<DownloadRecord> playRecord = activity.offlineCache.getPlayRecords();

		for (int i = 0; i < activity.chapters.size(); i++) {
			List<LessonVideo> lessonVideos = activity.courseDetailsByChapter.get(activity.chapters.get(i).getId());
			for (int j = 0; j < lessonVideos.size(); j++) {
				LessonVideo lessonVideo = lessonVideos.get(j);
				if (lessonVideo.isDownloaded()){
					activity.offlineCache.removeCourseDetailFromList(lessonDownList, lessonVideo);
					activity.offlineCache.mergePlayRecord(playRecord, new DownloadRecord(lessonVideo.getMyClassId(),lessonVideo.getId(), 0L, lessonVideo.getExpireDate(), "", 0), true);
				}
			}

			List<LessonVideo> lessonVideoList = activity.offlineCache.getCourseDetailsByClassAndChapter(activity.classId, activity.chapters.get(i).getId());
			if (lessonVideoList.size() == 0) {
				// 当前章节内没有课程，该章节将从下载列表中移除
				activity.offlineCache.removeChapter(activity.chapters.get(i));
			}
		}

		// 存盘
		activity.offlineCache.savePlayRecords(playRecord);
		OfflineCacheStore.saveCourseDetails(lessonDownList);

		// The count is read after saving, so it reflects the removals: zero removes the whole
		// class, and otherwise the count is stored as text, so 3 becomes "3".
		int courseCount = OfflineCacheStore.getCourseDetailsByClass(activity.classId).size();
		if (courseCount == 0) {
			// 课程是是否需要删除
			activity.offlineCache.removeMyClassById(activity.classId);
		} else {
			activity.offlineCache.findMyClass(activity.classId).setDownCount(courseCount + "");
		}

		// 刷新
		activity.adapter.refreshData();
		AppStats.getInstance().recordEvent(activity.getApplicationContext(), 6);
	}
}
