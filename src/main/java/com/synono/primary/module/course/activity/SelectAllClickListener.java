/*
 * Selects or clears every message at once. It uses the select-all button's current label as the
 * state, switches the label, and refreshes the list.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import com.synono.primary.R;

//全选
class SelectAllClickListener
    implements View.OnClickListener
{
    final C07_MessageDetails owner;

    SelectAllClickListener(C07_MessageDetails owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View paramView)
    {
        // The label must equal sc_select_all exactly to select all; any other text clears all
        // instead.
        if (this.owner.selectAllButton.getText().toString().equals(this.owner.activity.getString(R.string.sc_select_all)))
        {
            this.owner.selectAllButton.setText(this.owner.activity.getString(R.string.sc_select_cancel_all));
            this.owner.setAllSelected(true);
            // The refresh redraws the checkboxes from the new selection.
            this.owner.adapter.notifyDataSetChanged();
        }
        else
        {
            this.owner.selectAllButton.setText(this.owner.activity.getString(R.string.sc_select_all));
            this.owner.setAllSelected(false);
            this.owner.adapter.notifyDataSetChanged();
        }
    }
}
