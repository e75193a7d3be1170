/*
 * Handles a tap on a paper row in the selection popup. It empties the current record list, stores
 * the joined course, book and version label as the selection and shows it on the paper radio
 * button. It then copies the item's grade, course and book into the activity and reloads records
 * through the loader in state 1. Finally it closes the popup.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.GradeCourse;

class ErrorPaperClickListener implements OnClickListener
{
	final ErrorPaperAdapter adapter;
	
	ErrorPaperClickListener(ErrorPaperAdapter a, GradeCourse i)
	{
		adapter = a;
		item = i;
	}
	
	private final GradeCourse item;
	
	@Override
	public void onClick(View v)
	{
		if (adapter.owner.adapter != null) {
			adapter.owner.adapter.clearItems();
		}
		adapter.owner.selectedName = item.getCourseName() + item.getBookName() + item.getVersionName();
		RadioButton paperButton = (RadioButton)adapter.owner.findViewById(R.id.t08_radiobutton_paper);
		paperButton.setText(adapter.owner.selectedName);
		
		adapter.owner.baseYear = item.getGrade();
		adapter.owner.chapterIndex = item.getCourse();
		adapter.owner.sectionIndex = item.getBook();
		adapter.owner.loader.execute(1, adapter.owner.dataHandler);
		
		if (adapter.owner.popupWindow != null) {
			adapter.owner.popupWindow.dismiss();
		}
	}
}
