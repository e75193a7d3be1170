/*
 * Renders the activity's shared messages list as chat rows, reading the list live for count, items
 * and views, so any change followed by notifyDataSetChanged shows up. getView reuses recycled rows
 * through a tagged holder. Type 1 fills the right-hand layout and any other type fills the
 * left-hand one. Content type 0 shows emoji-aware text, type 2 loads a remote image with caching,
 * and type 5 shows a bitmap held by the message. Both sides set a name and avatar from the
 * message's own nick name and head picture.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.R;
import com.synono.primary.module.course.emoji.EmojiUtil;
import com.synono.primary.module.course.model.ChatMessage;
import com.ruking.library.handler.ImageLoader;

class MessageDetailsAdapter extends BaseAdapter
{
    final C05_MessageDetailsActivity activity;

    MessageDetailsAdapter(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return activity.messages.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public Object getItem(int position)
    {
        return activity.messages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MessageDetailsViewHolder holder;
        // A null convertView means no row to recycle, so a view and holder are created and tied
        // together through the tag; recycled rows get the holder back from the tag.
        if (convertView == null)
        {
            // Inflated with no parent, so the root's layout params from the XML are not applied.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_chat, null);
            holder = new MessageDetailsViewHolder(this, convertView);
            convertView.setTag(holder);

        } else
        {
            holder = (MessageDetailsViewHolder) convertView.getTag();
        }
        ChatMessage msg = (ChatMessage) activity.messages.get(position);

        // Only type 1 goes right; every other type value is drawn on the left.
        if (msg.getType() == 1)
        {// right
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            // Content types other than 0, 2 and 5 change neither the text nor the image view, so
            // they keep whatever this recycled row showed before.
            if (msg.getContentType() == 0)
            {// 文字
                holder.rightContent.setText(EmojiUtil.toSpannable(activity.context, msg.getContent(),
                        activity.getEmojiSize()));
                // Both visibilities are set in every branch because a recycled row may have shown
                // the other kind of content.
                holder.rightImage.setVisibility(View.GONE);
                holder.rightContent.setVisibility(View.VISIBLE);
            } else if (msg.getContentType() == 2)
            {// 图片
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.rightContent.setVisibility(View.GONE);
                // The message content is used as the image URL, cached under the given folder,
                // with the course placeholder drawable.
                ImageLoader.getImageLoader().loadImageCache2SD(msg.getContent(), "",
                        "/.233primary/233primary/COURSEPIC", holder.rightImage, 8421509,
                        R.drawable.default_course);
            } else if (msg.getContentType() == 5)
            {// 图片
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.rightContent.setVisibility(View.GONE);
                // With a null bitmap the image view is left unchanged and keeps any image set on
                // this row earlier.
                if (msg.getBitmap() != null)
                {
                    holder.rightImage.setImageBitmap(msg.getBitmap());
                }
            }
            // Name and avatar are set after the content branch, so they are refreshed for every
            // content type.
            holder.rightName.setText(msg.getMyNickName());
            ImageLoader.getImageLoader().loadImageCache2SD(msg.getMyHeadPic(), "",
                    "/.233primary/233primary/COURSEPIC", holder.rightAvatar, 8421509,
                    R.drawable.default_course);
        } else
        {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            if (msg.getContentType() == 0)
            {// 文字
                holder.leftContent.setText(EmojiUtil.toSpannable(activity.context, msg.getContent(),
                        activity.getEmojiSize()));
                holder.leftImage.setVisibility(View.GONE);
                holder.leftContent.setVisibility(View.VISIBLE);
            } else if (msg.getContentType() == 2)
            {// 图片
                holder.leftImage.setVisibility(View.VISIBLE);
                holder.leftContent.setVisibility(View.GONE);
                ImageLoader.getImageLoader().loadImageCache2SD(msg.getContent(), "",
                        "/.233primary/233primary/COURSEPIC", holder.leftImage, 8421509,
                        R.drawable.default_course);
            } else if (msg.getContentType() == 5)
            { // 图片
                holder.leftImage.setVisibility(View.VISIBLE);
                holder.leftContent.setVisibility(View.GONE);
                if (msg.getBitmap() != null)
                {
                    holder.leftImage.setImageBitmap(msg.getBitmap());
                }
            }
            // The left side also reads getMyNickName and getMyHeadPic, the same getters as the
            // right side.
            holder.leftName.setText(msg.getMyNickName());
            ImageLoader.getImageLoader().loadImageCache2SD(msg.getMyHeadPic(), "",
                    "/.233primary/233primary/COURSEPIC", holder.leftAvatar, 8421509,
                    R.drawable.default_course);
        }

        return convertView;
    }
}
