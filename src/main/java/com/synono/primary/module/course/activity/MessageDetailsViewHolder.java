/*
 * Holds the views of one conversation row, with a left side and a right side that each have a
 * name, avatar, picture, text and container layout, so an adapter can fill and show either side
 * without repeated lookups.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synono.primary.R;

class MessageDetailsViewHolder
{
    final MessageDetailsAdapter owner;
    public TextView leftName, rightName;
    public ImageView leftAvatar, rightAvatar, leftImage, rightImage;
    public TextView rightContent, leftContent;
    public LinearLayout leftLayout, rightLayout;

    /**
     * All ten views are looked up once from the row view; an id absent from its layout leaves that
     * field null.
     */
    public MessageDetailsViewHolder(MessageDetailsAdapter o, View v)
    {
        owner = o;
        leftName = (TextView) v.findViewById(R.id.left_name);
        rightName = (TextView) v.findViewById(R.id.right_name);
        leftAvatar = (ImageView) v.findViewById(R.id.left_avatar);
        rightAvatar = (ImageView) v.findViewById(R.id.right_avatar);
        leftImage = (ImageView) v.findViewById(R.id.left_picture);
        rightImage = (ImageView) v.findViewById(R.id.right_picture);
        rightContent = (TextView) v.findViewById(R.id.right_content);
        leftContent = (TextView) v.findViewById(R.id.left_content);
        leftLayout = (LinearLayout) v.findViewById(R.id.left_layout);
        rightLayout = (LinearLayout) v.findViewById(R.id.right_layout);
    }
}
