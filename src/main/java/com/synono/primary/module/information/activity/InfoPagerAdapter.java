/*
 * Feeds the information home pager. Page i shows fragments[i] and receives the id of
 * activity.classes[i] as its "classid" argument. Each page the pager makes primary is told it is
 * visible.
 */
package com.synono.primary.module.information.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.synono.primary.module.information.model.InfoCategory;

import java.util.List;

class InfoPagerAdapter extends FragmentStatePagerAdapter {
	final I01_InformationHomeActivity activity;
	List fragments;

	InfoPagerAdapter(I01_InformationHomeActivity activity, FragmentManager fm, List fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// 每页显示一个分类的资讯
		Bundle b = new Bundle();
		// classes must line up with fragments index for index and be at least as long, or this
		// lookup throws. The arguments are set again each time the pager asks for the page.
		b.putInt("classid", ((InfoCategory) activity.classes.get(position)).getClassId());
		((Fragment) fragments.get(position)).setArguments(b);
		return (Fragment) fragments.get(position);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// 告诉懒加载的页面它现在可见（这版 support 库的适配器自己不告诉）
		((Fragment) object).setUserVisibleHint(true);
	}

	@Override
	public int getCount() {
		// The page count follows fragments, not classes.
		return fragments.size();
	}
}
