package com.synono.primary.module.course.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.ChatMessage;
import com.ruking.library.base.task.DataListener;
import com.ruking.library.base.util.ToastUtil;

import java.util.List;

class DetailsTaskCallback extends DataListener
{
    final C05_MessageDetailsActivity activity;

    DetailsTaskCallback(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNoNetwork(Message msg)
    {
        if(activity.loader.getAction() == 1){
            activity.showErrorWithRetry(R.drawable.no_conn, activity.getString(R.string.none_network),activity.retryListener, true);
        }else{
            onConnectFail(msg);
        }
    }

    @Override
    public void onConnectFail(Message msg)
    {
        if(activity.loader.getAction() == 1){
            activity.showErrorWithRetry(R.drawable.no_conn, activity.getString(R.string.none_network),activity.retryListener, true);
        }else{
            onNeedLogin(msg);
        }
    }

    @Override
    public void onNeedLogin(Message msg)
    {
        if(activity.loader.getAction() == 1){
            activity.showErrorWithRetry(R.drawable.logout, activity.getString(R.string.notice_login),activity.retryListener, true);
        }else{
            onFail(msg);
        }
    }

    @Override
    public void onFail(Message msg)
    {
        if(activity.loader.getAction() == 1){
            activity.showErrorWithRetry(R.drawable.logout,activity.getString(R.string.request_fail_retries),activity.retryListener, true);
        }else{
            ToastUtil.show(activity.context, (String)msg.obj);
        }
    }

    @Override
    public void onSuccess(Message msg)
    {
        if(msg!=null){
            activity.messages.addAll((List)msg.obj);
            activity.hideProgress();
            if (activity.messages.size() <= 0)
            {
                activity.showEmpty(R.drawable.empty,
                        activity.getString(R.string.historical_records_are_empty));

            } else
            {
                activity.showHeader(
                        ((ChatMessage) activity.messages.get(0)).getPeopleName(),
                        2131230741, 2131230774);
                activity.adapter.notifyDataSetChanged();
                activity.listView.setSelection(activity.adapter.getCount() - 1);
            }
        }
    }

    @Override
    public void onPrepare()
    {
        if(activity.loader.getAction() == 1){
            activity.refresh();
        }
    }

    @Override
    public Message loadData()
    {
        return new CourseApi().requestPrivateLetters(activity.context,activity.getIntent().getStringExtra("id"));
    }

}
