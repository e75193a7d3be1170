/*
 * Click handler held by a VideoPlayClickListener; its onClick takes no action, so a click changes
 * no state.
 */
package com.synono.primary.module.own.activity;

import android.view.View;

	class DialogEmptyListener implements View.OnClickListener{
		final VideoPlayClickListener owner;

		DialogEmptyListener(VideoPlayClickListener videoPlayClickListener) {
			owner = videoPlayClickListener;
		}

		@Override
		public void onClick(View v) {
			
		}
	}
