package com.synono.primary.module.course.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.view.ownview.TypesetTextView;

class ViewHolder
{
    public WebView webView;
    public ImageView image;
    public TextView title;
    public TypesetTextView content;
    CheckBox checkBox;
    final MessageAdapter owner;

    public ViewHolder(MessageAdapter messageadapter, View view)
    {
        owner = messageadapter;
        this.webView = ((WebView)view.findViewById(2131296404));
        this.image = ((ImageView)view.findViewById(2131296403));
        this.title = ((TextView)view.findViewById(2131296401));
        this.content = ((TypesetTextView)view.findViewById(2131296406));
        this.checkBox = ((CheckBox)view.findViewById(2131296402));
        messageadapter.owner.setupWebView(this.webView);
    }
}
