/*
 * Caches the type icon, name text and download-state icon of one lesson row;
 * CourseItemClickListener switches stateIcon to the downloading image when a lesson is queued.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;

class DownloadItemViewHolder {
	public ImageView typeIcon;
	public TextView nameView;
	public ImageView stateIcon;
	final CourseExpandableAdapter owner;

	public DownloadItemViewHolder(CourseExpandableAdapter owner,View v) {
		this.owner=owner;
		nameView=(TextView) v.findViewById(R.id.sc_video_name);
		stateIcon=(ImageView) v.findViewById(R.id.sc_download_image);
		typeIcon=(ImageView)v.findViewById(R.id.sc_video_type);
	}

}
