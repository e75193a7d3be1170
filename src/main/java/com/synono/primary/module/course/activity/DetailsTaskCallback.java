/*
 * Loads the private-letter conversation for the "id" extra of the activity's intent and applies
 * the result or error to the activity. doInBackground fetches through CourseApi, and onSuccess
 * appends the returned list to the activity's shared messages list before showing either the empty
 * view or the header and newest entry. The error callbacks form a cascade: network, then connect,
 * then data, then failure. Each shows a full-screen retry view only while the loader state is 1;
 * otherwise it hands off to the next, so outside state 1 every error ends in a toast.
 */
package com.synono.primary.module.course.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.ChatMessage;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

import java.util.List;

class DetailsTaskCallback extends DataListener
{
    final C05_MessageDetailsActivity activity;

    DetailsTaskCallback(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNetworkError(Message msg)
    {
        // State 1 gets the retry screen; any other state falls through the chain to the toast in
        // onFailure.
        if(activity.loader.getState() == 1){
            activity.showErrorWithRetry(R.drawable.no_conn, activity.getString(R.string.none_network),activity.retryListener, true);
        }else{
            onConnectError(msg);
        }
    }

    @Override
    public void onConnectError(Message msg)
    {
        if(activity.loader.getState() == 1){
            activity.showErrorWithRetry(R.drawable.no_conn, activity.getString(R.string.none_network),activity.retryListener, true);
        }else{
            onDataError(msg);
        }
    }

    @Override
    public void onDataError(Message msg)
    {
        if(activity.loader.getState() == 1){
            activity.showErrorWithRetry(R.drawable.logout, activity.getString(R.string.notice_login),activity.retryListener, true);
        }else{
            onFailure(msg);
        }
    }

    @Override
    public void onFailure(Message msg)
    {
        if(activity.loader.getState() == 1){
            activity.showErrorWithRetry(R.drawable.logout,activity.getString(R.string.request_fail_retries),activity.retryListener, true);
        }else{
            // Expects msg.obj to hold the error text as a String.
            ToastUtil.show(activity.context, (String)msg.obj);
        }
    }

    @Override
    public void onSuccess(Message msg)
    {
        if(msg!=null){
            // Appends to whatever the list already holds rather than replacing it; the raw List
            // cast is unchecked.
            activity.messages.addAll((List)msg.obj);
            activity.hideProgress();
            // Checked after the append, so the empty view appears only if both the earlier list
            // and the fetched list were empty.
            if (activity.messages.size() <= 0)
            {
                activity.showEmpty(R.drawable.empty,
                        activity.getString(R.string.historical_records_are_empty));

            } else
            {
                // The header is named from the first message in the list.
                activity.showHeader(
                        ((ChatMessage) activity.messages.get(0)).getPeopleName(),
                        R.color.gray_deep, R.color.theme_color);
                activity.adapter.notifyDataSetChanged();
                // Scrolls to the newest entry: with 5 messages, index 4 is selected.
                activity.listView.setSelection(activity.adapter.getCount() - 1);
            }
        }
    }

    @Override
    public void onStart()
    {
        // A refresh is started only in state 1.
        if(activity.loader.getState() == 1){
            activity.refresh();
        }
    }

    @Override
    public Message doInBackground()
    {
        // getStringExtra returns null when the intent carries no "id".
        return new CourseApi().requestPrivateLetters(activity.context,activity.getIntent().getStringExtra("id"));
    }

}
