/*
 * Click handler for one row of MessageAdapter. In edit mode it flips the selection of the row's
 * message through the owner, and keeps the select-all button label in step with it. It then sets
 * the row's checkbox from the stored selection.
 */
package com.synono.primary.module.course.activity;

import android.view.View;

import com.synono.primary.R;
import com.synono.primary.module.course.model.ColumnMessage;

class ColumnMessageSelectClickListener
    implements View.OnClickListener
{
    /**
     * Index into owner.messages, fixed when the row was bound.
     */
    private final int position;
    final MessageAdapter adapter;
    /**
     * Views of the row that was clicked; its checkbox is updated after the toggle.
     */
    private final ViewHolder holder;

    ColumnMessageSelectClickListener(MessageAdapter messageadapter, int paramInt, ViewHolder viewHolder)
    {
        adapter = messageadapter;
        this.position = paramInt;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View paramView)
    {
        // editMode 0 means the list is not being edited, so the click is ignored.
        if (this.adapter.owner.editMode != 0)
        {
            if (((ColumnMessage)this.adapter.owner.messages.get(this.position)).isSelected())
            {
                // Clearing any one row means that not all rows are selected, so the label goes
                // back to select-all.
                this.adapter.owner.setItemSelected(this.position, false);
                this.adapter.owner.selectAllButton.setText(this.adapter.owner.activity.getString(R.string.sc_select_all));
            }
            else
            {
                this.adapter.owner.setItemSelected(this.position, true);
                // After a selection the label changes to cancel-all only once every message is
                // selected.
                if (this.adapter.owner.isAllSelected())
                {
                    this.adapter.owner.selectAllButton.setText(this.adapter.owner.activity.getString(R.string.sc_select_cancel_all));
                }
            }
            // The checkbox is read back from the model, so it shows what setItemSelected stored.
            this.holder.checkBox.setChecked(((ColumnMessage)this.adapter.owner.messages.get(this.position)).isSelected());
        }
    }
}
