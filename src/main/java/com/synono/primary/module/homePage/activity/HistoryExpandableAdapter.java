/*
 * Presents the activity's course groups in an ExpandableListView, reading activity.groups directly
 * on every call so that changes made elsewhere show after notifyDataSetChanged. Group and child
 * ids are simply their positions. Child rows show the course name, class name, teacher and cover
 * image, plus a checkbox whenever the activity's selectedCount is not zero. Each bind attaches a
 * HistoryChildClickListener for that row.
 */
package com.synono.primary.module.homePage.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.synono.primary.R;
import com.synono.primary.module.homePage.model.CourseItem;
import com.ruking.library.handler.ImageLoader;

/**
 * Studied course adapter.
 */
class HistoryExpandableAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {

    final H03_HistoryClassActivity activity;

    HistoryExpandableAdapter(H03_HistoryClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return activity.groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return Long.valueOf(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return activity.groups.get(groupPosition).getChildren().size();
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
        return Long.valueOf(groupPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup container) {
        CourseRowHolder holder;
        // Rows are recycled: a new view is inflated only when none is passed in, and its
        // CourseRowHolder is kept in the view's tag for later binds.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_history_course, null);
            holder = new CourseRowHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (CourseRowHolder) view.getTag();
        }

        final CourseItem item = activity.groups.get(groupPosition).getChildren().get(childPosition);

        holder.nameView.setText(item.getDCourseName());
        holder.timeView.setText(item.getMyClassName());
        holder.studentCountView.setText(activity.getString(R.string.teacher) + "  " + item.getTeacher());

        // With no selection the checkbox is hidden; otherwise it is set from the item's selected
        // flag, so a recycled row shows this item's state rather than the previous one's.
        if (activity.selectedCount == 0) holder.checkBox.setVisibility(View.GONE);
        else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(activity.groups.get(groupPosition).getChildren().get(childPosition).isSelected());
        }

        ImageLoader.getImageLoader().loadImageCache2SD(item.getImages(), "", "/.233primary/233primary/CONSULT", holder.iconView, 0x808081, R.drawable.default_cover);

        // A new listener is attached on every bind, so it always holds the current positions,
        // holder and item for a recycled view.
        view.setOnClickListener(new HistoryChildClickListener(this, groupPosition, childPosition, holder, item));

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup container) {
        TitleHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_history_course_title, null);
            holder = new TitleHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (TitleHolder) view.getTag();
        }

        // The spacer above a header is hidden only for the first group, giving a gap between
        // groups but none at the top of the list.
        if (groupPosition == 0) view.findViewById(R.id.header_space).setVisibility(View.GONE);
        else view.findViewById(R.id.header_space).setVisibility(View.VISIBLE);

        holder.titleView.setText(activity.groups.get(groupPosition).getRecently());

        // Passing null removes any click listener, and Android's setOnClickListener also marks the
        // view clickable, so the header takes the tap and the list does not collapse the group.
        view.setOnClickListener(null);

        return view;
    }
}
