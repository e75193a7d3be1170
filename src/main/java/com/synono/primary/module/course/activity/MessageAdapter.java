/*
 * List adapter over owner.messages for the message screen. Each row shows an optional link, the
 * formatted add time as its title, a checkbox in edit mode, an optional image, and HTML content
 * that HtmlLoadTask loads into the row's WebView. A row click goes to
 * ColumnMessageSelectClickListener.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.R;
import com.synono.primary.module.course.model.ColumnMessage;
import com.synono.primary.util.DateFormatter;
import com.ruking.library.handler.ImageLoader;

class MessageAdapter extends BaseAdapter {
    final C07_MessageDetails owner;

    MessageAdapter(C07_MessageDetails c07_messagedetails)
    {
        owner = c07_messagedetails;
    }

    @Override
    public int getCount()
    {
        return owner.messages.size();
    }

    @Override
    public long getItemId(int i)
    {
        // The id is the position, the same index that getItem and the click listener use.
        return (long)i;
    }

    @Override
    public Object getItem(int i)
    {
        return owner.messages.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder holder;
        // A new row is inflated and its holder kept in the tag; a recycled row reuses the holder
        // it has.
        if(view == null)
        {
            view = owner.activity.getLayoutInflater().inflate(R.layout.c07_message_item, null);
            holder = new ViewHolder(this, view);
            view.setTag(holder);
        } else
        {
            holder = (ViewHolder)view.getTag();
        }
        ColumnMessage message2 = (ColumnMessage)owner.messages.get(i);
        // An empty url hides the link view (8 is View.GONE); any other url is shown and opens the
        // web screen when tapped.
        if(!message2.getUrl().equals(""))
        {
            holder.content.setVisibility(0);
            holder.content.setText(message2.getUrl());
            holder.content.setOnClickListener(new OpenUrlClickListener(this, message2));
        } else
        {
            holder.content.setVisibility(8);
        }
        // The title shows the message's add time formatted by DateFormatter.
        holder.title.setText(DateFormatter.formatTime(message2.getAddTime()));
        // The checkbox appears only in edit mode, and its state is read from the model so a
        // recycled row shows the right selection.
        if(owner.editMode == 0)
        {
            holder.checkBox.setVisibility(8);
        } else
        {
            holder.checkBox.setVisibility(0);
            holder.checkBox.setChecked(message2.isSelected());
        }
        // Both "" and the literal string "null" count as no image.
        if(!message2.getImageUrl().equals("") && !message2.getImageUrl().equals("null"))
        {
            holder.image.setVisibility(0);
            ImageLoader.getImageLoader().loadImageCache2SD(message2.getImageUrl(), "/.233primary/233primary/COURSEPIC", holder.image, 0x808081, Integer.valueOf(R.drawable.icon_default_bg));
        } else
        {
            holder.image.setVisibility(8);
        }
        // A new task is started on every bind, and the content is passed both to the constructor
        // and to execute.
        new HtmlLoadTask(owner, holder.webView, message2.getContent()).execute(new String[] {
            message2.getContent()
        });
        view.setOnClickListener(new ColumnMessageSelectClickListener(this, i, holder));
        return view;
    }
}
