/*
 * Feeds the course details expandable list straight from the activity's groups, treating each
 * group's details as its lessons. No copy is kept, so rows reflect the activity's fields whenever
 * they are rebound. Each lesson row takes one of three looks: selected, playable or disabled.
 * Playable rows get a ChildClickListener that writes the selection back into the activity.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.synono.primary.R;
import com.synono.primary.module.course.model.CourseGroup;

class CourseDetailsExpandableAdapter extends BaseExpandableListAdapter {

	final C03_CourseDetailsActivity activity;

	CourseDetailsExpandableAdapter(C03_CourseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return activity.groups.get(groupPosition).getDetails()
				.get(childPosition);
	}

	/**
	 * IDs are plain positions; because hasStableIds returns true, the list treats whatever sits at
	 * a position as the same item across data changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return activity.groups.get(groupPosition).getDetails().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return activity.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder viewHolder;
		// A recycled row already carries its holder as the tag. A new row is inflated without a
		// parent and gets a fresh holder.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.c03_coursedetailsactivity_itemview03, null);
			viewHolder = new ChildViewHolder(CourseDetailsExpandableAdapter.this,
					convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}

		CourseGroup group = activity.groups.get(groupPosition);
		CourseGroup item = group.getDetails().get(childPosition);
		viewHolder.nameText.setText(item.getDCourseName());
		// The selected lesson is highlighted and its listener cleared, so tapping the lesson
		// already playing does nothing.
		if (activity.selectedGroupIndex == groupPosition
				&& activity.selectedChildIndex == childPosition) {
			viewHolder.nameText.setTextColor(activity.getResources().getColor(
					R.color.course_lesson_playing));
			viewHolder.statusIcon.setImageResource(R.drawable.icon_kc_video_stop);
			viewHolder.actionIcon.setImageResource(R.drawable.icon_kc_video_03);
			viewHolder.clickArea.setOnClickListener(null);
		} else if (activity.subject.getCount() == 1
				|| group.getDetails().get(childPosition).getFreelistenTf() == 1
				|| group.getDetails().get(childPosition).getFreelistenTf() == 2) {
			// Reached when the subject count is 1 or the lesson's flag is 1 or 2, which makes the
			// row playable. The listener is given child then group position, the reverse of its
			// parameter names.
			viewHolder.nameText.setTextColor(activity.getResources().getColor(
					R.color.gray_deep));
			viewHolder.statusIcon.setImageResource(R.drawable.icon_kc_video_start);
			viewHolder.actionIcon
					.setImageResource(R.drawable.icon_kc_video_02);
			viewHolder.clickArea
					.setOnClickListener(new ChildClickListener(this, group,
							childPosition, groupPosition));
		} else {
			// Any other lesson is shown disabled. Clearing the listener matters because a recycled
			// row may still hold one from a playable lesson.
			viewHolder.clickArea.setOnClickListener(null);
			viewHolder.nameText.setTextColor(activity.getResources().getColor(
					R.color.gray));
			viewHolder.statusIcon.setImageResource(R.drawable.icon_kc_video_no);
			viewHolder.actionIcon.setImageResource(R.drawable.icon_kc_video_02_no);
		}
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder viewHolder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.c03_coursedetailsactivity_itemview02, null);
			viewHolder = new GroupViewHolder(CourseDetailsExpandableAdapter.this,
					convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}

		// Re-expands the group every time its header is bound, so a collapsed group opens again on
		// the next rebind.
		activity.groupList.expandGroup(groupPosition);
		// Positions start at 0, so group 0 is labelled 1.
		viewHolder.indexText.setText(groupPosition + 1 + "");
		viewHolder.titleText
				.setText(activity.groups.get(groupPosition).getGroupName());
		return convertView;
	}

}
