package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.RadioButton;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.NameValue;

/**
 * Applies the tapped exam-type option. It stores the option's value as `examType`, shows its name
 * on the option radio button and reloads the chapters.
 */
class OptionItemClickListener implements View.OnClickListener {

    OptionItemClickListener(OptionListAdapter adapter, NameValue item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.examType = item.getValue();
        ((RadioButton) adapter.activity.findViewById(R.id.radio_option)).setText(item.getName());
        // The reload happens before the popup closes, and the popup is closed only if the activity
        // has one.
        adapter.activity.reloadData();
        if (adapter.activity.popupWindow != null) {
            adapter.activity.popupWindow.dismiss();
        }
    }

    private final NameValue item;

    final OptionListAdapter adapter;
}
