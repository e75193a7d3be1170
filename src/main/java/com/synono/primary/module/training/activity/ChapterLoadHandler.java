/*
 * Loads the chapter list in the background through `ExamApi`, using the grade, course, book and
 * exam type currently held by the activity. It then routes each outcome to the activity's screen.
 * Network, connection and status failures show a retry screen that reuses this handler. Data
 * errors and an empty result use the activity's own `retryListener`. On success the records go to
 * the chapter adapter and the list scrolls to the top.
 */
package com.synono.primary.module.training.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.training.api.ExamApi;
import com.synono.primary.module.training.exam.PaperRecord;
import com.ruking.library.util.http.DataListener;

import java.util.List;

class ChapterLoadHandler extends DataListener {

    ChapterLoadHandler(T02_ChapterExActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the activity's filter fields at the moment the load runs, so changing them before this
     * call changes what is fetched.
     */
    @Override
    public Message doInBackground() {
        final ExamApi api = new ExamApi();
        return api.getChapterList(activity.activity, activity.gradeId, activity.courseId, activity.bookId, activity.examType);
    }

    @Override
    public void onFinish() {
        activity.showContent();
    }

    @Override
    public void onNetworkError(Message msg) {
        // The network and connection failure cases show the same icon and hint.
        activity.showErrorWithRetry(R.drawable.blankpage_smile_icon, activity.getString(R.string.loading_network_failure_hint), this, true);
    }

    @Override
    public void onConnectError(Message msg) {
        activity.showErrorWithRetry(R.drawable.blankpage_smile_icon, activity.getString(R.string.loading_network_failure_hint), this, true);
    }

    @Override
    public void onFailure(Message msg) {
        activity.showErrorWithRetry(R.drawable.blankpage_sad_icon, activity.getString(R.string.loading_status_error_hint), this, true);
    }

    @Override
    public void onDataError(Message msg) {
        // Unlike the other failure cases, this one retries through the activity's listener instead
        // of this handler.
        activity.showErrorWithRetry(R.drawable.blankpage_sad_icon, activity.getString(R.string.loading_data_error_hint), activity.retryListener, true);
    }

    @Override
    public void onSuccess(Message msg) {
        @SuppressWarnings("unchecked")
        List<PaperRecord> papers = (List<PaperRecord>) msg.obj;
        // Both a null list and an empty list show the empty-data screen rather than an empty
        // chapter list.
        if (papers == null || papers.size() == 0) {
            activity.showErrorWithRetry(R.drawable.blankpage_frown_icon, activity.getString(R.string.loading_data_void_hint), activity.retryListener, false);
        } else {
            activity.showContent();
            // `showContent` runs before the adapter gets its data, then `setSelection(0)` scrolls
            // back to the first chapter.
            activity.chapterAdapter.setChapters(papers);
            activity.chapterList.setSelection(0);
        }
    }

    private final T02_ChapterExActivity activity;
}
