/*
 * Click listener holding an O16_MyCourseTabActivity; its onClick does nothing, so clicks on a view
 * given this listener change no state.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

    /** 空的点击事件处理 */
    class NoopClickListener implements View.OnClickListener
    {
		final O16_MyCourseTabActivity activity;

        NoopClickListener(O16_MyCourseTabActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {

        }
    }
