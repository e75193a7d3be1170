/*
 * Holds the views of one chapter group row: its number, title, action button and divider. They are
 * looked up once, so each rebind only sets text and listeners instead of searching the layout
 * again.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synono.primary.R;

class ChapterGroupHolder {

    ChapterGroupHolder(ChapterListAdapter adapter, View view) {
        this.adapter = adapter;
        numberView = (TextView) view.findViewById(R.id.text_chapter_number);
        titleView = (TextView) view.findViewById(R.id.text_chapter_title);
        actionButton = (Button) view.findViewById(R.id.button_chapter_action);
        divider = view.findViewById(R.id.layout_chapter_divider);
    }

    View divider;

    Button actionButton;

    TextView numberView;

    TextView titleView;
    
    final ChapterListAdapter adapter;
}
