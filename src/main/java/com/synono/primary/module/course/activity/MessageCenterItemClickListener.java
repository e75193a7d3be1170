/*
 * Opens a notice from the message center list. A row click stores its position, starts loader task
 * 5, which the task callback uses to request that the notice be marked read, and opens a details
 * screen chosen by type.
 */
package com.synono.primary.module.course.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.synono.primary.module.course.model.Notice;
import com.ruking.library.model.SlideItem;

class MessageCenterItemClickListener implements AdapterView.OnItemClickListener
{
    final C06_MessageCenter center;

    MessageCenterItemClickListener(C06_MessageCenter center)
    {
        this.center = center;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position is stored before execute because the background request reads
        // selectedPosition.
        center.selectedPosition = position;
        center.loader.execute(5, center.retryListener);
        // Type 3 opens C05_MessageDetailsActivity with the notice's user id as 'id'; type 7 opens
        // C11_MessageDetails with no extras; any other type opens C07_MessageDetails with its type
        // as 'types'.
        if (((Notice) ((SlideItem) center.items.get(center.selectedPosition)).getData())
                .getTypes() == 3)
        {
            Intent intent = new Intent(center.context, C05_MessageDetailsActivity.class);
            intent.putExtra(
                    "id",
                    ((Notice) ((SlideItem) center.items
                            .get(center.selectedPosition)).getData()).getUserId());
            center.startActivity(intent);
        } else
        {
            if (((Notice) ((SlideItem) center.items.get(center.selectedPosition))
                    .getData()).getTypes() == 7)
            {
                center.startActivity(new Intent(center.context, C11_MessageDetails.class));
            } else
            {
                Intent intent = new Intent(center.context, C07_MessageDetails.class);
                intent.putExtra(
                        "types",
                        ((Notice) ((SlideItem) center.items
                                .get(center.selectedPosition)).getData()).getTypes());
                center.startActivity(intent);
            }
        }
    }

}
