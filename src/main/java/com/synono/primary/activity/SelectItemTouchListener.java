/*
 * Toggles the pager's current photo in the activity's selected list on touch, capped at maxCount.
 * It swaps the check view's drawable and rewrites the count label as selected/max.
 */
package com.synono.primary.activity;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.synono.primary.R;
import com.ruking.library.core.util.ToastUtil;

/** 监听待选照片 */
class SelectItemTouchListener implements View.OnTouchListener {

	final P05_CoolViewActivity activity;
	private final ViewPager pager;
	private final View checkView;
	private final TextView countLabel;

	SelectItemTouchListener(P05_CoolViewActivity coolViewActivity, ViewPager viewPager, View check,
			TextView label) {
		activity = coolViewActivity;
		pager = viewPager;
		checkView = check;
		countLabel = label;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// For a photo that is already selected, the lookup is repeated to get the index to remove.
		if (activity.indexOfSelected(activity.photos[pager.getCurrentItem()]) != -1) {
			activity.selected.remove(activity.indexOfSelected(activity.photos[pager.getCurrentItem()]));
			checkView.setBackgroundResource(R.drawable.choose_off);
		} else if (activity.selected.size() >= activity.maxCount) {
			// At the cap, the list and label are left unchanged and true consumes the event, e.g.
			// 9 of maxCount 9 selected.
			ToastUtil.show(activity.activity, R.string.photo_select_full);
			return true;
		} else {
			if (activity.indexOfSelected(activity.photos[pager.getCurrentItem()]) == -1) {
				activity.selected.add(activity.photos[pager.getCurrentItem()]);
			}
			checkView.setBackgroundResource(R.drawable.choose_on);
		}
		// With 3 of 9 selected, the label reads the count prefix string followed by "3/9".
		countLabel.setText(activity.getString(R.string.photo_select_count)
				+ activity.selected.size() + "/" + activity.maxCount);
		// Returning false leaves the touch unconsumed so other handlers still receive it.
		return false;
	}

}
