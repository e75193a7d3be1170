/*
 * Gathers the selected messages into a comma-joined id string and a list of their positions, then
 * starts loader state 4 to delete them.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.synono.primary.module.course.model.ColumnMessage;

class CourseUpdateDeleteClickListener implements OnClickListener {
	final C11_MessageDetails owner;

	CourseUpdateDeleteClickListener(C11_MessageDetails owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.messages.size() <= 0) return;
		owner.deleteIds = "";// 要删除的id
		owner.deletePositions.clear();// 要删除的position
		for (int i = 0; i < owner.messages.size(); i++) {
			ColumnMessage item = owner.messages.get(i);
			if (item.isSelected()) {
				owner.deleteIds += item.getMessageId() + ",";
				// Positions are added in ascending order, which the delete handler's index
				// shifting relies on.
				owner.deletePositions.add(i);
			}
		}

		// Drops the trailing comma, so "3,7," becomes "3,7". State 4 still runs when nothing is
		// selected, with an empty id string.
		if (!owner.deleteIds.equals("")) {
			owner.deleteIds = owner.deleteIds.substring(0,
					owner.deleteIds.lastIndexOf(","));
		}
		owner.loader.execute(4, owner.callback);

	}
}
