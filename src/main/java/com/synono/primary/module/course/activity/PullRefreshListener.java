/*
 * Pull-to-refresh callbacks for the message-details list: a refresh resets page to 1 and runs the
 * loader with 2, while load-more increments page and runs it with 3, both with the owner's
 * handler.
 */
package com.synono.primary.module.course.activity;

import com.ruking.library.view.XListView.XListView.IXListViewListener;

class PullRefreshListener
    implements IXListViewListener
{
    final C07_MessageDetails owner;

    PullRefreshListener(C07_MessageDetails owner){
        this.owner=owner;
    }

    @Override
    public void onRefresh()
    {
        this.owner.page = 1;
        this.owner.loader.execute(2, this.owner.handler);
    }

    @Override
    public void onLoadMore()
    {
        this.owner.page += 1;
        this.owner.loader.execute(3, this.owner.handler);
    }
}
