/*
 * Toggles select-all on the message details screen, using the button's current text as the state:
 * if it reads the select-all string, every item is selected and the text becomes cancel-all,
 * otherwise the reverse happens.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;

class SelectAllListener implements OnClickListener {
	final C11_MessageDetails owner;

	SelectAllListener(C11_MessageDetails owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.selectAllButton.getText().toString().equals(owner.context.getString(R.string.sc_select_all))) {
			owner.selectAllButton.setText(owner.context.getString(R.string.sc_select_cancel_all));
			owner.selectAll(true);
			// The adapter is told after selectAll so the visible rows redraw with the new
			// selection.
			owner.adapter.notifyDataSetChanged();
		} else {
			owner.selectAllButton.setText(owner.context.getString(R.string.sc_select_all));
			owner.selectAll(false);
			owner.adapter.notifyDataSetChanged();
		}
	}

}
