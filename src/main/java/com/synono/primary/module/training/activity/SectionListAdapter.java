/*
 * Lists the available course and book choices in the section popup. Each row shows the combined
 * course, book and version name and the exam count. The row matching the activity's
 * `selectedChapter` is highlighted. Tapping a row passes its `GradeCourse` to a
 * `SectionItemClickListener`, which updates the activity and reloads.
 */
package com.synono.primary.module.training.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.GradeCourse;

import java.util.ArrayList;
import java.util.List;

class SectionListAdapter extends BaseAdapter {

    public SectionListAdapter(T02_ChapterExActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the list by reference and refreshes the view. A null list counts as empty.
     */
    public void setItems(List<GradeCourse> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No holder is used here, so views are looked up again on every bind.
            convertView = inflater.inflate(R.layout.common_list_item_single, null);
        }

        final GradeCourse item = items.get(position);
        if (item != null) {
            // The name must be built exactly as `SectionItemClickListener` builds
            // `selectedChapter`, or the highlight will never match.
            final String name = new StringBuilder().append(item.getCourseName()).append(item.getBookName()).append(item.getVersionName()).toString();
            ((TextView) convertView.findViewById(R.id.text_name)).setText(name);
            ((TextView) convertView.findViewById(R.id.text_name)).setTextColor(name.equals(activity.selectedChapter) ? activity.getResources().getColor(R.color.activity_Highlight) : activity.getResources().getColor(R.color.activity_Normal));
            ((TextView) convertView.findViewById(R.id.text_value)).setText(String.valueOf(item.getExamNumber()));
            // Hides the divider only on the last row. With 4 items, row 3 gets GONE.
            convertView.findViewById(R.id.layout_divider).setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
            convertView.setOnClickListener(new SectionItemClickListener(this, item));
        }

        return convertView;
    }

    private List<GradeCourse> items = new ArrayList<GradeCourse>();

    final T02_ChapterExActivity activity;
}
