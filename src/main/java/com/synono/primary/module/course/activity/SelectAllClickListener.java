package com.synono.primary.module.course.activity;

import android.view.View;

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
        if (this.owner.selectAllButton.getText().toString().equals(this.owner.activity.getString(2131099940)))
        {
            this.owner.selectAllButton.setText(this.owner.activity.getString(2131099941));
            this.owner.setAllSelected(true);
            this.owner.adapter.notifyDataSetChanged();
        }
        else
        {
            this.owner.selectAllButton.setText(this.owner.activity.getString(2131099940));
            this.owner.setAllSelected(false);
            this.owner.adapter.notifyDataSetChanged();
        }
    }
}
