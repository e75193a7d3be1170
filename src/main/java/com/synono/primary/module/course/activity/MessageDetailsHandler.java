/*
 * Carries out the message screen's loader work, with owner.loader.getState() choosing the action.
 * States 1 to 3 fetch page owner.page of owner.types, 10 messages per page, into owner.messages.
 * State 4 sends a clear request for owner.selectedIds and then removes the rows at
 * owner.selectedPositions. onStart and onFinish show and end the matching loading indicator for
 * each state. Errors put status panels up through owner.handler.
 */
package com.synono.primary.module.course.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.module.course.model.ColumnMessage;
import com.ruking.library.util.http.DataListener;

import java.util.List;

class MessageDetailsHandler extends DataListener {
    final C07_MessageDetails owner;

    MessageDetailsHandler(C07_MessageDetails c07_messagedetails)
    {
        owner = c07_messagedetails;
    }

    @Override
    public void onStart()
    {
        // Only state 1 shows the loading view; for states 2 and 3 onFinish ends the list's load
        // instead.
        if(owner.loader.getState() == 1)
            owner.showLoading();
    }

    @Override
    public void onFinish()
    {
        if(owner.loader.getState() == 2 || owner.loader.getState() == 3)
            owner.listView.onLoad();
    }

    // modes 1-3 load the message list, mode 4 deletes the selected messages
    @Override
    public Message doInBackground()
    {
        // The delete takes its types from the first message, so messages must not be empty; the
        // delete listener checks that. A state above 4 returns null. For example, state 3 calls
        // requestMessages(activity, types, page, 10).
        return owner.loader.getState() > 3 ? owner.loader.getState() != 4 ? null : (new CourseApi()).requestClearMessages(owner.activity, ((ColumnMessage)owner.messages.get(0)).getTypes(), "", owner.selectedIds) : new CourseApi().requestMessages(owner.activity, owner.types, owner.page, 10);
    }

    @Override
    public void onSuccess(Message message)
    {
        if(owner.loader.getState() <= 3)
        {
            IndexedItem indexeditem = (IndexedItem)message.obj;
            // State 3 keeps the existing rows and appends to them; states 1 and 2 replace the
            // list.
            if(owner.loader.getState() != 3)
                owner.messages.clear();
            owner.messages.addAll((List)indexeditem.getData());
            switch(owner.loader.getState())
            {
                default:
                    break;

                case 1:
                    owner.hideLoading();
                    // An empty first load shows the no-data status, and the edit button stays as
                    // it was.
                    if(owner.messages.size() <= 0)
                    {
                        owner.showStatus(Integer.valueOf(R.drawable.bg_data_datafeedback), owner.getString(R.string.common_no_data));
                    } else
                    {
                        owner.editButton.setVisibility(0);
                        // index and page are taken from the result only in state 1.
                        owner.index = indexeditem.getIndex();
                        owner.page = indexeditem.getValue();
                        owner.adapter.notifyDataSetChanged();
                    }
                    break;

                case 2:
                    owner.hideLoading();
                    owner.adapter.notifyDataSetChanged();
                    break;

                case 3:
                    owner.adapter.notifyDataSetChanged();
                    break;
            }
            // More rows can be pulled in while page is below the page count, for example page 2 of
            // 5; at page 5 of 5 this is turned off.
            if(owner.page < owner.getPageCount())
                owner.listView.setPullLoadEnable(true);
            else
                owner.listView.setPullLoadEnable(false);
        } else
        if(owner.loader.getState() == 4)
        {
            // positions are ascending, so each removal shifts the later ones down by one
            int j = 0;
            // Each removal shifts the later rows down by one, so j is subtracted; positions
            // [1,3,4] remove indexes 1, 2 and 2.
            for(int i = 0; i < owner.selectedPositions.size(); i++)
            {
                owner.messages.remove(((Integer)owner.selectedPositions.get(i)).intValue() - j);
                j++;
            }

            // If every message was deleted, the edit button is hidden and the no-data status is
            // shown.
            if(owner.messages.size() <= 0)
            {
                owner.editButton.setVisibility(8);
                owner.showStatus(Integer.valueOf(R.drawable.bg_data_datafeedback), owner.getString(R.string.common_no_data));
            } else
            {
                owner.editButton.setVisibility(0);
                // After a delete that leaves rows, editMode goes back to 0 and the button text is
                // reset before the refresh.
                owner.editMode = 0;
                owner.editButton.setText("\u7F16\u8F91");
                owner.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNetworkError(Message message)
    {
        // These panels are given owner.handler, where the other screens pass a view.
        owner.showStatus(Integer.valueOf(R.drawable.bg_network_datafeedback), owner.getString(R.string.warn_net), owner.handler, true);
    }

    @Override
    public void onConnectError(Message message)
    {
        owner.showStatus(Integer.valueOf(R.drawable.bg_network_datafeedback), owner.getString(R.string.warn_net), owner.handler, true);
    }

    @Override
    public void onDataError(Message message)
    {
        owner.showStatus(Integer.valueOf(R.drawable.bg_logo_datafeedback), owner.getString(R.string.warn_load), owner.handler, true);
    }

    @Override
    public void onFailure(Message message)
    {
        owner.showStatus(Integer.valueOf(R.drawable.bg_data_datafeedback), (String)message.obj, owner.handler, true);
    }
}
