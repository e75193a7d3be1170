/*
 * Switches the message list in and out of edit mode, using the bottom bar's visibility as the
 * current state. Each switch updates editMode and the edit button text, and then refreshes the
 * adapter.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import com.synono.primary.R;

//编辑开关
class EditToggleListener
    implements View.OnClickListener
{
    final C07_MessageDetails owner;

    EditToggleListener(C07_MessageDetails owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View paramView)
    {
        // A visible bottom bar means the list is in edit mode, so this click leaves it.
        if (this.owner.bottomBar.isShown())
        {
            this.owner.editMode = 0;
            this.owner.editButton.setText(this.owner.getString(R.string.sc_message_edit));
            this.owner.bottomBar.setVisibility(8);
        }
        else
        {
            this.owner.editMode = 1;
            // Entering edit mode clears every selection, so the new session starts with nothing
            // selected.
            this.owner.setAllSelected(false);
            this.owner.editButton.setText(this.owner.getString(R.string.sc_message_done));
            this.owner.bottomBar.setVisibility(0);
        }
        // The refresh makes each row show or hide its checkbox according to the new editMode.
        this.owner.adapter.notifyDataSetChanged();
    }
}
