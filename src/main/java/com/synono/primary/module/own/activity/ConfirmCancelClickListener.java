/*
 * Handles the cancel button of a toggle confirmation by putting the checkbox back to its earlier
 * state. The parent's listener is detached during setChecked, so the revert does not fire
 * parent.listener, and then it is reattached.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

class ConfirmCancelClickListener implements OnClickListener {

	final ConfirmToggleListener parent;

	private final CheckBox checkBox;
	private final boolean checked;

	ConfirmCancelClickListener(final ConfirmToggleListener parent,
			final CheckBox checkBox,
			final boolean checked) {
		this.parent = parent;
		this.checkBox = checkBox;
		this.checked = checked;
	}

	@Override
	public void onClick(View v) {
		this.checkBox.setOnCheckedChangeListener(null);
		// checked is the state the user just picked, so the revert sets its opposite.
		this.checkBox.setChecked(!this.checked);
		this.checkBox.setOnCheckedChangeListener(this.parent.listener);
	}

}
