/*
 * Loads the course list for the activity's classId in the background and turns each outcome into a
 * state on O17_CourseListActivity. onStart triggers the activity's loadData, doInBackground asks
 * UserApi for the list, and the error callbacks show an image and a message in stateContainer. On
 * success the list is stored in activity.courseList, and buildGroups reads it before the adapter
 * is told to redraw. A null or empty result shows the no-results state instead.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.own.api.UserApi;
import com.ruking.library.util.http.DataListener;

import java.util.List;

    /** 获取课程列表任务 */
    class CourseListTask extends DataListener
    {
		final O17_CourseListActivity activity;

        CourseListTask(O17_CourseListActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onStart()
        {
            activity.loadData();
        }

        @Override
        public void onConnectError(Message msg)
        {
            // Connection errors and data errors both show the connecting-server image with the
            // loading text, so the user sees the same state for either.
            activity.showState(R.drawable.empty_connecting_server, activity.getString(R.string.loading),
                            activity.stateContainer, true);
        }

        @Override
        public void onDataError(Message msg)
        {
            activity.showState(R.drawable.empty_connecting_server, activity.getString(R.string.loading),
                            activity.stateContainer, true);
        }

        @Override
        public void onNetworkError(Message msg)
        {
            activity.showState(R.drawable.empty_connection_error, activity
                    .getString(R.string.note_networkerror_note), activity.stateContainer, true);
        }

        @Override
        public void onFailure(Message msg)
        {
            // 登录失效时跳转到登录界面
            if (msg.arg2 == 10001)
            {
                activity.startActivity(new Intent(activity.context, O02_UserLoginActivity.class));
            }
            else
            {
                // Any other failure code falls back to the network-error state.
                activity.showState(R.drawable.empty_connection_error, activity
                        .getString(R.string.note_networkerror), activity.stateContainer, true);
            }
        }

        @Override
        public void onSuccess(Message msg)
        {
            // msg.obj must be an IndexedItem, and its data is stored as a raw List with no element
            // type checked here.
            activity.courseList = (List) ((IndexedItem) msg.obj).getData();
            if (activity.courseList == null || activity.courseList.size() == 0)
            {
                activity.showState(R.drawable.empty_no_results, activity.getString(R.string.note_network_noresults),
                                activity.stateContainer, false);
            }
            else
            {

                // buildGroups runs after courseList is set and before the adapter is notified, so
                // the redraw sees the new list.
                activity.buildGroups();
                activity.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public Message doInBackground()
        {
            return new UserApi().getCourseList(activity.context,activity.classId);
        }
    }
