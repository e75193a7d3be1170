/*
 * Toggles the buffer screen's edit mode on each click. The footer bar is shown only when edit mode
 * is on and at least one chapter exists, and the adapter then redraws so child rows switch
 * listeners.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

import com.synono.primary.R;

/**
 * 编辑时的选择列表
 */
class BufferEditToggleListener implements View.OnClickListener {
	final O10_BufferActivity activity;
	BufferEditToggleListener(O10_BufferActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editMode = !activity.editMode;

		if( activity.editMode && activity.chapters.size() >0){
			activity.findViewById(R.id.buffer_footer_layout).setVisibility(View.VISIBLE);

			//初始化编辑状态
			activity.setCheckMode(false);
			activity.editButton.setText(R.string.button_edit);
		} else {
			activity.findViewById(R.id.buffer_footer_layout).setVisibility(View.GONE);
		}

		activity.adapter.notifyDataSetChanged();
	}
}
