/*
 * Builds and runs an endlessly looping image banner on a HotViewPager. bind stores the views and
 * the item list, then buildBanner sizes the pager and creates two ImageView copies per item. It
 * then installs BannerPagerAdapter, the indicator dots and BannerPageChangeListener, and starts
 * the AutoScrollHandler loop. The helper classes read this controller's package-private fields
 * directly, so pageViews and items must be set before the adapter is created. Page changes come
 * back through updateIndicator, which moves the single disabled dot that marks the current item.
 */
package com.synono.primary.module.homePage.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.homePage.model.AdItem;
import com.ruking.library.handler.ImageLoader;
import com.ruking.library.util.device.ScreenHelper;

import java.util.List;

public class BannerController {
	/**
	 * Raw list; each element is cast to AdItem wherever it is read.
	 */
	List items;
	Context context;
	HotViewPager viewPager;
	BannerPagerAdapter adapter;
	/**
	 * Two rows of ImageViews with one view per item in each row, so one item can appear on two
	 * live pages of the pager at once.
	 */
	ImageView[][] pageViews;
	private ImageView[] indicators;
	private LinearLayout indicatorLayout;
	private int currentIndex;
	private RelativeLayout bannerContainer;

	/**
	 * Cleared by the page-change listener while a page is partly scrolled; the auto-scroll handler
	 * skips paging while it is false.
	 */
	boolean autoScrollEnabled = true;
	final Handler scrollHandler = new AutoScrollHandler(this);

	public BannerController() {
		// 1 为自动翻页消息
		scrollHandler.removeMessages(1);
	}

	public void bind(final Context context, final List items,
			HotViewPager pager, LinearLayout indicatorLayout,RelativeLayout bannerContainer,
			TextView tvTitle) {

		this.context = context;
		this.viewPager = pager;
		this.indicatorLayout = indicatorLayout;
		this.bannerContainer=bannerContainer;
		this.items = items;
		buildBanner();
	}

	private void buildBanner() {
		try {
			scrollHandler.removeMessages(1);
			if (viewPager == null) {
				return;
			}
			// Height keeps a 640:256 ratio to the screen width; for example, a width of 1080 gives
			// 1080/640.0*256 = 432 px.
			int width=new ScreenHelper().getScreenWidth(context);
			RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
					width, (int)(width/640.0*256));
			LinearLayout.LayoutParams bannerLayoutParams=new LinearLayout.LayoutParams(width, (int)(width/640.0*256));
			viewPager.setLayoutParams(adLayoutParams);
			bannerContainer.setLayoutParams(bannerLayoutParams);

			viewPager.removeAllViews();
			indicatorLayout.removeAllViews();

			pageViews = new ImageView[2][];
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			pageViews[0] = new ImageView[items.size()];
			pageViews[1] = new ImageView[items.size()];
			for (int i = 0; i < pageViews.length; i++) {
				for (int j = 0; j < pageViews[i].length; j++) {
					final String url = ((AdItem) items.get(j))
							.getImageUrl();
					ImageView tempView = new ImageView(context);
					tempView.setLayoutParams(layoutParams);
					tempView.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader.getImageLoader().loadImageCache2SD(url, "",
							"/.exampleapp/exampleapp/CONSULT", tempView, 8421505,
							Integer.valueOf(R.drawable.img_error_sel));
					// The listener gets column j, the item index, so both rows open the same item.
					tempView.setOnClickListener(new BannerClickListener(this,j));
					pageViews[i][j] = tempView;
				}
			}
			adapter = new BannerPagerAdapter(this);
			viewPager.setAdapter(adapter);
			// Starts far from page 0 on a multiple of the item count, so the first item shows and
			// the user can swipe left a long way; for example, 3 items start at page 30000, which
			// is 0 mod 3.
			viewPager.setCurrentItem(adapter.getRealCount() * 10000);

			buildIndicators();
			viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
			// Restarts the paging loop cancelled at the top of this method, so a rebuild leaves
			// one pending paging message.
			scrollHandler.sendEmptyMessageDelayed(1, 5000);

		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void buildIndicators() {
		indicators = new ImageView[adapter.getRealCount()];
		for (int i = 0; i < adapter.getRealCount(); i++) {
			ImageView indicator = new ImageView(context);
			indicator.setImageResource(R.drawable.indicator);
			indicator.setScaleType(ImageView.ScaleType.FIT_XY);
			indicator.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			indicator.setClickable(true);
			indicator.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.ten_dp), context.getResources().getDimensionPixelOffset(R.dimen.ten_dp), context.getResources().getDimensionPixelOffset(R.dimen.ten_dp), context.getResources().getDimensionPixelOffset(R.dimen.ten_dp));
			// With a single item the dot is hidden but still created, so indicators[0] exists for
			// the lines below.
			if (adapter.getRealCount() == 1) {
				indicator.setVisibility(View.GONE);
			}
			indicatorLayout.addView(indicator);

			indicators[i] = indicator;
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);
		}
		// Item 0 starts selected, matching the start page chosen in buildBanner.
		currentIndex = 0;
		indicators[currentIndex].setEnabled(false);
	}

	final void updateIndicator(final int position) {
		// Ignores positions outside 0..realCount-1; the page-change listener already reduces pages
		// modulo the item count.
		if (position < 0 || position > adapter.getRealCount() - 1) {
			return;
		}
		final String url = ((AdItem) items.get(position)).getImageUrl();
		// Position is below realCount here, so the row index is 0 and this reloads the first
		// copy's image.
		ImageLoader.getImageLoader().loadImageCache2SD(url, "",  "/.exampleapp/exampleapp/CONSULT", pageViews[position / adapter.getRealCount() % 2][position % adapter.getRealCount()], 8421505, Integer.valueOf(R.drawable.img_error_sel));
		// Swaps the enabled state between the old and new dot; selecting the same position again
		// leaves the dots unchanged.
		if (currentIndex != position) {
			indicators[position].setEnabled(false);
			indicators[currentIndex].setEnabled(true);
			currentIndex = position;
		}
	}
}
