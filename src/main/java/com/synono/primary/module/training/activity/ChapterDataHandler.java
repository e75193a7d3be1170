/*
 * Loads the course-and-book catalog for owner.baseYear through ExamApi and fills the owning
 * activity's chapterList and sectionList from its courses and years. It then labels the paper and
 * year radio buttons with the first entry of each list. Failures are ignored, so both lists keep
 * whatever they held before.
 */
package com.synono.primary.module.training.activity;

import android.os.Message;
import android.widget.RadioButton;

import com.synono.primary.R;
import com.synono.primary.module.training.api.ExamApi;
import com.synono.primary.module.training.exam.ExamCatalog;
import com.synono.primary.module.training.exam.GradeCourse;
import com.synono.primary.module.training.exam.NameValue;
import com.ruking.library.util.http.DataListener;

class ChapterDataHandler extends DataListener
{
	final T08_ErrorListActivity owner;
	
	ChapterDataHandler(T08_ErrorListActivity a)
	{
		owner = a;
	}
	
	@Override
	public void onFailure(Message errorMessage)
	{
	}

	@Override
	public void onSuccess(Message m)
	{
		ExamCatalog catalog = (ExamCatalog)m.obj;
		// A null catalog sets both lists to null, so any code that reads them must allow for null.
		owner.chapterList = catalog != null ? catalog.getCourses() : null;
		owner.sectionList = catalog != null ? catalog.getYears() : null;
		
		// Buttons are labelled only when there is at least one course, so a catalog with years but
		// no courses leaves the year button unchanged.
		if (owner.chapterList != null && owner.chapterList.size() != 0) {
			GradeCourse firstCourse = owner.chapterList.get(0);
			if (firstCourse != null) {
				// The names are joined with no separator, for example "Math", "Book1" and "V2"
				// give "MathBook1V2".
				owner.selectedName = firstCourse.getCourseName() + firstCourse.getBookName() + firstCourse.getVersionName();
				RadioButton paperButton = (RadioButton)owner.findViewById(R.id.t08_radiobutton_paper);
				paperButton.setText(owner.selectedName);
			}
			NameValue firstSection = owner.sectionList != null && owner.sectionList.size() != 0 ? owner.sectionList.get(0) : null;
			if (firstSection != null) {
				RadioButton yearButton = (RadioButton)owner.findViewById(R.id.t08_radiobutton_year);
				yearButton.setText(firstSection.getName());
			}
		}
	}

	@Override
	public Message doInBackground()
	{
		ExamApi api = new ExamApi();
		return api.getCourseAndBook(owner.activity, owner.baseYear, 6);
	}
}
