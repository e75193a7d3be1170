/*
 * Fetches the course and exam-year catalog for the unit-test screen in the background, then fills
 * the screen with the result. Both doInBackground and onSuccess switch on the activity loader's
 * state, and only state 1 does any work. In state 1 the request uses the activity's grade and exam
 * type. On success the lists are stored on the activity, and two radio buttons are labelled with
 * the first course and first year. On failure the message object's text is shown as a toast.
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
import com.ruking.library.core.util.ToastUtil;

class UnitTestCatalogHandler extends DataListener {

    UnitTestCatalogHandler(T03_UnitTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public Message doInBackground() {
        // Any state other than 1 returns null and sends no request.
        switch (activity.loader.getState()) {
            case 1:
                return new ExamApi().getCourseAndBook(activity.activity,activity.grade, activity.examType);

            default:
                return null;
        }
    }

    @Override
    public void onFailure(Message msg) {
        // The toast text comes from msg.obj.toString(), so msg.obj must be non-null here.
        ToastUtil.show(activity.activity, msg.obj.toString());
    }

    @Override
    public void onSuccess(Message msg) {
        switch (activity.loader.getState()) {
            case 1:
                final ExamCatalog catalog = (ExamCatalog) msg.obj;
                // A null catalog sets both lists to null, replacing whatever the activity held
                // before.
                activity.courseList = catalog == null ? null : catalog.getCourses();
                activity.examList = catalog == null ? null : catalog.getYears();

                // With no courses, neither label changes, even when years are present.
                if (activity.courseList != null && activity.courseList.size() != 0) {
                    final GradeCourse course = activity.courseList.get(0);
                    if (course != null) {
                        // The names are joined with no separator, so "Math", "Book1" and "V2" give
                        // "MathBook1V2". StringBuilder appends a null name as the text "null".
                        activity.selectedName = new StringBuilder().append(course.getCourseName()).append(course.getBookName()).append(course.getVersionName()).toString();
                        ((RadioButton) activity.findViewById(R.id.radio_section)).setText(activity.selectedName);
                    }

                    // Takes the first year entry, or null when the year list is missing or empty.
                    final NameValue item = activity.examList == null || activity.examList.isEmpty() ? null : activity.examList.get(0);
                    if (item != null) {
                        ((RadioButton) activity.findViewById(R.id.radio_unit_option)).setText(item.getName());
                    }
                }
                break;
        }

    }

    final T03_UnitTestActivity activity;
}
