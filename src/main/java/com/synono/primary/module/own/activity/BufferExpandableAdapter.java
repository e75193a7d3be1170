/*
 * Backs the expandable list of cached chapters and their lessons for one class, reading all data
 * from fields on the owning activity rather than keeping its own. refreshData loads chapters from
 * the offline cache, fills the chapter-id-to-lessons map, expands every group and redraws. The
 * getters index chapters by group position and look up lessons by chapter id, so they depend on
 * refreshData having filled the map for every chapter. Child rows get a check listener in edit
 * mode and a play listener otherwise.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.synono.primary.R;
import com.synono.primary.module.course.model.ChapterInfo;
import com.synono.primary.module.course.model.LessonVideo;

import java.util.List;

// 列表子项
class BufferExpandableAdapter extends BaseExpandableListAdapter {

	final O10_BufferActivity activity;
	BufferExpandableAdapter(O10_BufferActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重新设定数据
	 */
	public void refreshData() {
		// Any exception while loading is printed and swallowed, leaving whatever chapters and map
		// entries were already set.
		try {
			// 获取课程章节列表
			activity.chapters = activity.offlineCache.getChaptersByClass(activity.classId);

			// 如果缓存列表为空，不显示
			if (activity.chapters == null || activity.chapters.size() == 0) {
				// With no chapters the method returns before touching the map or expanding groups,
				// so only the empty view changes and the adapter is not notified here.
				activity.showEmpty(R.drawable.errorpage_pic_nocourse,
						activity.getString(R.string.empty_download_list));
				return;
			} else {
				// 如果有缓存列表不显示空
				activity.showList();
			}

			// 获取缓存课程列表
			for (ChapterInfo item : activity.chapters) {
				List<LessonVideo> lessonVideoList = activity.offlineCache.getCourseDetailsByClassAndChapter(activity.classId, item.getId());
				activity.courseDetailsByChapter.put(item.getId(), lessonVideoList);
			}

			// Every chapter starts expanded, so all cached lessons are visible without a tap.
			for (int i = 0; i < activity.chapters.size(); i++) {
				activity.expandableListView.expandGroup(i);
			}

			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The lookup goes from group position to chapter id to lesson list, so each chapter must
		// have an entry in the map.
		return activity.courseDetailsByChapter.get(activity.chapters.get(groupPosition).getId()).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return activity.courseDetailsByChapter.get(activity.chapters.get(groupPosition).getId()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.chapters.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return activity.chapters.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		CourseItemHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.view_buffer_child_listitem, null);
			holder = new CourseItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CourseItemHolder) convertView.getTag();
		}

		final LessonVideo lessonVideo = activity.courseDetailsByChapter.get(activity.chapters.get(groupPosition).getId()).get(childPosition);
		// A new listener is built on every bind and captures the current positions, lesson and
		// holder, so a recycled row never keeps the previous row's target.
		LessonCheckListener checkListener = new LessonCheckListener(this, groupPosition, childPosition, lessonVideo, holder);
		holder.iconView.setOnClickListener(checkListener);

		holder.sizeView.setText(com.synono.primary.module.video.videolan.vlc.c.f.a(lessonVideo.getDuration() * 1000L, false) + "");
		// The check icon follows the lesson's isDownloaded flag, which BufferSaveListener uses to
		// pick the lessons it removes.
		holder.iconView.setImageResource(lessonVideo.isDownloaded() ? R.drawable.icon_downloadmanager_checked : R.drawable.icon_downloadmanager_unchecked);
		holder.statusView.setText(lessonVideo.getCourseName());
		holder.countView.setText(lessonVideo.getSize());

		VideoPlayClickListener clickListener = new VideoPlayClickListener(this, groupPosition, lessonVideo );

		// In edit mode the whole row's click goes to the check listener; otherwise it goes to
		// playback, and the icon is hidden.
		if (activity.editMode) {
			holder.iconView.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(checkListener);
		} else {
			holder.iconView.setVisibility(View.GONE);
			convertView.setOnClickListener(clickListener);
		}

		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TitleHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.view_buffer_parent_listitem, null);
			holder = new TitleHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}

		// The size check stops a stale group position from reading past a shrunken chapter list;
		// in that case the recycled view keeps its old title.
		if (activity.chapters.size() > groupPosition)
			holder.titleView.setText(activity.chapters.get(groupPosition).getChapterName());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
