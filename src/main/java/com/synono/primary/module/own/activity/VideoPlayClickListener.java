/*
 * Starts playback of a buffered lesson, but only while its chapter has not expired. It rebuilds
 * the whole chapter tree from the activity's chapter list and its lesson map into VideoItem nodes.
 * It then hands that tree, the lesson's order id and the class id to the video screen. When the
 * chapter has expired, a dialog is shown instead.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.course.model.ChapterInfo;
import com.synono.primary.module.course.model.LessonVideo;
import com.synono.primary.module.video.activity.VD01_VideoActivity;
import com.synono.primary.module.video.bean.VideoItem;
import com.synono.primary.util.DateUtils;
import com.synono.primary.view.dialog.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

	/** 视频课程播放事件 */
	class VideoPlayClickListener implements View.OnClickListener {

		private final int groupPosition;
		private final LessonVideo lesson;
		final BufferExpandableAdapter adapter;

		VideoPlayClickListener(BufferExpandableAdapter adapter,int groupPosition,
				LessonVideo lesson) {
			this.adapter = adapter;
			this.groupPosition = groupPosition;
			this.lesson = lesson;
		}

		@Override
		public void onClick(View v) {
			// The chapter still counts as valid when zero days remain, because the test is >= 0.
			// Only a negative count, such as -1, leads to the expiry dialog.
			ChapterInfo group = adapter.activity.chapters
					.get(groupPosition);
			// 如果当前日期早于章节有效期则允许播放
			if (DateUtils.getRemainingDays(group.getExpireDate()) >= 0) {
				List<VideoItem> allChapter = new ArrayList<VideoItem>();

				// Every chapter is added, not only the clicked one, so the player receives the
				// full list. Each lesson becomes a child node built from its id, name and order
				// id, while chapter nodes get an empty third value.
				for (int j = 0; j < adapter.activity.chapters.size(); j++) {
					ChapterInfo cp = adapter.activity.chapters.get(j);
					VideoItem chapter = new VideoItem(cp
							.getId(), cp.getChapterName(),"");

					// 获取对应课程
					for (LessonVideo lv : adapter.activity.courseDetailsByChapter
							.get(cp.getId())) {
						VideoItem course = new VideoItem(lv.getId(), lv.getCourseName(),lv.getOrderId());
						chapter.addChild(course);
					}
					allChapter.add(chapter);
				}
				
				// 启动播放界面
				Intent intent = new Intent(adapter.activity.context,
						VD01_VideoActivity.class);
				// The list is passed through the Serializable overload of putExtra. The ArrayList
				// built above implements that interface.
				intent.putExtra("data", (Serializable) allChapter);
				// The clicked lesson's order id is sent as "url", and it is also the third value
				// stored in that lesson's child node.
				intent.putExtra("url", lesson.getOrderId());
				intent.putExtra("type", 1); // 类型为缓存视频
				intent.putExtra("classId", adapter.activity.classId);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				adapter.activity.startActivity(intent);
			} else {
				DialogUtil.show(adapter.activity.context, 5378913, false,
						adapter.activity.getResources().getString(R.string.course_expired),
						R.string.confirm, new DialogEmptyListener(this));
			}
		}
	}
