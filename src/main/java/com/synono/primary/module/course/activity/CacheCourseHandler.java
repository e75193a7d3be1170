/*
 * Runs the grades request for the cache screen through the DataListener callbacks. onStart shows
 * the loading view, and on success the handler only hides it again. Network, connect, data and
 * failure errors each put a status panel over owner.contentView.
 */
package com.synono.primary.module.course.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.course.api.CourseApi;
import com.ruking.library.util.http.DataListener;

class CacheCourseHandler extends DataListener
{
    /**
     * The cache screen whose loading and status helpers all callbacks use.
     */
    final C09_CacheCourse owner;

    CacheCourseHandler(C09_CacheCourse owner){
        this.owner=owner;
    }

    @Override
    public void onStart()
    {
        owner.showLoading();
    }

    @Override
    public Message doInBackground()
    {
        // Only the owner's activity is passed to the request; no intent extras are read.
        return new CourseApi().requestGrades(owner.activity);
    }

    @Override
    public void onSuccess(Message message)
    {
        owner.hideLoading();
    }

    @Override
    public void onNetworkError(Message message)
    {
        // Connect errors below use the same network background and text as this case.
        owner.showStatus(Integer.valueOf(R.drawable.bg_network_datafeedback), owner.getString(R.string.warn_net), owner.contentView, true);
    }

    @Override
    public void onConnectError(Message message)
    {
        owner.showStatus(Integer.valueOf(R.drawable.bg_network_datafeedback), owner.getString(R.string.warn_net), owner.contentView, true);
    }

    @Override
    public void onDataError(Message message)
    {
        owner.showStatus(Integer.valueOf(R.drawable.bg_logo_datafeedback), owner.getString(R.string.warn_load), owner.contentView, true);
    }

    @Override
    public void onFailure(Message message)
    {
        // The failure message's obj is cast to String and shown as the panel text.
        owner.showStatus(Integer.valueOf(R.drawable.bg_data_datafeedback), (String)message.obj, owner.contentView, true);
    }
}
