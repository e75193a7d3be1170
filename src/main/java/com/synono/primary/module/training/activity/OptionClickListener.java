/*
 * Applies a tapped section option. It empties the current paper list, stores the option's value as
 * the activity's sectionId, shows the option's name on the unit button, reloads the papers and
 * closes the popup.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.RadioButton;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.NameValue;

class OptionClickListener implements View.OnClickListener {
	final OptionAdapter adapter;
	private final NameValue option;

	OptionClickListener(OptionAdapter adapter, NameValue option) {
		this.adapter = adapter;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		// 清除原来的试卷列表
		if (adapter.activity.exerciseAdapter != null) {
			adapter.activity.exerciseAdapter.clear();
		}

		// Must be stored before loadData, because UnitTestHandler passes sectionId to
		// getPaperList.
		adapter.activity.sectionId = option.getValue();
		RadioButton coursePopup = (RadioButton) adapter.activity.findViewById(R.id.radio_unit_option);
		coursePopup.setText(option.getName());

		adapter.activity.loadData();
		if (adapter.activity.popupWindow != null) {
			adapter.activity.popupWindow.dismiss();
		}
	}
}
