/*
 * Crops the picture shown in the crop view, saves it as headPhoto2.jpg in the app folder on the SD
 * card path, and returns whatever saveBitmap gives back in the "data" extra with result code 3
 * before closing the screen.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.ruking.library.core.util.CommonUtil;

	/**
     * 剪切图像事件处理
     */
    class CutPictureClickListener implements View.OnClickListener
    {
		final O13_CutPictureActivity activity;

        CutPictureClickListener(O13_CutPictureActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            
            Bitmap bitmap = activity.cropView.clip();
            Intent intent = new Intent();
            intent.putExtra("data", activity.saveBitmap(bitmap, new CommonUtil().getSdCardPath() + "/.233primary/233primary/USERIMAGE" + "/headPhoto2.jpg"));
            activity.setResult(3, intent);
            activity.finish();
        }
    }
