/*
 * Supplies message center rows from center.items, where each entry is a SlideItem wrapping a
 * Notice. Each row is a SlideView holding the inflated item layout, with a view holder stored as
 * its tag so recycled rows skip lookups. Binding links the item to its view, collapses it, gives
 * it a delete listener for its position, and fills title, time, summary, unread count and icon.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.R;
import com.synono.primary.util.DateFormatter;
import com.synono.primary.module.course.model.Notice;
import com.ruking.library.handler.ImageLoader;
import com.ruking.library.model.SlideItem;
import com.ruking.library.view.animation.SlideView;

class MessageCenterAdapter extends BaseAdapter
{
    final C06_MessageCenter center;
    
    MessageCenterAdapter(C06_MessageCenter center)
    {
        this.center = center;
    }

    @Override
    public int getCount()
    {
        return center.items.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public Object getItem(int position)
    {
        return center.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // For a null convertView the cast yields null, and a new SlideView is built below.
        SlideView slideView = (SlideView) convertView;
        MessageCenterViewHolder holder;
        if (convertView == null)
        {
            View itemView = center.context.getLayoutInflater().inflate(R.layout.item_downloaded,
                    null);
            slideView = new SlideView(center.context);
            slideView.setContentView(itemView);
            holder = new MessageCenterViewHolder(this, slideView);
            // Each new row gets a slide listener so opening it can collapse another open row.
            slideView.setOnSlideListener(new SlideStateListener(this));
            slideView.setTag(holder);
        } else
        {
            holder = (MessageCenterViewHolder) slideView.getTag();
        }
        SlideItem item = (SlideItem) center.items.get(position);
        Notice notice = (Notice) item.getData();
        // The item keeps the recycled view and shrinks it, so a row slid open for an earlier item
        // is not shown open for this one.
        item.setSlideView(slideView);
        item.getSlideView().shrink();
        
        // A new delete listener is made on every bind so it carries this row's current position
        // rather than that of an earlier item.
        DeleteClickListener deleteListener = new DeleteClickListener(this,position);
        item.getSlideView().setDeleteOnClickListener(deleteListener);
        holder.titleText.setText(notice.getTitle());
        holder.timeText.setText(DateFormatter.formatTime(notice.getAddTime()));
        holder.summaryText.setText(notice.getContent());
        holder.countText.setText(notice.getNoReadNumber()+"");
        // The unread badge is hidden when the count is zero and shown otherwise.
        if(notice.getNoReadNumber() == 0){
            holder.countText.setVisibility(View.GONE);
        }else{
            holder.countText.setVisibility(View.VISIBLE);
        }

        // Type 3 notices use the course placeholder image, all other types the emblem placeholder;
        // both cache into the same directory.
        if (notice.getTypes() == 3)
        {// 学员头像
            ImageLoader.getImageLoader().loadImageCache2SD(notice.getIcon(),
                    "/.233primary/233primary/COURSEPIC", holder.imageView, 8421509,
                    R.drawable.default_course);
        } else
        {// 系统头像
            ImageLoader.getImageLoader().loadImageCache2SD(notice.getIcon(),
                    "/.233primary/233primary/COURSEPIC", holder.imageView, 8421505,
                    R.drawable.national_emblem);
        }
        return slideView;

    }
}
