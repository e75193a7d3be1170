/*
 * Caches the child views of one downloading row. DownloadListAdapter creates one per inflated
 * view, stores it as the view's tag and reuses it for recycled rows, so each bind skips the
 * findViewById lookups.
 */
package com.synono.primary.module.own.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synono.primary.R;

class DownloadViewHolder {
	public    TextView titleView;
	public    TextView subtitleView;
	public    TextView teacherView;
	public    TextView progressTextView;
	public    TextView percentView;
	          ImageView checkIcon;
        ImageView coverImage;
	          TextView statusView;
	          ProgressBar progressBar;
	final DownloadListAdapter adapter;

	/**
	 * statusView is the inner status text view passed to setStatusButton. The adapter looks up the
	 * outer status layout separately to attach the click listener, so both ids must exist in
	 * view_downloadmanager_listitem.
	 */
	public DownloadViewHolder(DownloadListAdapter adapter, View view) {
		this.adapter = adapter;
		titleView = (TextView) view.findViewById(R.id.downloadmanager_listitem_title);
		subtitleView = (TextView) view.findViewById(R.id.downloadmanager_listitem_date);
		teacherView = (TextView) view.findViewById(R.id.downloadmanager_listitem_teacher);
		progressTextView = (TextView) view.findViewById(R.id.downloadmanager_listitem_progresstext);
		percentView = (TextView) view.findViewById(R.id.downloadmanager_listitem_percent);
		checkIcon = (ImageView) view.findViewById(R.id.downloadmanager_listitem_check);
        coverImage = (ImageView) view.findViewById(R.id.downloadmanager_listitem_logo);
        statusView = (TextView) view.findViewById(R.id.downloadmanager_listitem_statustext);
		progressBar = (ProgressBar) view.findViewById(R.id.downloadmanager_listitem_progress);
	}
}
