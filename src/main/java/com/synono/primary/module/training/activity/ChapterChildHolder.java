/*
 * Holds the views of one child row in the chapter list: its title, the divider below it and the
 * tappable area. They are looked up once when the row is inflated.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.TextView;

import com.synono.primary.R;

class ChapterChildHolder {

    ChapterChildHolder(ChapterListAdapter adapter, View view) {
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.text_child_title);
        dividerView = view.findViewById(R.id.layout_child_divider);
        actionView = view.findViewById(R.id.layout_child_action);
    }

    View dividerView;

    View actionView;

    TextView titleView;

    final ChapterListAdapter adapter;
}
