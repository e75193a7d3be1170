/*
 * Supplies search result rows, each a class name title plus a removal view, from a list of
 * TeacherClass entries replaced through setItems. Tapping the title opens course details through
 * SearchResultDetailListener; tapping the removal view goes through SearchResultRemoveListener,
 * which edits this adapter's items in place.
 */
package com.synono.primary.module.homePage.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.course.model.TeacherClass;

import java.util.List;

/**
 * Search result list adapter.
 */
class SearchResultAdapter extends BaseAdapter {

    final H02_SearchActivity activity;

    List items = null;

    SearchResultAdapter(H02_SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Set result data.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list can render before any results arrive.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        SearchResultViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity.activity).inflate(R.layout.item_search_result, null);
            holder = new SearchResultViewHolder(this);
            holder.titleView = ((TextView) view.findViewById(R.id.title));
            // The view with id remove is kept in the holder's divider field and becomes the
            // removal target below.
            holder.divider = view.findViewById(R.id.remove);
            view.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) view.getTag();
        }

        holder.titleView.setText(((TeacherClass) items.get(position)).getMyClassName());

        // Listeners are recreated on every bind so a recycled view never keeps the position of the
        // row it showed before.
        holder.divider.setOnClickListener(new SearchResultRemoveListener(this, position));
        holder.titleView.setOnClickListener(new SearchResultDetailListener(this, position));

        return view;
    }

}
