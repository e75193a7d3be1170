/*
 * Lays out the activity's newsItems two per row: each row shows a left item and, when there is
 * one, a right item, each with a cached image sized to the screen width and a title. getCount
 * pairs the items into rows, getView reads items position*2 and position*2+1 for a row, and click
 * listeners made at each bind open the details for the tapped item. All data is read live from the
 * activity's newsItems, so the adapter keeps no list of its own.
 */
package com.synono.primary.module.homePage.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synono.primary.R;
import com.ruking.library.handler.ImageLoader;

class ConsultGridAdapter extends BaseAdapter {

	/**
	 * Source of newsItems, of the screen metrics and of the context used to inflate rows and load
	 * images.
	 */
	final H01_HomePageActivity activity;

	ConsultGridAdapter(H01_HomePageActivity activityRef) {
		activity = activityRef;
	}

	@Override
	public int getCount() {
		if(activity.newsItems != null){
			// Rows needed for two items per row, rounded up: 5 items give 5/2+1 = 3 rows, 4 items
			// give 2.
			return (activity.newsItems.size()%2 == 0) ? (activity.newsItems.size()/2) : (activity.newsItems.size()/2 + 1) ;
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return activity.newsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		GridViewHolder holder;
		// Inflates only when the list hands in no recycled view; a recycled view already carries
		// its holder in its tag, so findViewById runs once per inflated row.
		if (itemView == null) {
			itemView = LayoutInflater.from(activity.activity).inflate(R.layout.h01_home_page_grid_item, null);
			// 创建holder
			holder = new GridViewHolder(this);
			holder.rowLayout = (LinearLayout) itemView.findViewById(R.id.h01_home_page_gv_item_ll);
			holder.leftImage = (ImageView) itemView.findViewById(R.id.h01_home_page_gv_item_leftimg_iv);
			holder.rightImage = (ImageView) itemView.findViewById(R.id.h01_home_page_gv_item_rightimg_iv);
			holder.leftTitle = (TextView) itemView.findViewById(R.id.h01_home_page_gv_item_lefttext_tv);
			holder.rightTitle = (TextView) itemView.findViewById(R.id.h01_home_page_gv_item_righttext_tv);
			itemView.setTag(holder);
		} else {
			holder = (GridViewHolder) itemView.getTag();
		}
		// With an odd item count the last row has only a left item: for 5 items, row 2 (5/2) shows
		// item 4 alone.
		if (activity.newsItems.size() % 2 != 0) {
			if (position == (activity.newsItems.size() / 2)) {
				holder.rowLayout.setVisibility(View.GONE);

				ImageLoader.getImageLoader().loadImageCache2SD(activity.newsItems.get(position * 2).getTextbook(), "",
						"/.233primary/233primary/CONSULT", this.fitImage(holder.leftImage),
						8421505, R.drawable.icon_default_bg);

				holder.leftTitle.setText(activity.newsItems.get(position * 2).getMyClassName());

				this.fitText(holder.leftTitle);

				holder.leftImage.setOnClickListener(new GridLeftOddRowClickListener(this, position));
			} else {
				// Sets visibility back because a recycled view may come from the single-item row,
				// where the row layout was set to GONE.
				holder.rowLayout.setVisibility(View.VISIBLE);

				ImageLoader.getImageLoader().loadImageCache2SD(activity.newsItems.get(position * 2).getTextbook(), "",
						"/.233primary/233primary/CONSULT", this.fitImage(holder.leftImage),
						8421505, R.drawable.icon_default_bg);
				holder.leftTitle.setText(activity.newsItems.get(position * 2).getMyClassName());
				this.fitText(holder.leftTitle);

				ImageLoader.getImageLoader().loadImageCache2SD(activity.newsItems.get(position * 2 + 1).getTextbook(), "",
						"/.233primary/233primary/CONSULT", this.fitImage(holder.rightImage),
						8421505, R.drawable.icon_default_bg);
				holder.rightTitle.setText(activity.newsItems.get(position * 2 + 1).getMyClassName());
				this.fitText(holder.rightTitle);
			}
			holder.leftImage.setOnClickListener(new GridLeftPairedClickListener(this, position));
			holder.rightImage.setOnClickListener(new GridRightPairedClickListener(this, position));
		} else {
			ImageLoader.getImageLoader().loadImageCache2SD(activity.newsItems.get(position * 2).getTextbook(), "",
					"/.233primary/233primary/CONSULT", this.fitImage(holder.leftImage),
					8421505, R.drawable.icon_default_bg);
			holder.leftTitle.setText(activity.newsItems.get(position * 2).getMyClassName());
			this.fitText(holder.leftTitle);

			ImageLoader.getImageLoader().loadImageCache2SD(activity.newsItems.get(position * 2 + 1).getTextbook(), "",
					"/.233primary/233primary/CONSULT", this.fitImage(holder.rightImage),
					8421505, R.drawable.icon_default_bg);
			holder.rightTitle.setText(activity.newsItems.get(position * 2 + 1).getMyClassName());
			this.fitText(holder.rightTitle);

			// Listeners are made again at every bind so a recycled view opens the items of its
			// current row, not those of the row it was first made for.
			holder.leftImage.setOnClickListener(new GridLeftEvenRowClickListener(this, position));
			holder.rightImage.setOnClickListener(new GridRightEvenRowClickListener(this, position));
		}
		return itemView;
	}

	/**
	 * Sizes an image to 45% of the screen width, with a height of 1.04 times that width; at 1080
	 * px this gives 486 by 505 (486*1.04 = 505.44, truncated). It returns the same view so it can
	 * go straight to the loader.
	 */
	private ImageView fitImage(ImageView image) {
		ViewGroup.LayoutParams ivparams = image.getLayoutParams();
		ivparams.width = (int) (activity.metrics.widthPixels * 0.45);
		ivparams.height = (int) (((int) (activity.metrics.widthPixels * 0.45)) * 1.04);
		image.setLayoutParams(ivparams);
		return image;
	}

	/**
	 * Gives a title the same width that fitImage gives the images, 45% of the screen width, with a
	 * height that wraps its text.
	 */
	private TextView fitText(TextView text) {
		ViewGroup.LayoutParams tvParams = text.getLayoutParams();
		tvParams.width = (int) (activity.metrics.widthPixels * 0.45);
		tvParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		text.setLayoutParams(tvParams);
		return text;
	}
}
