/*
 * Full-screen image viewer. start() packs the title, cache directory, first index and photo list
 * into the intent. onCreate builds one ImageView page per photo, loading http addresses through a
 * disk-caching loader and anything else as a local URI. A positive "maxcount" extra also turns on
 * selection mode, whose touch, page-change and confirm listeners receive this activity along with
 * selected and maxCount.
 */
package com.synono.primary.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;
import com.ruking.library.handler.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片：左右滑动看大图（网络图片缓存在给定目录下）；
 * 带 "maxcount" 时为选择照片，确定后把选中的照片（"data"）返回
 */
public class P05_CoolViewActivity extends BaseActivity {

	/**
	 * Filled from the intent in onCreate; pages are built in this order, so page i shows
	 * photos[i].
	 */
	String[] photos;
	/**
	 * Paths chosen in selection mode; indexOfSelected searches this list.
	 */
	List<String> selected = new ArrayList<String>();
	int maxCount;

	/** 查看图片：标题、缓存目录、先显示第几张、图片地址 */
	public static void start(Activity activity, String title, String dir, int index, String... photos) {
		Intent intent = new Intent(activity, P05_CoolViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("dir", dir);
		intent.putExtra("index", index);
		intent.putExtra("photos", photos);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p05_coolviewactivity);
		showTitle(getIntent().getStringExtra("title"), android.R.color.white, android.R.color.black);
		showBackIcon(R.drawable.icon_nav_black);
		photos = getIntent().getStringArrayExtra("photos");
		maxCount = getIntent().getIntExtra("maxcount", 0);
		List<View> pages = new ArrayList<View>();
		for (String photo : photos) {
			ImageView image = new ImageView(activity);
			if (photo.startsWith("http")) {
				// The cache file name is the text after the last '/', so an address ending in
				// /b.jpg is stored as b.jpg in the dir extra.
				ImageLoader.getImageLoader().loadImageCache2SD(photo, photo.substring(photo.lastIndexOf('/') + 1),
						getIntent().getStringExtra("dir"), image, 0, null);
			} else {
				image.setImageURI(Uri.parse(photo));
			}
			pages.add(image);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.coolview_pager);
		pager.setAdapter(new CoolViewPagerAdapter(pages));
		// ViewPager clamps an index outside the page range.
		pager.setCurrentItem(getIntent().getIntExtra("index", 0));
		// maxcount defaults to 0, so plain viewing shows no selection controls.
		if (maxCount > 0) {
			// 选择照片
			View check = findViewById(R.id.coolview_check);
			TextView count = (TextView) findViewById(R.id.coolview_count);
			check.setVisibility(View.VISIBLE);
			count.setVisibility(View.VISIBLE);
			// The count starts at 0 of maxCount, for example "…0/9".
			count.setText(getString(R.string.photo_select_count) + "0/" + maxCount);
			check.setOnTouchListener(new SelectItemTouchListener(this, pager, check, count));
			pager.setOnPageChangeListener(new SelectPageChangeListener(this, check));
			setRightButtonText(new SelectConfirmListener(this), getString(R.string.photo_select_confirm),
					android.R.color.white);
		}
	}

	/** 照片在已选中的列表里的位置，没选中为 -1 */
	int indexOfSelected(String photo) {
		// Paths are matched with equals on the string.
		return selected.indexOf(photo);
	}
}
