/*
 * Feeds the two-level chapter list: each group is a chapter `PaperRecord` and its children are the
 * records from that chapter's `getDetails()`. `ChapterLoadHandler` passes loaded data to
 * `setChapters`, which expands every group and refreshes the list. Group and child rows reuse
 * recycled views through holders stored as view tags. Each bind attaches fresh click listeners
 * that carry the adapter and the record. Through the adapter they reach the shared activity fields
 * `chapterList` and the launch context.
 */
package com.synono.primary.module.training.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.PaperRecord;

import java.util.ArrayList;
import java.util.List;

class ChapterListAdapter extends BaseExpandableListAdapter {

    public ChapterListAdapter(T02_ChapterExActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the given list by reference, so it must not be null, and later `clear()` empties that
     * same list.
     */
    public void setChapters(List<PaperRecord> chapters) {
        this.chapters = chapters;

        // Expands every group on the activity's list before the refresh, so all chapters show
        // their sections at once.
        for (int i = 0; i < chapters.size(); i++) {
            activity.chapterList.expandGroup(i);
        }

        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).getDetails().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChapterChildHolder childHolder;
        // A null `convertView` means there is no recycled row: inflate one and tag it with a new
        // holder. Otherwise reuse the holder already stored in its tag.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.chapter_list_item_child, null);
            childHolder = new ChapterChildHolder(this, convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChapterChildHolder) convertView.getTag();
        }

        final PaperRecord item = (PaperRecord) chapters.get(groupPosition).getDetails().get(childPosition);
        if (item != null) {
            childHolder.titleView.setText(item.getChapterName());
            // Hides the divider only under the last child. For a chapter with 3 sections, child 2
            // gets GONE and children 0 and 1 stay VISIBLE.
            childHolder.dividerView.setVisibility(childPosition == chapters.get(groupPosition).getDetails().size() - 1 ? View.GONE : View.VISIBLE);
            // A new listener is bound on every call, so a recycled row always opens the record it
            // currently shows.
            childHolder.actionView.setOnClickListener(new ChapterPaperClickListener(this, item));
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ChapterGroupHolder groupHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chapter_list_item_group, null);
            groupHolder = new ChapterGroupHolder(this, convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ChapterGroupHolder) convertView.getTag();
        }

        final PaperRecord item = chapters.get(groupPosition);
        if (item != null) {
            // Chapter numbers are 1-based for display: group position 0 shows "1".
            groupHolder.numberView.setText(String.valueOf(groupPosition + 1));
            groupHolder.titleView.setText(item.getChapterName());
            groupHolder.actionButton.setOnClickListener(new ChapterMinuteClickListener(this, item));
            // The listener captures `isExpanded` at bind time, so a tap flips the group to the
            // opposite state. The list rebinds group views when their expansion changes, which
            // refreshes the captured flag.
            groupHolder.divider.setOnClickListener(new GroupToggleClickListener(this, isExpanded, groupPosition));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports 0 children when the list, the group record or its details list is null, so empty
        // chapters draw without children.
        return chapters == null || chapters.get(groupPosition) == null || chapters.get(groupPosition).getDetails() == null ? 0 : chapters.get(groupPosition).getDetails().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters == null ? null : chapters.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and change when the data changes, so they are declared unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Empties the stored list in place, which is also the list last handed to `setChapters`. It
     * does nothing while the list is null.
     */
    public void clear() {
        if (chapters != null) {
            chapters.clear();
            notifyDataSetChanged();
        }
    }

    private List<PaperRecord> chapters = new ArrayList<PaperRecord>();

    final T02_ChapterExActivity activity;
}
