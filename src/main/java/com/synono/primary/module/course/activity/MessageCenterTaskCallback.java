/*
 * Runs the message center's network work through the shared loader, whose state picks the request:
 * 1 loads the notice list, 4 clears the selected notice's messages, 5 marks them read. Both the
 * request and the result steps read center.items at center.selectedPosition, so callers set the
 * position before execute. Each kind of error replaces the list with a retry screen wired to
 * center.retryListener.
 */
package com.synono.primary.module.course.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.broadcastAndService.SynonoService;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.course.model.Notice;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.model.SlideItem;

import java.util.ArrayList;
import java.util.List;

class MessageCenterTaskCallback extends DataListener
{
    final C06_MessageCenter center;

    MessageCenterTaskCallback(C06_MessageCenter center)
    {
        this.center = center;
    }

    @Override
    public void onStart()
    {
        // Only a list load calls center.refresh before the request starts.
        if (center.loader.getState() == 1)
        {
            center.refresh();
        }
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public Message doInBackground()
    {
        Message msg = null;
        // Any state other than 1, 4 or 5 leaves msg null.
        if (center.loader.getState() == 1)
        {
            msg = new CourseApi().requestColumns(center.context);
        } else if (center.loader.getState() == 4)
        {
            msg = new CourseApi().requestClearMessages(
                    center.context,
                    ((Notice) ((SlideItem) center.items
                            .get(center.selectedPosition)).getData()).getTypes(),
                    ((Notice) ((SlideItem) center.items
                            .get(center.selectedPosition)).getData()).getUserId(), "");
        } else if (center.loader.getState() == 5)
        {
            msg = new CourseApi().requestReadMessages(
                    center.context,
                    ((Notice) ((SlideItem) center.items
                            .get(center.selectedPosition)).getData())
                            .getTypes(),
                    ((Notice) ((SlideItem) center.items
                            .get(center.selectedPosition)).getData()).getUserId());
        }
        return msg;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Message msg)
    {
        // State 5 needs no list change on success, so only states 1 and 4 are handled here.
        if (center.loader.getState() == 1)
        {
            // A successful list load resets the badge and the service unread count to zero, then
            // rebuilds items from scratch.
            center.badge.setCount(0);
            new SynonoService().resetUnreadCount();
            center.items.clear();
            IndexedItem data = (IndexedItem) msg.obj;
            // The result is copied, then only notices whose type is not 3 are kept; e.g. types 1,
            // 3, 7 leave two rows.
            List temp = new ArrayList();
            temp.addAll((List) data.getData());
            for (int i = 0; i < temp.size(); i++)
            { 
                if(((Notice) ((SlideItem) temp.get(i)).getData()).getTypes() != 3){
                    center.items.add((SlideItem) temp.get(i));
                }
            }

            center.hideProgress();
            // A filtered list with no rows shows the empty state instead of refreshing the
            // adapter.
            if (center.items.size() <= 0)
            {
                center.showEmpty(R.drawable.empty, center.getString(R.string.historical_records_are_empty));
            } else
            {
                center.adapter.notifyDataSetChanged();
            }
        } else if (center.loader.getState() == 4)
        {
            // After a clear succeeds, the row at selectedPosition is removed, so items must not
            // have changed since the delete click.
            center.items.remove(center.selectedPosition);
            center.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkError(Message msg)
    {
        center.showErrorWithRetry(R.drawable.no_conn, center.getString(R.string.none_network),
                center.retryListener, true);
    }

    @Override
    public void onConnectError(Message msg)
    {
        center.showErrorWithRetry(R.drawable.no_conn, center.getString(R.string.none_network),
                center.retryListener, true);
    }

    @Override
    public void onDataError(Message msg)
    {
        // A data error is shown as a login prompt.
        center.showErrorWithRetry(R.drawable.logout, center.getString(R.string.notice_login),
                center.retryListener, true);
    }

    @Override
    public void onFailure(Message msg)
    {
        // For a general failure msg.obj is shown as the message text, so it must be a String.
        center.showErrorWithRetry(R.drawable.empty, (String) msg.obj, center.retryListener, true);
    }

}
