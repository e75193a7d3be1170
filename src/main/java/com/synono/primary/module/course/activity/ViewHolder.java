/*
 * Holds the views of one message row. They are looked up once from the inflated layout and kept in
 * the row's tag for reuse. The constructor also has the owner set up the row's WebView.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.view.ownview.TypesetTextView;

class ViewHolder
{
    public WebView webView;
    public ImageView image;
    public TextView title;
    public TypesetTextView content;
    /**
     * Package-private, so the adapter and the row click listener can set its visibility and
     * checked state.
     */
    CheckBox checkBox;
    final MessageAdapter owner;

    public ViewHolder(MessageAdapter messageadapter, View view)
    {
        owner = messageadapter;
        this.webView = ((WebView)view.findViewById(R.id.msg_item_web));
        this.image = ((ImageView)view.findViewById(R.id.msg_item_image));
        this.title = ((TextView)view.findViewById(R.id.msg_item_title));
        this.content = ((TypesetTextView)view.findViewById(R.id.msg_item_content));
        this.checkBox = ((CheckBox)view.findViewById(R.id.msg_item_check));
        // The WebView is set up once for each inflated row, not on each bind.
        messageadapter.owner.setupWebView(this.webView);
    }
}
