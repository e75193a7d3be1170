/*
 * Pager adapter that serves the exercise activity's prebuilt page views. The page count follows
 * owner.pageViews. instantiateItem adds the view for a position to the pager and binds it to that
 * position in owner.viewPager. destroyItem removes whatever view owner.viewPager reports for that
 * position.
 */
package com.synono.primary.module.training.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.synono.primary.module.training.view.jazzviewpager.OutlineContainer;

public class ExercisePagerAdapter extends PagerAdapter{
	final T06_DoExerciseActivity owner;
	
	public ExercisePagerAdapter(T06_DoExerciseActivity a){
		owner = a;
	}
	
	@Override
	public int getCount() {
		return owner.pageViews.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// pages may be wrapped in an OutlineContainer
		if (view instanceof OutlineContainer){
			// instantiateItem returns the bare page view, so a wrapper only matches through its
			// first child.
			return ((OutlineContainer) view).getChildAt(0)==object;
		}
		return view==object;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(owner.viewPager.viewAt(position));
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		// A position at or past the end of pageViews adds nothing and returns null.
		if(owner.pageViews.size()>position) {
			((ViewPager)container).addView(owner.pageViews.get(position),0);
			// register the page with the pager for this position
			owner.viewPager.bindPage(owner.pageViews.get(position), position);
			return owner.pageViews.get(position);
		}
		return null;
	}
}
