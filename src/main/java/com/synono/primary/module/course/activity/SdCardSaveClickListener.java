/*
 * Handles the popup's save option: with external storage mounted it calls activity.saveToSdCard,
 * otherwise it shows a toast asking for an SD card; in both cases the popup is then dismissed.
 */
package com.synono.primary.module.course.activity;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

class SdCardSaveClickListener implements View.OnClickListener
{
    final C05_MessageDetailsActivity activity;

    SdCardSaveClickListener(C05_MessageDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(activity.context, "请插入SD卡", Toast.LENGTH_SHORT).show();
        } else
            activity.saveToSdCard();
        activity.morePopup.dismiss();
    }
}
