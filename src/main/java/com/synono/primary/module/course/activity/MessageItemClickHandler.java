/*
 * Handles a tap on one message row. In edit mode it toggles that row's selection and keeps the
 * select-all button text in step. Outside edit mode it opens the course details screen for the
 * message's course and class.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.R;
import com.synono.primary.module.course.model.ColumnMessage;

class MessageItemClickHandler implements OnClickListener {
	final MessageListAdapter owner;
	private final int position;
	private final MessageItemHolder holder;
	private final ColumnMessage item;

	MessageItemClickHandler(MessageListAdapter owner,
			int position, MessageItemHolder holder, ColumnMessage item) {
		this.owner=owner;
		this.position=position;
		this.holder=holder;
		this.item=item;
	}

	@Override
	public void onClick(View v) {
		if (owner.owner.editMode != 0) {
			if (owner.owner.messages
					.get(position).isSelected()) {
				owner.owner.setItemSelected(position, false);
				// Any deselection means not every item is selected, so the button always goes back
				// to select-all.
				owner.owner.selectAllButton.setText(owner.owner.
						context.getString(R.string.sc_select_all));
			} else {
				owner.owner.setItemSelected(position, true);
				// Selecting switches the button to cancel-all only when this row completes the
				// selection.
				if (owner.owner.isAllSelected()) {
					owner.owner.selectAllButton.setText(owner.owner.
							context.getString(R.string.sc_select_cancel_all));
				}
			}

			// The checkbox is set directly because no adapter rebind follows.
			holder.checkBox
					.setChecked(owner.owner.messages
							.get(position).isSelected());

			return;
		}

		// 跳转至详情
		Intent in = new Intent(owner.owner.context,
				C03_CourseDetailsActivity.class);
		in.putExtra("dcourseid", item.getDCourseId());
		in.putExtra("myclassid", item.getMyClassId());
		owner.owner.startActivity(in);

	}

}
