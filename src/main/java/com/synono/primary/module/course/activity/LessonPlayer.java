/*
 * Handles lesson playback from the course details screen. setPlayProgress stores the saved
 * progress. play builds the chapter tree, starts the video activity for a result and notes the
 * start time. stopPlay returns the seconds since that start. A startTime of 0 means nothing is
 * playing, and both stopPlay and release reset it, so a second stopPlay returns 0.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;

import com.synono.primary.module.course.model.CourseGroup;
import com.synono.primary.module.video.activity.VD01_VideoActivity;
import com.synono.primary.module.video.bean.VideoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情页的播放：记住当前课节的播放进度，播放时打开播放界面，回来时算出这次的学习时长
 */
class LessonPlayer {

	private final C03_CourseDetailsActivity activity;
	private long studyTime;
	private long videoTime;
	private long startTime;

	LessonPlayer(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	void setPlayProgress(long studyTime, long videoTime) {
		this.studyTime = studyTime;
		this.videoTime = videoTime;
	}

	void play(String url) {
		List<VideoItem> chapters = new ArrayList<VideoItem>();
		// Each group becomes a chapter node with an empty id and URL, and its lessons become
		// children with their id, name and URL, so the player can list every lesson.
		for (CourseGroup group : activity.groups) {
			VideoItem chapter = new VideoItem("", group.getGroupName(), "");
			for (CourseGroup lesson : group.getDetails()) {
				chapter.addChild(new VideoItem(lesson.getDCourseId(), lesson.getDCourseName(), lesson.getLookUrl()));
			}
			chapters.add(chapter);
		}
		Intent intent = new Intent(activity.activity, VD01_VideoActivity.class);
		// The cast is needed because the extra takes a Serializable. The ArrayList qualifies only
		// if every VideoItem is Serializable too.
		intent.putExtra("data", (Serializable) chapters);
		intent.putExtra("url", url);
		intent.putExtra("type", 0); // 在线播放
		intent.putExtra("classId", activity.classId);
		intent.putExtra("studyTime", studyTime);
		intent.putExtra("videoTime", videoTime);
		startTime = System.currentTimeMillis();
		// Request code 0. The start time is taken just before launch, so the measured time
		// includes the player's own startup.
		activity.startActivityForResult(intent, 0);
	}

	/** 停止播放，返回这次播放了多少秒 */
	long stopPlay() {
		// Integer division truncates. For example, a start 125400 ms ago gives 125 seconds.
		long seconds = startTime == 0 ? 0 : (System.currentTimeMillis() - startTime) / 1000;
		startTime = 0;
		return seconds;
	}

	void release() {
		// Also clears the saved progress, so the next play sends zeros unless setPlayProgress is
		// called first.
		startTime = 0;
		studyTime = 0;
		videoTime = 0;
	}
}
