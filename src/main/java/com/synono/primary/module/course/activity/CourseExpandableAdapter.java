/*
 * Expandable list adapter for the cache screen. Groups come from owner.groups, and the children of
 * a group are its details. A child row shows the lesson name, an icon that marks whether the
 * lesson is open, and a download-state icon taken from owner.downloadStore. Each child row gets a
 * CourseItemClickListener. A group row shows its 1-based number, its name and connector lines that
 * are hidden at the two ends of the list.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.synono.primary.R;
import com.synono.primary.module.course.model.CourseGroup;
import com.synono.primary.module.own.model.DownloadRecord;

class CourseExpandableAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {
    final C09_CacheCourse owner;

    CourseExpandableAdapter(C09_CacheCourse c09_cachecourse)
    {
        owner = c09_cachecourse;
    }

    @Override
    public Object getChild(int i, int j)
    {
        return owner.groups.get(i).getDetails().get(j);
    }

    @Override
    public long getChildId(int i, int j)
    {
        // Ids are plain positions: child j gets j in every group, and group i gets i.
        return (long)j;
    }

    @Override
    public int getChildrenCount(int i)
    {
        return owner.groups.get(i).getDetails().size();
    }

    @Override
    public Object getGroup(int i)
    {
        return owner.groups.get(i);
    }

    @Override
    public int getGroupCount()
    {
        return owner.groups.size();
    }

    @Override
    public long getGroupId(int i)
    {
        return (long)i;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int j)
    {
        return true;
    }

    @Override
    public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        // The lesson starts out as available, and the check below can clear it.
        boolean flag1 = true;
        DownloadItemViewHolder courseitemviewholder;
        CourseGroup coursegroup;
        DownloadRecord downloadrecord;
        // A new row is inflated and its holder kept in the tag; a recycled row reuses the holder
        // it has.
        if(view == null)
        {
            view = owner.getLayoutInflater().inflate(R.layout.c03_coursedetailsactivity_itemview03, null);
            courseitemviewholder = new DownloadItemViewHolder(this, view);
            view.setTag(courseitemviewholder);
        } else
        {
            courseitemviewholder = (DownloadItemViewHolder)view.getTag();
        }
        // The state icon is reset first, and every branch below makes it visible again with its
        // own icon.
        courseitemviewholder.stateIcon.setVisibility(8);
        coursegroup = owner.groups.get(i);
        courseitemviewholder.nameView.setText(coursegroup.getDetails().get(j).getDCourseName());
        // a lesson is available when the class is fully open or the lesson is free to listen
        if(owner.subject.getCount() != 1 && coursegroup.getDetails().get(j).getFreelistenTf() != 1 && coursegroup.getDetails().get(j).getFreelistenTf() != 2)
            flag1 = false;
        if(flag1)
            courseitemviewholder.typeIcon.setImageResource(R.drawable.icon_kc_video_02);
        else
            courseitemviewholder.typeIcon.setImageResource(R.drawable.icon_user_login_08);
        // Looks up the download record by class id and lesson id; the result is null when there is
        // none.
        downloadrecord = owner.downloadStore.findPlayRecord(owner.classId, coursegroup.getDetails().get(j).getDCourseId());
        // Locked lessons and lessons without a record fall to the else branch, which shows the
        // same icon as state 0.
        if(downloadrecord != null && flag1)
        {
            int state = downloadrecord.getDownState();
            // States 2 and 4 show down_02, state 6 shows down_01, state 0 shows down_02_up, and
            // any other state shows down_03.
            if(state != 2 && state != 4)
            {
                if(state == 6)
                {
                    courseitemviewholder.stateIcon.setVisibility(0);
                    courseitemviewholder.stateIcon.setImageResource(R.drawable.icon_user_down_01);
                } else if(state == 0)
                {
                    courseitemviewholder.stateIcon.setVisibility(0);
                    courseitemviewholder.stateIcon.setImageResource(R.drawable.icon_user_down_02_up);
                } else
                {
                    courseitemviewholder.stateIcon.setVisibility(0);
                    courseitemviewholder.stateIcon.setImageResource(R.drawable.icon_user_down_03);
                }
            } else
            {
                courseitemviewholder.stateIcon.setVisibility(0);
                courseitemviewholder.stateIcon.setImageResource(R.drawable.icon_user_down_02);
            }
        } else
        {
            courseitemviewholder.stateIcon.setVisibility(0);
            courseitemviewholder.stateIcon.setImageResource(R.drawable.icon_user_down_02_up);
        }
        // A new listener is made on each bind because the group, the child and the holder change
        // when a row is recycled.
        view.setOnClickListener(new CourseItemClickListener(this, coursegroup, j, courseitemviewholder, i));
        return view;
    }

    @Override
    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        CommentTitleViewHolder commenttitleviewholder;
        if(view == null)
        {
            view = owner.getLayoutInflater().inflate(R.layout.c03_coursedetailsactivity_itemview02, null);
            commenttitleviewholder = new CommentTitleViewHolder(this, view);
            view.setTag(commenttitleviewholder);
        } else
        {
            commenttitleviewholder = (CommentTitleViewHolder)view.getTag();
        }
        // The top line is hidden for the first group and the bottom line for the last (4 is
        // View.INVISIBLE, which keeps the space); with a single group both are hidden.
        if(i == 0)
            view.findViewById(R.id.group_line_top).setVisibility(4);
        else
            view.findViewById(R.id.group_line_top).setVisibility(0);
        if(i == owner.groups.size() - 1)
            view.findViewById(R.id.group_line_bottom).setVisibility(4);
        else
            view.findViewById(R.id.group_line_bottom).setVisibility(0);
        // Groups are numbered from 1, so group 0 shows "1".
        commenttitleviewholder.valueView.setText((new StringBuilder(String.valueOf(i + 1))).toString());
        commenttitleviewholder.labelView.setText(owner.groups.get(i).getGroupName().toString());
        return view;
    }
}
