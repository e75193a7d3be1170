/*
 * Handles the two requests of the history course screen, choosing each step by the activity's
 * loader state: state 1 loads the learning log into the activity's groups, and state 2 deletes the
 * courses the user checked. HistorySubmitClickListener must fill currentKeyword and records before
 * it runs state 2. This callback sends that keyword with the delete request and then uses the
 * records to drop the same rows from the list on screen. Every result, dialog and error screen
 * goes through the shared activity, and HistoryExpandableAdapter redraws from the groups changed
 * here.
 */
package com.synono.primary.module.homePage.activity;

import android.os.Message;
import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.homePage.api.HomeApi;
import com.synono.primary.module.homePage.model.CourseItem;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

import java.util.List;

/**
 * History course loading callback.
 */
class HistoryClassLoadCallback extends DataListener {

    final H03_HistoryClassActivity activity;

    HistoryClassLoadCallback(H03_HistoryClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The first load replaces the page with a loading view, while a deletion keeps the list
        // visible under a dialog.
        if (activity.loader.getState() == 1) {
            activity.showLoading();
        }
        else if (activity.loader.getState() == 2) {
            activity.loadingDialog = new LoadingDialog(activity.activity, R.string.please_waiting, false);
        }
    }

    @Override
    public Message doInBackground() {
        Message message = null;

        // Any state other than 1 or 2 sends no request and returns null.
        switch (activity.loader.getState()) {
            case 1: // load the learning log
                message = new HomeApi().requestLearningLog(activity.activity);
                break;

            case 2: // clear the selected learning log entries
                message = new HomeApi().clearLearningLog(activity.activity, activity.currentKeyword);
                break;
        }
        return message;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Message message) {
        if (message.obj != null) {
            switch (activity.loader.getState()) {
                case 1:

                    activity.showContent();

                    // Results are appended to groups as they arrive, and every group is then
                    // expanded so all courses show at once.
                    activity.groups.addAll((List) message.obj);
                    if (activity.groups.size() > 0) {
                        activity.editButton.setVisibility(View.VISIBLE);
                        activity.expandAdapter.notifyDataSetChanged();

                        for (int i = 0; i < activity.groups.size(); i++) {
                            activity.listView.expandGroup(i);
                        }
                    }
                    else {
                        activity.showError(R.drawable.no_data, activity.getString(R.string.no_data_message));
                    }

                    break;

                case 2:

                    if (activity.loadingDialog != null) activity.loadingDialog.close();

                    if (activity.records.size() > 0) {
                        // Records are ordered by group; children removed earlier in a group shift the later ones.
                        int group = 0, child = -1;
                        // child counts the removals already made in the current group. Starting it
                        // at -1 sends a first record in group 0 through the else branch, so it
                        // gets 0. Example: records (0,1) and (0,3) remove index 1, then index
                        // 3-1=2, which is the original child 3.
                        for (int i = 0; i < activity.records.size(); i++) {
                            if (group != ((int[]) activity.records.get(i))[0]) {
                                group = ((int[]) activity.records.get(i))[0];
                                child = 0;
                            }
                            else child++;

                            activity.groups.get(((int[]) activity.records.get(i))[0]).getChildren().remove(((int[]) activity.records.get(i))[1] - child);
                        }

                        // Removed groups shift the remaining ones, so index with the removal offset.
                        int removeCount = 0;
                        // Example: groups with child counts [0,2,0] first lose index 0, then keep
                        // the group now at index 0, then lose the one now at index 1, leaving one
                        // group.
                        int groupCount = activity.groups.size();
                        for (int i = 0; i < groupCount; i++) {
                            if (activity.groups.get(i - removeCount).getChildren().size() <= 0) {
                                activity.groups.remove(i - removeCount);
                                removeCount++;
                            }
                        }

                        if (activity.groups.size() > 0) {
                            activity.editButton.setVisibility(View.VISIBLE);
                            // A selectedCount of 0 makes the adapter hide every checkbox on
                            // redraw.
                            activity.selectedCount = 0;
                            activity.editButton.setText(activity.getString(R.string.batch_operation));
                            activity.emptyContainer.setVisibility(View.GONE);
                            activity.expandAdapter.notifyDataSetChanged();
                        }
                        else {
                            activity.editButton.setVisibility(View.GONE);
                            activity.showError(R.drawable.no_data, activity.getString(R.string.no_data_message));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onNetworkError(Message message) {
        if (activity.loader.getState() == 1) {
            // Only the initial load gets the full retry screen, which is given the activity's
            // listener; a failed deletion only closes its dialog and shows the message text.
            activity.showErrorWithRetry(R.drawable.error_connection, activity.getString(R.string.retry_message), activity.dataListener, true);
        }
        else {
            if (activity.loadingDialog != null) activity.loadingDialog.close();
            ToastUtil.show(activity.activity, message.obj.toString());
        }
    }

    @Override
    public void onFailure(Message message) {
        if (activity.loader.getState() == 1) {
            // Same split as for a network error, with the server error image and text.
            activity.showErrorWithRetry(R.drawable.error_server, activity.getString(R.string.server_retry_message), activity.dataListener, true);
        }
        else {
            if (activity.loadingDialog != null) activity.loadingDialog.close();
            ToastUtil.show(activity.activity, message.obj.toString());
        }
    }

}
