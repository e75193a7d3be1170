/*
 * Holds the views of one message center row so the adapter can refill a recycled row without
 * searching its view tree again.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;

class MessageCenterViewHolder
{
    final MessageCenterAdapter adapter;
    public TextView titleText,timeText,summaryText,countText;
    public ImageView imageView;
    
    /**
     * Each view is looked up once here; an id absent from the row leaves its field null.
     */
    public MessageCenterViewHolder(MessageCenterAdapter adapter,View v){
        this.adapter = adapter;
        titleText = (TextView) v.findViewById(R.id.title_text);
        imageView = (ImageView) v.findViewById(R.id.img_icon);
        timeText = (TextView) v.findViewById(R.id.text_time);
        summaryText = (TextView) v.findViewById(R.id.text_summary);
        countText = (TextView) v.findViewById(R.id.text_count);
    }
}
