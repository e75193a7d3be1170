/*
 * Handles the delete button of the message screen. It collects the ids and list positions of the
 * selected messages into the owner's selectedIds and selectedPositions, then runs the owner's
 * loader in state 4. MessageDetailsHandler sends selectedIds in its clear request and later uses
 * selectedPositions to remove those rows.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

import com.synono.primary.module.course.model.ColumnMessage;

//删除
class ColumnMessageDeleteClickListener
    implements View.OnClickListener
{
    final C07_MessageDetails owner;

    ColumnMessageDeleteClickListener(C07_MessageDetails owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View paramView)
    {
        // With an empty list the click does nothing, and no request is made.
        if (this.owner.messages.size() > 0)
        {
            // Both fields are reset on every click so that nothing from an earlier delete stays in
            // them.
            this.owner.selectedIds = "";
            this.owner.selectedPositions.clear();
            for (int i = 0; i < this.owner.messages.size(); i++)
            {
                ColumnMessage temp2 = (ColumnMessage)this.owner.messages.get(i);
                if (temp2.isSelected())
                {
                    // Ids are joined with a trailing comma, for example ids 5 and 9 give "5,9,",
                    // which the trim below turns into "5,9".
                    this.owner.selectedIds = (this.owner.selectedIds + temp2.getMessageId() + ",");
                    // Positions are added in ascending order because i only grows; the removal
                    // loop in MessageDetailsHandler depends on that order.
                    this.owner.selectedPositions.add(Integer.valueOf(i));
                }
            }
            // drop the trailing separator
            if (!this.owner.selectedIds.equals(""))
                this.owner.selectedIds = this.owner.selectedIds.substring(0, this.owner.selectedIds.lastIndexOf(","));
            // The request also runs when nothing is selected; selectedIds is then "" and
            // selectedPositions is empty.
            this.owner.loader.execute(4, this.owner.handler);
        }
    }
}
