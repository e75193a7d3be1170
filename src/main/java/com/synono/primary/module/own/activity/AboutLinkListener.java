/*
 * Opens the website address held in the offical_website string resource in whatever app handles an
 * ACTION_VIEW intent, when the about screen's view is clicked.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.synono.primary.R;

	/**
     * 访问官方网站
     */
    class AboutLinkListener implements View.OnClickListener
    {
		final O14_AboutActivity activity;

        AboutLinkListener(O14_AboutActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View v)
        {
            Uri uri = Uri.parse(activity.getString(R.string.offical_website));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }
